package com.cysatec.maplibrary;

/**
 * Common start, stop and restart contract for location providers.
 */
public interface ILocationProxy {
    public void startLocation();
    public void stopLocation();
    public void restartLocation();
}
