package standin;

import standin.HttpStandIn.Store;

class RecordHandlers {

    private final Store store;

    RecordHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
    }
}
