package com.galnovex.cysatec.base.esn.events;

public class UpdateQZEvent{

	/**
	 * The body is empty, so calling this has no effect.
	 */
	public void updateQz() {

	}
	
}
