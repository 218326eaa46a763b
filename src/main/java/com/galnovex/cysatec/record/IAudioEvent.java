package com.galnovex.cysatec.record;

public interface IAudioEvent {
	/**
	 * Reports elapsed seconds and the current input level while recording.
	 */
	public void audioRecordPeriodic(int seconds, int amplitude);
}
