package com.galnovex.cysatec.commonlib.net.helper;

/**
 * Adds lifecycle hooks, a reporting interval and a stop flag polled by the download loop.
 */
public abstract interface ProgressListenerForDwonload extends ProgressListener{
	
	public abstract void started();
	public abstract void completed();
	public abstract int getUpdateInterval();
	public abstract boolean needStop();
	@Override
	public abstract void processing(long transferred, long fileTotalSize);
}
