package com.galnovex.cysatec.base.esn.vo;

/**
 * Read-only order record; places and start time stay as raw strings.
 */
public class BookCarOrder {
    private int id;
    private String splace;
    private String eplace;
    private String stime;
    private int status;

    public int getId() {
        return id;
    }

    public String getSplace() {
        return splace;
    }

    public String getEplace() {
        return eplace;
    }

    public String getStime() {
        return stime;
    }

    public int getStatus() {
        return status;
    }
}
