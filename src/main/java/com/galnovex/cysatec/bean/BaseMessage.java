package com.galnovex.cysatec.bean;

import android.os.Bundle;

/**
 * A plain message holder. target starts as null; data is an Android Bundle, so the class is not
 * Serializable.
 */
public class BaseMessage {
    /** From表示消息来源. */
    public String from;
    public String to;
    public String target = null;
    public Bundle data;
}
