package com.galnovex.cysatec.gallery;

/**
 * Callback used to refresh the selection display after the shared selection list changes.
 */
public interface IContentSelection {

	void refreshSelect();

}
