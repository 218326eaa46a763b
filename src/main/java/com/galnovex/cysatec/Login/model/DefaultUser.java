package com.galnovex.cysatec.Login.model;

/**
 * The account and company the user last logged in with.
 */
public class DefaultUser {
    public String usn;
    public int qzId;
    public String shortName;
}
