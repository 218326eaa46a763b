package standin;

import standin.HttpStandIn.Store;

class FeedHandlers {

    private final Store store;

    FeedHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
    }
}
