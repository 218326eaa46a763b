package com.selrivo.youpu.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.VoicePanelView;
import com.galnovex.cysatec.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Bridges voice panel actions to the owning handler through message codes such as 16, 17, 23, 32
 * and 33, and drives the playback and recording timers.
 */
public class VoicePanelListener implements VoicePanelView.VoiceClickListener {
	Activity activity;
	VoicePanelView voicePanleView;
	Handler handler;

	public VoicePanelListener(VoicePanelView voicePanelView, Activity activity,
			Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.voicePanleView = voicePanelView;
	}

	public void onRecord() {
		handler.sendEmptyMessage(16);
	}

	public void onPlayVoice(final View view) {
		try {
			String path = (String) view.getTag(R.id.voice_path);
			int voice_Time = (Integer) view.getTag(R.id.voice_time);
			// Recordings shorter than 1 second are refused. A missing voice_time tag makes the
			// Integer unboxing throw, which the catch below handles.
			if (voice_Time < 1) {
				MLog.showToast(activity, R.string.record_short_tip);
			} else {
				ChatAdapter.VoiceControl.getInstance().startVoice(null, path,
						R.drawable.chat_play_voice_left);
				updateProgress(voice_Time);
			}
		} catch (Exception e) {
			MLog.showToast(activity, R.string.touch_too_much);
		}
	}

	public void onPauseVoice(View view) {
		// voiceLength is the last measured recording length in ms from startTimer. It stays 0 if
		// no recording has run.
		voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
		ChatAdapter.VoiceControl.getInstance().stopVoice();
		Timer currentTimer = timer;
		if (currentTimer != null)
			currentTimer.cancel();
	}

	public void onSendVoice(View view) {
		Timer currentTimer = timer;
		if (currentTimer != null)
			currentTimer.cancel();
		ChatAdapter.VoiceControl.getInstance().stopVoice();
		String path = (String) view.getTag(R.id.voice_path);
		// The file path goes to the handler as msg.obj.
		Message msg = handler.obtainMessage(32, path);
		handler.sendMessage(msg);
	}

	public void onCancleSend() {
		// Playback is stopped only when a playback timer exists. Message 23 is sent either way.
		Timer currentTimer = timer;
		if (currentTimer != null) {
			currentTimer.cancel();
			ChatAdapter.VoiceControl.getInstance().stopVoice();
		}
		handler.sendEmptyMessage(23);
	}

	public void onStopRecord() {
		handler.sendEmptyMessage(33);
	}

	public void onNoListenSendVoice() {
		handler.sendEmptyMessage(17);
	}

	public void onShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	int eachLength;
    int playLength;
    int playProgress;
    
    int voiceLength;
    
    volatile Timer timer;
    int totalTime;
    public Runnable runnable;
    boolean showTime = true;
    
	private void updateProgress(int time) {
		// One tick is 100 ms, so eachLength always works out to 100. For example, 3 s gives
		// totalTime 3000, count 30, and eachLength 100. A time of 0 would divide by zero here, but
		// onPlayVoice blocks it first.
		totalTime = time * 1000;
		int count = totalTime / 100;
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
				playProgress += eachLength;
				playLength = playLength + 100;
				Message message;
				// The strict > means a final tick fires after playLength reaches totalTime. For
				// 3000 ms, message 24 is sent up to 3000, then message 25 on the next tick.
				if (playLength > totalTime) {
					// finish
					message = new Message();
					message.what = 25;
					message.arg1 = totalTime;
					handler.sendMessage(message);
					// This runs on the Timer thread. The handler messages carry the UI updates.
					progressTimer.cancel();
					clearTimer(progressTimer);
				} else {
					message = new Message();
					message.what = 24;
					message.arg1 = playLength;
					message.arg2 = playProgress;
					handler.sendMessage(message);
				}
			}
		}, 0, 100);
	}

	private synchronized void clearTimer(Timer spent) {
		if (timer == spent) {
			timer = null;
		}
	}
	
	public void startTimer(final Context context, String path) {
		voiceLength = 0;
		final long times = System.currentTimeMillis();
		// Cancels the previous ticker, so only one runnable keeps rescheduling itself.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
			runnable = null;
		}
		runnable = new Runnable() {
			@Override
			public void run() {
				// Elapsed time is measured from the call to startTimer, not summed from ticks, so
				// it does not drift with handler delay.
				voiceLength = (int) (System.currentTimeMillis() - times);
				if(showTime && voiceLength < 100) {
					
				}
				if(showTime && voiceLength >= 50 * 1000) {
					// close to the limit: warning color
					voicePanleView.setTextColor(activity.getResources().getColor(R.color.redpacket_bg));
				} else {
					// normal color
					voicePanleView.setTextColor(activity.getResources().getColor(R.color.color_05a57f));
				}
				// At 60 s the runnable stops reposting itself and sends the same message 17 that
				// onNoListenSendVoice uses.
				if(voiceLength >= 60 * 1000) {
					// limit reached: send the recording and reset the panel
					voicePanleView.setTextColor(activity.getResources().getColor(R.color.color_05a57f));
					handler.sendEmptyMessage(17);
					voicePanleView.setState(VoicePanelView.STATE.IDLE);
				} else {
					
					if(showTime)
						voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
					handler.postDelayed(this, 100);
				}
			}
		};
		handler.postDelayed(runnable, 100);
	}
	
	public int getTime() {
		// Rounds ms to the nearest second, with ties going to the even value. For example, 2500
		// gives 2 and 3500 gives 4.
		return (int) Math.rint(voiceLength * 1.0 / 1000);
	}

}
