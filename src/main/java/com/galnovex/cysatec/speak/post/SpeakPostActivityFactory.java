package com.galnovex.cysatec.speak.post;

public class SpeakPostActivityFactory {
	public static Class create(int mode) {
		// Picks the post activity class for a mode value.
		Class activity;
		
		switch (mode) {
		case 4097:
			activity = SpeakPostActivity.class;
			break;
		case 4099:
			activity = SpeakReplyActivity.class;
			break;
		case 4098:
			activity = SpeakShareActivity.class;
			break;
		// An unknown mode falls back to the plain post activity instead of failing.
		default:
			activity = SpeakPostActivity.class;
			break;
		}
		return activity;
	}
}
