/*
 * Plain mutable holder for an action name, an index and a type.
 */
package com.galnovex.cysatec.customer;

public class CustomerEvent {
    public String action;
    public int index;
    public int type;
}
