package com.galnovex.cysatec.speak.post;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.galnovex.cysatec.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Process-wide single voice player, so only one clip plays at a time; the ImageView is weakly held
 * so a finished screen can be collected.
 */
public class VoiceControl {
    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private static volatile VoiceControl instance;

    String fileName;
    MediaPlayer mPlayer;
    boolean mIsPlayingVoice = false;
    private WeakReference<ImageView> imageViewReference;
    int resId;

    private VoiceControl() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIsPlayingVoice = false;
                if (imageViewReference != null && imageViewReference.get() != null) {
                    Drawable d = imageViewReference.get().getDrawable();
                    if (d instanceof AnimationDrawable) {
                        AnimationDrawable rocketAnimation = (AnimationDrawable) imageViewReference.get().getDrawable();
                        rocketAnimation.stop();
                    }
                    // restore the idle icon matching the animation that was playing
                    if (resId == R.drawable.chat_play_voice_right) {
                        imageViewReference.get().setImageResource(R.drawable.chat_voiceplayr_3);
                    } else if (resId == R.drawable.chat_play_voice_left) {
                        imageViewReference.get().setImageResource(R.drawable.chat_voiceplay3);
                    } else {
                        imageViewReference.get().setImageResource(R.drawable.chat_play_voice_left);
                    }
                }
            }
        });

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // If playback was cancelled while preparing, the player is stopped and start() is
                // skipped.
                if (!mIsPlayingVoice) {
                    mPlayer.stop();
                    return;
                }
                mPlayer.start();
            }
        });
    }

    /**
     * destroyVoice clears instance, so the next call builds a fresh player.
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

    public void startVoice(ImageView view, String fileName, int resId) {
        // Any playing clip is stopped and its icon reset before a new one starts.
        if (mPlayer.isPlaying() || mIsPlayingVoice) {
            boolean wasPlaying = mPlayer.isPlaying();
            stopVoice();
            mIsPlayingVoice = false;
            if ((imageViewReference != null && imageViewReference.get() != null)) {
                Drawable d = imageViewReference.get().getDrawable();
                if (d instanceof AnimationDrawable) {
                    AnimationDrawable rocketAnimation = (AnimationDrawable) imageViewReference.get().getDrawable();
                    rocketAnimation.stop();
                }
                // Compares against the previous clip's resId, since this.resId is not yet
                // overwritten.
                if (this.resId == R.drawable.chat_play_voice_right) {
                    imageViewReference.get().setImageResource(R.drawable.chat_voiceplayr_3);
                } else if (this.resId == R.drawable.chat_play_voice_left) {
                    imageViewReference.get().setImageResource(R.drawable.chat_voiceplay3);
                } else {
                    imageViewReference.get().setImageResource(R.drawable.chat_play_voice_left);
                }
            }
            // tapping the clip that is playing only stops it
            if (wasPlaying && (this.fileName != null) && this.fileName.equals(fileName)) {
                return;
            }
        }
        this.resId = resId;
        if (view != null) {
            imageViewReference = new WeakReference<ImageView>(view);
            imageViewReference.get().setImageResource(resId);
            // resId must be an AnimationDrawable, or this cast throws.
            AnimationDrawable rocketAnimation = (AnimationDrawable) view.getDrawable();
            rocketAnimation.start();
        }
        this.fileName = fileName;
        try {
            // stop and reset clear the old source; setDataSource is only allowed from the idle
            // state that reset gives.
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.setDataSource(fileName);
            mPlayer.prepareAsync();
            // Set only once prepareAsync is accepted; on IOException the flag stays false and the
            // icon goes back to its idle frame.
            mIsPlayingVoice = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (view != null) {
                ((AnimationDrawable) view.getDrawable()).stop();
                view.setImageResource(resId == R.drawable.chat_play_voice_right ? R.drawable.chat_voiceplayr_3
                        : R.drawable.chat_voiceplay3);
            }
        }
    }

    public void pauseVoice() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void stopVoice() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void destroyVoice() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Released players cannot be reused, so the singleton is cleared to force a new
            // instance.
            VoiceControl.instance = null;
        }
    }
}
