package com.galnovex.cysatec;

/**
 * Holds the custom broadcast permission name declared by this application.
 */
public final class Manifest {
  public static final class permission {
    public static final String PUSH_BROADCAST_PERSISSION = "com.galnovex.cysatec.permission.PUSH_BROADCAST_PERSISSION";
  }
}
