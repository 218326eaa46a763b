package com.galnovex.cysatec.filter.common;

/**
 * Activity界面传递参数时使用到的key
 */
public class KeyConstants {
    /**
     * The key's text differs from its constant name. Sender and receiver must both use this
     * constant, not the literal.
     */
    public static String KEY_DATA_OBJECT = "key_date_object";
    public static String KEY_TITLE_STRING = "key_title_string";
    
}
