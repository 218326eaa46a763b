package com.galnovex.cysatec.speak.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * A voice bubble whose width grows with the clip length. Tapping it plays the clip at the given
 * url.
 */
public class VoicePlayView extends LinearLayout implements View.OnClickListener {

	private ImageView voice_content;
	private String url;
	private TextView voice_play_time;

	public VoicePlayView(Context context) {
		super(context);
		init(context);
	}

	public VoicePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.voice_play_view, this, true);
		voice_content = (ImageView) findViewById(R.id.voice_content);
		voice_play_time = (TextView) findViewById(R.id.voice_play_time);
		findViewById(R.id.voice_play_rl).setOnClickListener(this);
	}

	public void setUrl(String url, long time) {
		this.url = url;
		// Values from 61 to 99 are shown as 60. Values from 100 up are shown unchanged.
		if (time > 60 && time < 100) {
			time = 60;
		}
		voice_play_time.setText(time + "\u201c");
		// clamp the weight so the bubble width stays between 20 and 60 parts
		if (time < 20) {
			time = 20;
		}
		if (time > 60) {
			time = 60;
		}
		// The two weights always add up to 60. For example, 35 s gives 35 to the bubble and 25 to
		// the spacer, and 10 s is widened to 20/40.
		LayoutParams param = new LayoutParams(0, LayoutParams.WRAP_CONTENT,time);
		findViewById(R.id.voice_play_rl).setLayoutParams(param);
		LayoutParams param2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 60 - time);
		findViewById(R.id.voice_play_right).setLayoutParams(param2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.voice_play_rl:
				VoiceControl.getInstance().startVoice(voice_content, url, R.drawable.chat_play_voice_left);
				break;

			default:
				break;
		}
	}

}
