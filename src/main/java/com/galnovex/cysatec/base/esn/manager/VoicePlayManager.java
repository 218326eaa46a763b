package com.galnovex.cysatec.base.esn.manager;

import android.text.TextUtils;

public class VoicePlayManager {
	private static volatile VoicePlayManager INSTANCE;

	public static VoicePlayManager getInstance() {
		if (INSTANCE == null) {
			synchronized (VoicePlayManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new VoicePlayManager();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * An empty array used only as a monitor. It is exposed so callers can synchronize on the same
	 * lock.
	 */
	private final byte[] mPlayActionLock = new byte[] {};
	private int mPlayingMsgId = -1;
	/***
	 * 当前正在播放音频的信息
	 */
	private boolean mIsPlaying;
	private String mPlayingActionId;
	private String mUserSelectActionId;

	public int getPlayingMsgId() {
		synchronized (mPlayActionLock) {
			return mPlayingMsgId;
		}
	}

	public void setPlayingMsgId(int playingMsgId) {
		synchronized (mPlayActionLock) {
			mPlayingMsgId = playingMsgId;
		}
	}

	/**
	 * Selecting a message clears the playing action until onStart records the new one.
	 */
	public void onUserSelect(int msgId, String userSelectAction) {
		synchronized (mPlayActionLock) {
			mPlayingMsgId = msgId;
			mUserSelectActionId = userSelectAction;
			mPlayingActionId = null;
		}
	}

	public String getUserSelectActionId() {
		// This read is taken under the lock.
		synchronized (mPlayActionLock) {
			return mUserSelectActionId;
		}
	}

	public void onStart(String playingAction) {
		synchronized (mPlayActionLock) {
			mPlayingActionId = playingAction;
			mIsPlaying = true;
		}
	}

	/**
	 * True only when the user-selected action has also started and both match the given non-empty
	 * id.
	 */
	public boolean isNaturalEnd(String playingAction) {
		boolean naturalEnd = false;
		if (!TextUtils.isEmpty(playingAction)) {
			synchronized (mPlayActionLock) {
				if (TextUtils.equals(playingAction, mUserSelectActionId)
						&& TextUtils.equals(playingAction, mPlayingActionId)) {
					naturalEnd= true;
				}
			}
		}
		return naturalEnd;
	}

	/**
	 * The argument is ignored, so any end clears the playing flag.
	 */
	public void onEnd(String playingAction) {
		synchronized (mPlayActionLock) {
			mIsPlaying = false;
		}
	}

	public byte[] getPlayActionLock() {
		return mPlayActionLock;
	}

	public boolean isPlaying() {
		synchronized (mPlayActionLock) {
			return mIsPlaying;
		}
	}

}
