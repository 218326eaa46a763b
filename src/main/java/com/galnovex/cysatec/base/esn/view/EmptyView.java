package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 *页面为空时的提示界面
 */

public class EmptyView extends LinearLayout implements OnClickListener {
	private TextView tipTV;
	private TextView tvEmptyDesc;
	private ImageView imageView;
	private RelativeLayout rlEmptyViewBg;
	private LinearLayout llContent;
	private ImageView indicatorIV;
	private Button actionBtn;

	private View.OnClickListener listener;

	private Drawable image;
	private String text;
	private String emptyDesc;
	private String action;//按钮显示的文字
	private int textColor;
	private float textSize;
	private float textDescSize;

	/**
	 * This is the only constructor, so the view can only be created from XML; the attribute values
	 * read here are applied to the child views later, in onFinishInflate.
	 */
	public EmptyView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		TypedArray mTypedArray = context.obtainStyledAttributes(attributeSet,
				R.styleable.EmptyView, 0, 0);
		image = mTypedArray.getDrawable(R.styleable.EmptyView_none_image);
		// The tip attribute is read without a hasValue check, so every XML use of this view must
		// set it, unlike empty_desc and action.
		text = mTypedArray.getText(R.styleable.EmptyView_tip).toString();
		if(mTypedArray.hasValue(R.styleable.EmptyView_empty_desc)){
			emptyDesc = mTypedArray.getText(R.styleable.EmptyView_empty_desc).toString();
		}
		textColor = mTypedArray.getColor(R.styleable.EmptyView_text_color,
				getResources().getColor(R.color.gray_aaa));
		// Sizes are stored in raw pixels and later applied with COMPLEX_UNIT_PX, so a 16sp
		// attribute is not scaled a second time.
		textSize = mTypedArray.getDimensionPixelSize(
				R.styleable.EmptyView_text_size,
				getResources().getDimensionPixelSize(R.dimen.font_head_title));
		textDescSize = mTypedArray.getDimensionPixelSize(
				R.styleable.EmptyView_text_desc_size,
				getResources().getDimensionPixelSize(R.dimen.topic_empty_desc_size));
		if(mTypedArray.hasValue(R.styleable.EmptyView_action)){
			action = mTypedArray.getText(R.styleable.EmptyView_action).toString();
		}
		// The inflated children are attached to this view, but they are looked up in
		// onFinishInflate rather than here.
		LayoutInflater.from(context).inflate(R.layout.ckp_base_empty_view, this,
				true);
		mTypedArray.recycle();
	}

	public void setTipImg(int resourceId) {
		imageView.setImageResource(resourceId);
	}
	
	public void setAction(String act){
		this.action = act;
		if(TextUtils.isEmpty(action)){
			actionBtn.setVisibility(View.GONE);
		}else{
			actionBtn.setVisibility(View.VISIBLE);
			actionBtn.setText(action);
		}
	}

	/**
	 * This stores the listener instead of making the whole view clickable, so only taps on the
	 * action button reach it, and the view it receives is the button.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The value is taken as pixels, not sp.
	 */
	public void setTextSize(int textSize) {
		tipTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.imageView = ((ImageView) findViewById(R.id.iv_image));
		this.tipTV = ((TextView) findViewById(R.id.tv_text));
		this.indicatorIV = ((ImageView) findViewById(R.id.indicator_right));
		this.tipTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.rlEmptyViewBg = (RelativeLayout) findViewById(R.id.rl_empty_view);
		this.llContent = (LinearLayout) findViewById(R.id.ll_content);
		this.tvEmptyDesc = (TextView) findViewById(R.id.tv_desc);
		this.tipTV.setTextColor(textColor);
		actionBtn = (Button) findViewById(R.id.btn_action);
		imageView.setImageDrawable(image);
		tipTV.setText(text);
		tvEmptyDesc.setText(emptyDesc);
		tvEmptyDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDescSize);
		// Null or empty button text hides the button, so a layout without an action shows no
		// button.
		if(TextUtils.isEmpty(action)){
			actionBtn.setVisibility(View.GONE);
		}else{
			actionBtn.setVisibility(View.VISIBLE);
			actionBtn.setText(action);
		}
		actionBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onClick(view);
	}

	/**
	 * Setting the rule to 0 removes vertical centring and keeps only horizontal centring, which
	 * lets setContentMarginTop place the content.
	 */
	public void setContentCenterH() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llContent.setLayoutParams(params);
	}

	public void setContentMarginTop(int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent
				.getLayoutParams();
		params.topMargin = topMargin;
		llContent.setLayoutParams(params);
	}

	/**
	 * The argument is a color resource id, not a color value, unlike the text_color attribute.
	 */
	public void setTextColor(int color) {
		tipTV.setTextColor(getResources().getColor(color));
	}
	public void setTipImage(int drawableId) {
		imageView.setImageResource(drawableId);
	}
	public void setEmptyDesc(String emptyDesc) {
		tvEmptyDesc.setText(emptyDesc);
	}
	public void showEmptyDesc() {
		tvEmptyDesc.setVisibility(View.VISIBLE);
	}
	public void hideEmptyDesc() {
		tvEmptyDesc.setVisibility(View.GONE);
	}
	public void setEmptyDesc(int emptyDesc) {
		tvEmptyDesc.setText(emptyDesc);
	}

	public void setTipText(String text) {
		tipTV.setText(text);
	}

	public void setTipText(CharSequence text) {
		tipTV.setText(text);
	}

	public void setTipTextId(int text) {
		tipTV.setText(text);
	}

	/**
	 * Setting an image also makes the indicator visible.
	 */
	public void setIndicator(int resid) {
		indicatorIV.setVisibility(View.VISIBLE);
		indicatorIV.setImageResource(resid);
	}
	public void setIndicatorVisibility(int visibility) {
		indicatorIV.setVisibility(visibility);
	}
	public void setActionBtnVisibility(int visibility) {
		actionBtn.setVisibility(visibility);
	}
}
