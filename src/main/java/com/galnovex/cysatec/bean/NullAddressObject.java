package com.galnovex.cysatec.bean;

/**
 * The address field hides the parent's field, so the parent's address stays null when read through
 * an AddressObject reference.
 */
public class NullAddressObject extends AddressObject {
    public String address = "";

    @Override
    public boolean isNull() {
        return true;
    }
}
