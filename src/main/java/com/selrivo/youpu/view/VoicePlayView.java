package com.selrivo.youpu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.chat.ChatAdapter;
import com.galnovex.cysatec.R;

public class VoicePlayView extends LinearLayout implements View.OnClickListener {
    /**
     * Image passed to the voice controller, which plays the clip and animates this image.
     */
    private ImageView voice_content;
    private TextView voice_play_time;
    private String url;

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

    /**
     * The length must be an integer string, or Integer.valueOf throws a NumberFormatException.
     */
    public void setUrl(String url, String length) {
        this.url = url;
        int time = Integer.valueOf(length);
        // Lengths from 61 to 79 are shown as 60.
        if (time > 60 && time < 80) {
            time = 60;
        }
        voice_play_time.setText(time + " '");
        // Bubble and spacer weights always add up to 60. The bubble weight is the length clamped
        // to 20..60. A length of 35 gives 35 and 25, 10 gives 20 and 40, and 90 gives 60 and 0.
        Float lenghtp = Float.parseFloat(length);
        Float leftWidth = lenghtp < 20 ? 20 : lenghtp;
        leftWidth = leftWidth > 60 ? 60 : leftWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, leftWidth);
        findViewById(R.id.voice_play_rl).setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 60 - leftWidth);
        findViewById(R.id.voice_play_right).setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.voice_play_rl:
                // Playback goes through the shared controller, using the url set by setUrl; a null
                // url reaches it unchanged.
                ChatAdapter.VoiceControl.getInstance().startVoice(voice_content, url, R.drawable.chat_play_voice_left);
                break;
        }
    }
}
