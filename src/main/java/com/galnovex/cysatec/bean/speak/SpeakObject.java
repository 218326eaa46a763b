package com.galnovex.cysatec.bean.speak;

import java.io.Serializable;

/**
 * A single name, kept Serializable for passing between screens.
 */
public class SpeakObject implements Serializable {

    public String name;
}
