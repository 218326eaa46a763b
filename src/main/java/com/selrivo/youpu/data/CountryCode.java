package com.selrivo.youpu.data;

/**
 * Names of the local country code database, its table and its columns.
 */
public class CountryCode {
    //========================数据库的名字===================================
    /**
     * 数据库的名字
     */
    public static final String COUNTRY_CODE_DB_NAME = "country_mobile";

    /**
     * 表名
     */
    public static final String COUNTRU_CODE_TABLE_NAME = "country_mobile_prefix";

    //=======================数据库的字段====================================

    public static final String ID = "id";

    public static final String AREA = "area";

    public static final String COUNTRY = "country";

    public static final String MOBILE_PREFIX = "mobile_prefix";

    /**
     * Column that holds a per-country selection count.
     */
    public static final String COUNT_SELECTED = "count_selected";
}
