package com.galnovex.cysatec.speak.post;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Bridges the voice panel's gestures to the host screen by posting message codes to the shared
 * handler, and runs the recording clock and the playback progress timer.
 */
public class VoicePanelListener implements VoicePanelView.VoiceClickListener {
	private Activity activity;
	private VoicePanelView voicePanleView;
	private int voiceLength, totalTime, eachLength;
	private int playLength, playProgress;
	private Handler handler;
	private boolean showTime = true;
	private volatile Timer timer;
	public Runnable runnable;


	public VoicePanelListener(VoicePanelView view, Activity activity,Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.voicePanleView = view;
	}

	@Override
	public void onRecord() {
		handler.sendEmptyMessage(16);
	}

	@Override
	public void onPlayVoice(View view) {
		try {
			String voicePath = (String) view.getTag(R.id.voice_path);
			int time = (Integer) view.getTag(R.id.voice_time);
			if (time < 1) {
				Toast.showToast(activity, R.string.record_short_tip);
			} else {
				// Playback and the progress timer start together, so the bar runs on elapsed time
				// rather than on player callbacks.
				VoiceControl.getInstance().startVoice(null, voicePath, R.drawable.chat_play_voice_left);
				updateProgress(time);
			}
		} catch (Exception e) {
			Toast.showToast(activity, R.string.touch_too_much);
		}
	}

	@Override
	public void onPauseVoice(View view) {
		// Puts back the recorded length, because the tip text was overwritten while the clip
		// played.
		voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
		VoiceControl.getInstance().stopVoice();
		Timer currentTimer = timer;
		if (currentTimer != null) {
			currentTimer.cancel();
		}
	}

	@Override
	public void onSendVoice(View view) {
		Timer currentTimer = timer;
		if (currentTimer != null) {
			currentTimer.cancel();
		}
		VoiceControl.getInstance().stopVoice();
		String voicePath = (String) view.getTag(R.id.voice_path);
		Message msg = handler.obtainMessage(32, voicePath);
		handler.sendMessage(msg);
	}

	@Override
	public void onCancleSend() {
		Timer currentTimer = timer;
		if (currentTimer != null) {
			// The player is stopped only when a progress timer exists.
			currentTimer.cancel();
			VoiceControl.getInstance().stopVoice();
		}
		handler.sendEmptyMessage(23);
	}

	@Override
	public void onStopRecord() {
		handler.sendEmptyMessage(33);
	}

	@Override
	public void onNoListenSendVoice() {
		handler.sendEmptyMessage(17);
	}

	@Override
	public void onShowTime(boolean flag) {
		showTime = flag;
	}

	private void updateProgress(int time) {
		// Seconds become milliseconds, and one tick is 100 ms, so a 5 s clip gives 5000 ms over 50
		// ticks. The step size eachLength always comes out to 100.
		totalTime = time * 1000;
		int timerDelay = 100;
		// A time below 1 never reaches here, so count is at least 10 and the division below cannot
		// be by zero.
		int count = totalTime / timerDelay;
		voicePanleView.getProgressBar().setMax(totalTime);
		eachLength = totalTime / count;
		final Timer progressTimer = new Timer();
		synchronized (this) {
			if (timer != null) {
				timer.cancel();
			}
			timer = progressTimer;
		}
		playLength = 0;
		playProgress = 0;
		progressTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				playProgress = playProgress + eachLength;
				playLength = playLength + 100;
				// The check uses strict greater-than, so the tick at exactly totalTime still sends
				// a progress message, and message 25 follows one tick later.
				if (playLength > totalTime) {
					Message message = new Message();
					message.what = 25;
					message.arg1 = totalTime;
					handler.sendMessage(message);
					// This runs on the timer thread. Clearing the field lets the pause and cancel
					// handlers skip a timer that is already spent.
					progressTimer.cancel();
					clearTimer(progressTimer);
				} else {
					Message msg = new Message();
					msg.what = 24;
					msg.arg1 = playLength;
					msg.arg2 = playProgress;
					handler.sendMessage(msg);
				}

			}
		}, 0, timerDelay);
	}

	private synchronized void clearTimer(Timer spent) {
		if (timer == spent) {
			timer = null;
		}
	}

	public void startTimer(final Context mContext, final String fileName) {
			voiceLength = 0;
			final long startTime = System.currentTimeMillis();
			// A second start must drop the old ticker, or two runnables would both update
			// voiceLength.
			if (null != this.runnable) {
				handler.removeCallbacks(runnable);
				this.runnable = null;
			}
			this.runnable = new Runnable() {
				public void run() {
					// The length is measured from the wall clock, not from a tick count, so a late
					// callback does not shorten it.
					voiceLength = (int) (System.currentTimeMillis() - startTime);
					if (showTime && voiceLength < 100) {
						voicePanleView.setTime("请稍候");
					}
					Logger.i("lwf","run====voiceLength="+voiceLength);
					// From 50 s the tip turns to the warning colour, while time display is on, as
					// the 60 s limit nears.
					if (showTime && voiceLength >= 50000) {
						voicePanleView.setTextColor(activity.getResources().getColor(R.color.redpacket_bg));
					} else {
						voicePanleView.setTextColor(activity.getResources().getColor(R.color.app_color));
					}
					// recording stops and is sent automatically after 60 seconds
					if (voiceLength >= 60000) {
						voicePanleView.setTextColor(activity.getResources().getColor(R.color.app_color));
						handler.sendEmptyMessage(17);
						// The ticker is not posted again, so the clock stops here.
						voicePanleView.setState(VoicePanelView.STATE.IDLE);
					} else {
						if (showTime) {
							voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
						}
						handler.postDelayed(this, 100);
					}
				};
			};
			handler.postDelayed(runnable, 100);
	}

	public int getTime() {
		// Rounds to the nearest second with half-even ties, so 2500 ms gives 2 and 3500 ms gives
		// 4.
		double v = (voiceLength * 1.0) / 1000;
		int time = (int) Math.rint(v);
		return time;
	}
}
