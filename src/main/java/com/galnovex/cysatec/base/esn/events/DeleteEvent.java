package com.galnovex.cysatec.base.esn.events;

/**
 * Carries no data; only its type is used.
 */
public class DeleteEvent {

}
