package com.galnovex.cysatec.base.esn.vo;

/**
 * Holds one destination name read from deserialized data.
 */
public class BookCarDestination {
    private String destination;

    public String getDestination() {
        return destination;
    }
}
