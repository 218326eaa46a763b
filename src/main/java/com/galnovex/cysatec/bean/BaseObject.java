package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * Every bean inherits selection, which starts false and is used for list check state.
 */
public class BaseObject implements Serializable {
    public boolean selection = false;
}
