package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;

/**
 * Unread counters for each module. Each is 0 when its key is absent.
 */
public class AppPushData extends BasicData {

	public AppPushData(String json) throws JSONException {
		super(json);
	}

	public int getAnnounceNum(){
		return mObject.optInt("announceNum");
	}

	public int getMessageNum(){
		return mObject.optInt("messageNum");
	}

	public int getRedpacketNumm(){
		return mObject.optInt("redpacketNum");
	}

}
