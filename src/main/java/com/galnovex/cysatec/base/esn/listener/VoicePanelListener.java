package com.galnovex.cysatec.base.esn.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.VoicePanelView;
import com.galnovex.cysatec.base.esn.view.VoicePlayView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Turns voice panel clicks into handler messages and drives the playback progress and the
 * recording timer.
 */
public class VoicePanelListener implements VoicePanelView.VoiceClickListener {

    private VoicePanelView voicePanleView;
    private Handler handler;
    private Activity activity;

    // 试听录音的一些参数
    private volatile Timer timer;
    private int totalTime;
    private int eachLength;
    private int playLength;
    private int playProgress;
    private int voiceLength;
    private boolean showTime = true;

    public VoicePanelListener(VoicePanelView voicePanelView, Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.voicePanleView = voicePanelView;
    }

    /**
     * The recording cap in milliseconds (60 s). The timer turns red 10 s before this and stops
     * recording once it is reached.
     */
    public static final int MAX_LENGTH = 60 * 1000;
    public static final int MSG_START_RECORD = 16;
    public static final int MSG_STOP_RECORD = 17;
    public static final int MSG_INDICTOR = 18;
    public static final int MSG_CANCEL = 23;
    public static final int UPDATE_PROGRESS = 24;
    public static final int UPDATE_PROGRESS_FINISH = 25;
    public static final int MSG_FINISH_RECORD_TO_LISTEN = 33;
    public static final int MSG_SEND_VOICE = 32;
    public Runnable runnable;

    /*
     * 语音面板
     */
    @Override
    public void onRecord() {
        handler.sendEmptyMessage(MSG_START_RECORD);
    }

    @Override
    public void onPlayVoice(View view) {
        try {
            String path = (String) (view.getTag(R.id.voice_path));
            // Unboxing throws if the tag is missing, and the catch below turns that into a toast.
            int time = (Integer) view.getTag(R.id.voice_time);
            // Clips under 1 second are refused with a toast and never start playback.
            if (time < 1) {
                MLog.showToast(activity, R.string.record_short_tip);
            }
            else {
                VoicePlayView.VoiceControl.getInstance().startVoice(null, path, R.drawable.chat_play_voice_left);
                updateProgress(time);
            }
        }
        catch (Exception e) {
            MLog.showToast(activity, R.string.touch_too_much);
        }
    }

    @Override
    public void onPauseVoice(View view) {
        voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
        voicePanleView.updateProgress(0);
        VoicePlayView.VoiceControl.getInstance().stopVoice();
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
        VoicePlayView.VoiceControl.getInstance().stopVoice();
        String path = (String) (view.getTag(R.id.voice_path));
        Message msg = handler.obtainMessage(MSG_SEND_VOICE, path);
        handler.sendMessage(msg);
    }

    @Override
    public void onCancleSend() {
        Timer currentTimer = timer;
        if (currentTimer != null) {
            // Playback is stopped only when a progress timer exists.
            currentTimer.cancel();
            VoicePlayView.VoiceControl.getInstance().stopVoice();
        }
        handler.sendEmptyMessage(MSG_CANCEL);
    }

    @Override
    public void onStopRecord() {
        handler.sendEmptyMessage(MSG_FINISH_RECORD_TO_LISTEN);
    }

    @Override
    public void onNoListenSendVoice() {
        handler.sendEmptyMessage(MSG_STOP_RECORD);
    }

    @Override
    public void onShowTime(boolean show) {
        showTime = show;
    }

    /**
     * The progress bar runs in milliseconds. For example, 3 s gives a max of 3000 and n = 30, so
     * eachLength = 100 per 100 ms tick. n is always at least 10 because time is at least 1.
     */
    private void updateProgress(int time) {
        totalTime = time * 1000;
        int n = totalTime / 100;
        voicePanleView.getProgressBar().setMax(totalTime);
        eachLength = totalTime / n;

        // An earlier timer is cancelled here before the new one takes its place.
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
                // The finish message is sent on the first tick past totalTime. For 3000 ms that is
                // the tick where playLength reaches 3100.
                if (playLength > totalTime) {
                    Message message = new Message();
                    message.what = UPDATE_PROGRESS_FINISH;
                    message.arg1 = totalTime;
                    handler.sendMessage(message);
                    progressTimer.cancel();
                    clearTimer(progressTimer);
                }
                else {
                    Message msg = new Message();
                    msg.what = UPDATE_PROGRESS;
                    msg.arg1 = playLength;
                    msg.arg2 = playProgress;
                    handler.sendMessage(msg);
                }
            }
        }, 0, 100);
    }

    private synchronized void clearTimer(Timer spent) {
        if (timer == spent) {
            timer = null;
        }
    }

    /*
     * 声音录音相关
     */
    public void startTimer(Context context, String pcmPath) {
        // startTimer resets the length and swaps out any pending runnable, so only one tick loop
        // runs at a time.
        voiceLength = 0;
        final long startTime = System.currentTimeMillis();
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                voiceLength = (int) (System.currentTimeMillis() - startTime);
                // The tick runs every 100 ms, so this placeholder can show only on the first tick,
                // and only if that tick fires early.
                if (showTime && voiceLength < 100) {
                    voicePanleView.setTime("请稍候");
                }
                // 50s时变红，60s后停止录音
                if (showTime && voiceLength >= MAX_LENGTH - 10 * 1000) {
                    voicePanleView.setTextColor(activity.getResources().getColor(R.color.redpacket_bg));
                }
                else {
                    voicePanleView.setTextColor(activity.getResources().getColor(R.color.gray_light_little));
                }
                // Once the cap is reached the loop stops rescheduling itself and asks for
                // recording to stop.
                if (voiceLength >= MAX_LENGTH) {
                    voicePanleView.setTextColor(activity.getResources().getColor(R.color.gray_light_little));
                    handler.sendEmptyMessage(MSG_STOP_RECORD);
                    voicePanleView.setState(VoicePanelView.STATE.IDLE);
                }
                else {
                    if (showTime) {
                        voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
                    }
                    handler.postDelayed(this, 100);
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }

    public int getTime() {
        // Rounds to whole seconds. For example, 1499 ms gives 1 and 1500 ms gives 2, because rint
        // rounds halves to even.
        return (int) Math.rint(1.0 * voiceLength / 1000);
    }
}
