package com.galnovex.cysatec.commonlib.net.helper;

/**
 * Receives running byte counts; transferred grows toward fileTotalSize.
 */
public abstract interface ProgressListener {
	
	public abstract void processing(long transferred, long fileTotalSize);
}
