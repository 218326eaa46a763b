package com.galnovex.cysatec.observer.dbcolumn;

/**
 * Column names used to build where clauses in the dbHandle classes; renaming one changes every
 * clause built from it.
 */
public class BaseCursorColumn {
    public static final String ENTERPRISE_ID = "enterprise_id";
    public static final String TYPE = "type";

    public static final String CITY_VERSION = "Cityversion";
    public static final String JSON = "Cityjson";

    public static final String USER_ID = "user_id";

    public static final String BUSINESS_ID = "business_id";
    public static final String CONTACT_ID = "contact_id";
    public static final String CUSTOMER_ID = "customer_id";

    /**
     * Holds only constants, so it cannot be instantiated.
     */
    private BaseCursorColumn(){}
}
