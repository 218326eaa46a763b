package com.galnovex.cysatec.Login.model;

public class IsAudit {
    /**
     * Plain flags from the response; their values are not checked here.
     */
    public int isOut;
    public int isAudit;
}
