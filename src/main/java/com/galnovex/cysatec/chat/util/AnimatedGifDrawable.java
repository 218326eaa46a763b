/*
 * Turns an image stream into a looping set of square frames. GIF data is sampled with Movie every
 * 100 ms, and any other decodable image becomes one scaled frame. Frames are advanced by a
 * main-thread Handler rather than by AnimationDrawable.start, and each step calls the listener so
 * the host can redraw; getDrawable then returns the frame at currentFrame.
 */
package com.galnovex.cysatec.chat.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 会动的表情：把 GIF 的每一帧画成 size x size 的位图，按帧时长轮换；不是 GIF 时只有一帧
 */
public class AnimatedGifDrawable extends AnimationDrawable {

	public interface UpdateListener {
		void update();
	}

	private static final int DEFAULT_FRAME_DURATION = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UpdateListener listener;
	private int currentFrame;

	public AnimatedGifDrawable(Resources res, int size, InputStream source, UpdateListener listener) throws IOException {
		this.listener = listener;
		byte[] data = readAll(source);
		Movie movie = Movie.decodeByteArray(data, 0, data.length);
		if (movie != null && movie.duration() > 0 && movie.width() > 0 && movie.height() > 0) {
			int duration = movie.duration();
			// A GIF lasting 250 ms gives frames at 0, 100 and 200 ms, three frames of 100 ms each;
			// sampling uses this fixed step, not the GIF's own frame times.
			for (int time = 0; time < duration; time += DEFAULT_FRAME_DURATION) {
				Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(frame);
				// Width and height are scaled separately, so a non-square GIF is stretched to fill
				// size x size.
				canvas.scale((float) size / movie.width(), (float) size / movie.height());
				movie.setTime(time);
				movie.draw(canvas, 0, 0);
				addFrame(new BitmapDrawable(res, frame), DEFAULT_FRAME_DURATION);
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap == null) {
				throw new IOException("not an image");
			}
			addFrame(new BitmapDrawable(res, Bitmap.createScaledBitmap(bitmap, size, size, true)), DEFAULT_FRAME_DURATION);
		}
		setBounds(0, 0, size, size);
		setOneShot(false);
		// A single frame needs no timer. nextFrame is already set at this point because field
		// initializers run before the constructor body.
		if (getNumberOfFrames() > 1) {
			handler.postDelayed(nextFrame, getDuration(0));
		}
	}

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// Wraps to frame 0 after the last frame and reschedules itself, so the cycle continues
			// for as long as the handler runs it.
			currentFrame = (currentFrame + 1) % getNumberOfFrames();
			if (listener != null) {
				listener.update();
			}
			handler.postDelayed(this, getDuration(currentFrame));
		}
	};

	/**
	 * 当前要画的一帧
	 */
	public android.graphics.drawable.Drawable getDrawable() {
		return getFrame(currentFrame);
	}

	/**
	 * Reads the stream to its end and closes it even when reading fails.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
