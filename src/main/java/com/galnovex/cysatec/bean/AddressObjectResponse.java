package com.galnovex.cysatec.bean;

import java.util.List;

/**
 * The list is nested under data.list, which matches the JSON shape {"data":{"list":[...]}}.
 */
public class AddressObjectResponse {
    public Data data;

    public class Data {
        public List<AddressObject> list;
    }

    /**
     * This nested class name starts with a lower-case letter; it wraps the same list under the key
     * "data" rather than "list".
     */
    public class addressList {
        public List<AddressObject> data;
    }

}
