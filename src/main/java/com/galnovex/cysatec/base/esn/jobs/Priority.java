package com.galnovex.cysatec.base.esn.jobs;

/**
 * Job priorities; a higher value runs first. The jobs here use MID.
 */
public class Priority {
    public static int LOW     = 0;
    public static int MID     = 500;
    public static int HIGH    = 1000;
}
