package com.galnovex.cysatec.bean.customer;

/**
 * The note shows the expected shape of an entry, with a tabIndex and two names.
 */
public class CustomerTypeEnty {
    /**
     * tabIndex : 3
     * name : 我负责的
     * realName : 我负责的
     */

    private int tabIndex;
    private String name;
    private String realName;
}
