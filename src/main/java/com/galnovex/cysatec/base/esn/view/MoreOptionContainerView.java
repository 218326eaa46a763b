package com.galnovex.cysatec.base.esn.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;

/**
 * 更多选项
 */
public class MoreOptionContainerView extends LinearLayout implements
		View.OnClickListener {
	
	private int mMode;
	
	public static final int OPTION_MODE_ATTACHMENT = 0;
	public static final int OPTION_MODE_CHAT = 1;
	public static final int OPTION_MODE_NOLOG = 2;

	private View mVoiceInputContainer;
	private OnMoreOptionClickListener onAttachmentClickListener;

	/**
	 * Views created in code always use attachment mode, because mMode keeps its default of 0.
	 */
	public MoreOptionContainerView(Context context) {
		super(context);
		init(context);
	}

	public MoreOptionContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The mode must be read before init, because init uses it to choose the layout; an unset
		// attribute falls back to attachment mode.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.MoreOption, 0, 0);

		try {
			mMode = a.getInteger(R.styleable.MoreOption_option_mode, OPTION_MODE_ATTACHMENT);
			init(context);
		} finally {
			a.recycle();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MoreOptionContainerView(Context context, AttributeSet attrs,
								   int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.MoreOption, 0, 0);

		try {
			mMode = a.getInteger(R.styleable.MoreOption_option_mode, OPTION_MODE_ATTACHMENT);
			init(context);
		} finally {
			a.recycle();
		}
	}
	
	public void showLog(){
		this.findViewById(R.id.log_lt).setVisibility(VISIBLE);
	}
	public void goneLog(){
		this.findViewById(R.id.log_lt).setVisibility(GONE);
	}

	private void init(Context context) {
		// No-log mode shares the attachment layout and hides the log entry in init.
		if(mMode == OPTION_MODE_ATTACHMENT || mMode == OPTION_MODE_NOLOG){
			LayoutInflater.from(context).inflate(R.layout.ckp_more_option, this,
					true);
		} else {
			LayoutInflater.from(context).inflate(
					R.layout.ckp_more_option_chat, this, true);
		}

		// Both layouts must contain speech_input_lt and add_attachment_lt, because those are wired
		// in every mode.
		mVoiceInputContainer = findViewById(R.id.speech_input_lt);
		
		// Only the entries for the current mode get click handlers, so the rest of the layout does
		// not respond to taps.
		switch (mMode) {
		case OPTION_MODE_ATTACHMENT:
			findViewById(R.id.log_lt).setOnClickListener(this);
			findViewById(R.id.video_lt).setOnClickListener(this);
			break;
		case OPTION_MODE_CHAT:
			findViewById(R.id.dudu_lt).setOnClickListener(this);
			findViewById(R.id.add_location_lt).setOnClickListener(this);
			break;
		case OPTION_MODE_NOLOG:
			findViewById(R.id.log_lt).setVisibility(GONE);
			findViewById(R.id.video_lt).setOnClickListener(this);
			break;

		default:
			break;
		}

		findViewById(R.id.add_attachment_lt).setOnClickListener(this);
		

		mVoiceInputContainer.setOnClickListener(this);
	}

	public void setOnMoreOptionClickListener(
			OnMoreOptionClickListener onMoreOptionClickListener) {
		this.onAttachmentClickListener = onMoreOptionClickListener;
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped while no listener is set.
		if (onAttachmentClickListener != null) {
			int id = v.getId();

			if (id == R.id.speech_input_lt) {
				onAttachmentClickListener.onSpeechInput();
			} else if (id == R.id.log_lt) {
				onAttachmentClickListener.onAddLog();
			} else if (id == R.id.video_lt) {
				onAttachmentClickListener.onAddVideo();
			} else if (id == R.id.dudu_lt) {
				onAttachmentClickListener.onDudu();
			} else if (id == R.id.add_location_lt) {
				onAttachmentClickListener.onAddLocation();
			} else if (id == R.id.add_attachment_lt) {
				onAttachmentClickListener.onAddFile();
			}
		}
	}

	public int getOptionMode() {
		return mMode;
	}

	public void setVoiceInputVisible(boolean visible) {
		mVoiceInputContainer.setVisibility(visible ? VISIBLE : GONE);
	}

	public interface OnMoreOptionClickListener {
		void onSpeechInput();

		void onMemail();

		void onAddLog();

		void onAddVideo();

		void onDudu();

		void onAddLocation();

		void onAddFile();
	}
}
