package com.selrivo.youpu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Compound row of image, status text, info text and two action buttons, built from the
 * ui_bind_view layout and filled from the BindView styleable attributes.
 */
public class BindView extends LinearLayout {

	private ImageView bindImage;
	private TextView bindStatusTV;
	private TextView bindInfoTV;
	private Button actionBtn1;
	private Button actionBtn2;

	private Drawable mImage;
	private String mState;
	private String mInfo;
	private String mAction1;
	private String mAction2;

	public BindView(Context context) {
		this(context, null);
		onFinishInflate();
	}

	/**
	 * defStyle is ignored, so a style passed through this constructor has no effect.
	 */
	public BindView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public BindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_bind_view, this, true);
		// Attribute values are read here but only applied in onFinishInflate, because the child
		// views are not looked up until then.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BindView);
		// attribute order: image, status, info, action1, action2
		mImage = typedArray.getDrawable(0);
		mState = typedArray.getString(1);
		mInfo = typedArray.getString(2);
		mAction1 = typedArray.getString(3);
		mAction2 = typedArray.getString(4);
		typedArray.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindImage = (ImageView) findViewById(R.id.bind_image);
		bindStatusTV = (TextView) findViewById(R.id.bind_status);
		bindInfoTV = (TextView) findViewById(R.id.bind_info);
		actionBtn1 = (Button) findViewById(R.id.bind_action_btn1);
		actionBtn2 = (Button) findViewById(R.id.bind_action_btn2);

		// The setters run only after the findViewById calls above; calling a setter before
		// onFinishInflate dereferences a null field.
		setImage(mImage);
		setBindState(mState);
		setBindInfo(mInfo);
		setActionText1(mAction1);
		setActionText2(mAction2);
	}

	public void setImage(Drawable drawable) {
		bindImage.setImageDrawable(drawable);
	}

	/**
	 * Empty or null hides the status view, and a non-empty value shows it again.
	 */
	public void setBindState(String status) {
		if (TextUtils.isEmpty(status)) {
			bindStatusTV.setVisibility(View.GONE);
		} else {
			bindStatusTV.setVisibility(View.VISIBLE);
			bindStatusTV.setText(status);
		}
	}

	public void setBindInfo(String info) {
		if (TextUtils.isEmpty(info)) {
			bindInfoTV.setVisibility(View.GONE);
		} else {
			bindInfoTV.setVisibility(View.VISIBLE);
			bindInfoTV.setText(info);
		}
	}

	/**
	 * The same hide and show rule holds for both buttons and the info text.
	 */
	public void setActionText1(String action) {
		if (TextUtils.isEmpty(action)) {
			actionBtn1.setVisibility(View.GONE);
		} else {
			actionBtn1.setVisibility(View.VISIBLE);
			actionBtn1.setText(action);
		}
	}

	public void setActionText2(String action) {
		if (TextUtils.isEmpty(action)) {
			actionBtn2.setVisibility(View.GONE);
		} else {
			actionBtn2.setVisibility(View.VISIBLE);
			actionBtn2.setText(action);
		}
	}

	public View getActionBtn1() {
		return actionBtn1;
	}

	public View getActionBtn2() {
		return actionBtn2;
	}

	public TextView getInfoTV() {
		return bindInfoTV;
	}

}
