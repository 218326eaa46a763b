package com.galnovex.cysatec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The list is read from data.list.
 */
public class ContantObjectResponse implements Serializable {
    public Data data;

    public class Data {
        public List<ContactObject> list;
    }

}
