/*
 * Plays voice messages through one shared instance, so starting a message stops whichever was
 * playing. play swaps the message's ImageView to an animated icon; stop, called directly or when
 * playback completes, releases the player and restores the static icon. The synchronized methods
 * keep these fields consistent across threads.
 */
package com.galnovex.cysatec.chat.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.galnovex.cysatec.R;

import java.io.IOException;

/**
 * 语音消息播放（同一时间只播放一条）
 */
public class RecordManager {

	private static RecordManager instance;

	private MediaPlayer player;
	private String playingVoicePath;
	private ImageView playingView;
	private int playingDirection;

	public static synchronized RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	private RecordManager() {
	}

	public synchronized boolean isPlaying() {
		// True from a successful play until stop or completion; it does not ask
		// MediaPlayer.isPlaying.
		return player != null;
	}

	public synchronized String getPlayingVoicePath() {
		return playingVoicePath;
	}

	/**
	 * 播放语音，direction 为 1 是自己发送的消息
	 */
	public synchronized void play(String path, ImageView view, Integer direction) {
		// Stopping first releases the old player and resets its view before the new one is
		// touched.
		stop();
		MediaPlayer mediaPlayer = new MediaPlayer();
		// prepare runs synchronously; on failure the new player is released and nothing plays,
		// with no error reported, while the earlier message has already been stopped.
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (IOException | RuntimeException e) {
			mediaPlayer.release();
			return;
		}
		player = mediaPlayer;
		playingVoicePath = path;
		playingView = view;
		// A null direction counts as 0, so any value other than 1 uses the left-side icons.
		playingDirection = direction == null ? 0 : direction;
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion resets the icon and fields the same way a manual stop does.
				stop();
			}
		});
		if (view != null) {
			view.setImageResource(playingDirection == 1 ? R.drawable.chat_audio_playing_right : R.drawable.chat_audio_playing_left);
			Drawable drawable = view.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
		}
		mediaPlayer.start();
	}

	public synchronized void stop() {
		if (player != null) {
			try {
				// MediaPlayer.stop throws IllegalStateException in some states; ignoring it still
				// lets release run.
				player.stop();
			} catch (IllegalStateException e) {
				// 已经停止
			}
			player.release();
			player = null;
		}
		if (playingView != null) {
			Drawable drawable = playingView.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).stop();
			}
			playingView.setImageResource(playingDirection == 1 ? R.drawable.chat_audio_right : R.drawable.chat_audio_left);
			playingView = null;
		}
		playingVoicePath = null;
	}
}
