package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.helper.VoicePlayHelper;
import com.galnovex.cysatec.base.esn.manager.VoiceManager;
import com.galnovex.cysatec.base.esn.util.MyThreadPoolExecutor;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 封装播放语音的 View
 */
public class VoicePlayView extends LinearLayout implements View.OnClickListener {

    private ImageView voice_content;
    private TextView voice_play_time;
    private ImageView mIvNoRead;
    private String url;
    private PlayCallback mPlayCallback;

    private long mLastPlay;
    private final byte[] mLastPlayLock = new byte[0];

    public VoicePlayView(Context context) {
        super(context);
        init(context);
    }

    public VoicePlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ckp_voice_play_view, this, true);
        voice_content = (ImageView) findViewById(R.id.voice_content);
        voice_play_time = (TextView) findViewById(R.id.voice_play_time);
        mIvNoRead = (ImageView) findViewById(R.id.iv_voice_noread);
        findViewById(R.id.voice_play_rl).setOnClickListener(this);
    }

    /**
     * The label shows the raw time except that 61 to 99 reads as 60; values of 100 or more are
     * shown unchanged.
     */
    public void setUrl(final String url, long time) {
        this.url = url;
        if (time > 60 && time < 100) {
            time = 60;
        }
        voice_play_time.setText(time + " \"");

        // For layout the time is clamped to 20..60 so the bubble and its spacer always share a
        // weight sum of 60; e.g. 5 gives weights 20 and 40, 45 gives 45 and 15.
        if (time < 20) {
            time = 20;
        }

        if (time > 60) {
            time = 60;
        }

        final LinearLayout.LayoutParams param = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, time);
        findViewById(R.id.voice_play_rl).setLayoutParams(param);

        final LinearLayout.LayoutParams param2 = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 60 - time);
        findViewById(R.id.voice_play_right).setLayoutParams(param2);

        // The read-state lookup runs on the pool thread and only the visibility change is posted
        // back to the main thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final boolean isRead = VoiceManager.isRead(url);
                ESNBaseApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mIvNoRead.setVisibility(isRead ? GONE : VISIBLE);
                    }
                });
            }
        };
        MyThreadPoolExecutor.getInstance().execute(runnable);
    }

    public void setPlayCallback(PlayCallback callback) {
        mPlayCallback = callback;
    }

    /**
     * Stops this row's animation when the shared player belongs to another row, and restarts it
     * when this row's url is the one playing. The url match compares string contents.
     */
    public void refreshIndicator() {
        if (!TextUtils.equals(VoiceControl.getInstance().fileName, url)) {
            Drawable drawable = voice_content.getDrawable();
            //如果有动画,停止
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable rocketAnimation = (AnimationDrawable) voice_content
                        .getDrawable();
                rocketAnimation.stop();
                voice_content.setImageResource(R.drawable.chat_voiceplay3);
                if (VoiceControl.getInstance().mPlayer.isPlaying()) {
                    VoiceControl.getInstance().stopVoice();
                }
            }
        } else {
            // chat_play_voice_left is expected to be an AnimationDrawable here; another drawable
            // would make the cast fail.
            if (VoiceControl.getInstance().mPlayer.isPlaying()) {
                voice_content.setImageResource(R.drawable.chat_play_voice_left);
                AnimationDrawable rocketAnimation = (AnimationDrawable) voice_content
                        .getDrawable();
                rocketAnimation.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_play_rl) {
            String playingId;
            // Taps under 500 ms after the last accepted one are dropped; mLastPlay of 0 means no
            // tap has been accepted yet.
            synchronized (mLastPlayLock) {
                if (mLastPlay <= 0) {
                    mLastPlay = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - mLastPlay < 500) {
                        return;
                    }
                    mLastPlay = System.currentTimeMillis();
                }
            }
            // The play id is the current time in milliseconds, so two views tapped in the same
            // millisecond get the same id.
            playingId = genPlayId();
            if (mPlayCallback != null) {
                mPlayCallback.onUserSelect(playingId);
            }
            playVoice(playingId);
        }
    }

    private String genPlayId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Each call builds a new helper bound to this view's current url and widgets.
     */
    public void playVoice(String PlayId) {
        VoicePlayHelper voicePlayHelper = new VoicePlayHelper(url,
                getContext(), voice_content, mIvNoRead, mPlayCallback,
                R.drawable.chat_play_voice_left, PlayId);
        voicePlayHelper.playVoice();
    }

    /**
     * 播放声音播放器
     */
    public static class VoiceControl {

        private static volatile VoiceControl instance;

        // 播放器
        MediaPlayer mPlayer;
        // 播放状态停止 开始
        boolean mIsPlayingVoice = false;

        String fileName;

        int resId;

        private WeakReference<ImageView> imageViewReference;


        private long mLastPlay;

        public interface PlayStatusCallback {
            /**
             * 播放开始
             * playId 播放源
             */
            void onStart(String playId);

            /**
             * 播放结束
             * playId 播放源
             */
            void onEnd(String playId);
        }

        private String mPlayId;
        private PlayStatusCallback mPlayStatusCallback;

        private VoiceControl() {

            mPlayer = new MediaPlayer();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsPlayingVoice = false;
                    resetView();
                    if (mPlayStatusCallback != null) {
                        mPlayStatusCallback.onEnd(mPlayId);
                    }
                }
            });

            // prepareAsync ends here; start() is skipped when playback was cancelled during
            // preparation.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!mIsPlayingVoice) {
                        mPlayer.stop();
                        return;
                    }
                    mPlayer.start();
                }
            });
        }

        /**
         * Double-checked locking; instance is volatile so other threads see a fully built object.
         */
        public static VoiceControl getInstance() {
            if (instance == null) {
                synchronized (VoiceControl.class) {
                    if (instance == null) {
                        instance = new VoiceControl();
                    }
                }
            }
            return instance;
        }


        public synchronized void startVoice(ImageView imageView, String fileName,
                                            final int resId) {
            startVoice(imageView, fileName, resId, null, null);
        }

        public synchronized void startVoice(ImageView imageView, String fileName,
                                            final int resId, String playId, PlayStatusCallback callback) {
            // Calls within 300 ms of the last accepted start are ignored, on top of the view's 500
            // ms tap filter.
            if (mLastPlay <= 0) {
                mLastPlay = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - mLastPlay < 300) {
                    return;
                }
                mLastPlay = System.currentTimeMillis();
            }

            // Before a new clip, the old one is stopped and its indicator reset by the previous
            // resId.
            if (mPlayer.isPlaying() || mIsPlayingVoice) {
                boolean wasPlaying = mPlayer.isPlaying();
                stopVoice();
                mIsPlayingVoice = false;

                if (imageViewReference == null || imageViewReference.get() == null) {
                    // do nothing
                } else {
                    Drawable drawable = imageViewReference.get().getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable rocketAnimation = (AnimationDrawable) imageViewReference
                                .get().getDrawable();
                        rocketAnimation.stop();
                    }
                    if (this.resId == R.drawable.chat_play_voice_right) {
                        imageViewReference.get().setImageResource(
                                R.drawable.chat_voiceplayr_3);
                    } else if (this.resId == R.drawable.chat_play_voice_left) {//改变图片
                        imageViewReference.get().setImageResource(
                                R.drawable.chat_voiceplay3);
                    } else {
                        imageViewReference.get().setImageResource(R.drawable.chat_play_voice_left);
                    }
                }

                // Tapping the clip that is already playing only stops it, acting as a toggle.
                if (wasPlaying && this.fileName != null && this.fileName.equals(fileName)) {
                    return;
                }
            }
            this.resId = resId;

            // The ImageView is held weakly so the singleton does not keep a destroyed screen
            // alive.
            if (imageView != null) {
                imageViewReference = new WeakReference<ImageView>(imageView);
                imageViewReference.get().setImageResource(resId);
                // resId must name an AnimationDrawable or this cast fails.
                AnimationDrawable rocketAnimation = (AnimationDrawable) imageView.getDrawable();
                rocketAnimation.start();
            }

            this.fileName = fileName;

            try {
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.setDataSource(fileName);
                mPlayer.prepareAsync();
                // The playing flag is set only if setDataSource did not throw; on IOException
                // the indicator is reset and onStart is not reported.
                mIsPlayingVoice = true;
            } catch (IOException e) {
                e.printStackTrace();
                resetView();
                return;
            }

            mPlayId = playId;
            mPlayStatusCallback = callback;

            if (mPlayStatusCallback != null) {
                mPlayStatusCallback.onStart(playId);
            }
        }

        public synchronized void pauseVoice() {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }

        public synchronized void stopVoice() {
            resetView();
            if (mPlayer != null) {
                mPlayer.stop();
            }
        }

        /**
         * After release the player cannot be reused; clearing instance makes the next getInstance
         * build a new one.
         */
        public synchronized void destroyVoice() {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                instance = null;
            }
        }

        /**
         * Maps the playing animation back to its still frame; right and left bubbles have
         * different still images.
         */
        private void resetView() {
            if (imageViewReference == null || imageViewReference.get() == null) {
                return;
            }
            Drawable drawable = imageViewReference.get().getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable rocketAnimation = (AnimationDrawable) imageViewReference
                        .get().getDrawable();
                rocketAnimation.stop();
            }
            if (resId == R.drawable.chat_play_voice_right) {
                imageViewReference.get().setImageResource(
                        R.drawable.chat_voiceplayr_3);
            } else if (resId == R.drawable.chat_play_voice_left) {//改变图片
                imageViewReference.get().setImageResource(
                        R.drawable.chat_voiceplay3);
            } else {
                imageViewReference.get().setImageResource(R.drawable.chat_play_voice_left);
            }
        }
    }


    /**
     * Adds the tap event to the start/end callbacks the player reports.
     */
    public interface PlayCallback extends VoiceControl.PlayStatusCallback {
        void onUserSelect(String playId);
    }
}
