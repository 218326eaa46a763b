package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Voice panel with four states. Pressing in IDLE starts RECORD. Releasing over cancel returns to
 * IDLE, over pre-listen goes to PAUSE, and elsewhere sends straight away. The centre button then
 * toggles PLAY and PAUSE.
 */
public class VoicePanelView extends LinearLayout implements
		View.OnClickListener,View.OnTouchListener{

	private ImageView ib_press_talk;//录音面板显示的图片
	private ImageView iv_pre_listen;//试听按钮
	private ImageView iv_cancle_send;//取消发送
	private TextView tv_record_tip;//录音提示文字
	private View ll_operation;//播放时显示按钮的布局
	private RoundProgressBar progress;//播放进度 
	private Button btn_cancle;//播放时取消发送按钮
	private Button btn_send;//播放时发送按钮
	private VoiceClickListener listener;//监听接口
	public enum STATE{RECORD,PLAY,PAUSE,IDLE};// 录音状态码
	private STATE state = STATE.IDLE;//初始状态
	private boolean cancle = false;//取消发送
	private boolean stop = false;//试听
	private Context context;

	public VoicePanelView(Context context) {
		this(context, null);
		onFinishInflate();
	}

	public VoicePanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.ckp_layout_voice_panel,this,true);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tv_record_tip = (TextView) findViewById(R.id.tv_record_tip);
		ib_press_talk = (ImageView) findViewById(R.id.ib_press_talk);
		progress = (RoundProgressBar) findViewById(R.id.playProgress);
		iv_pre_listen = (ImageView) findViewById(R.id.iv_pre_listen);
		iv_cancle_send = (ImageView) findViewById(R.id.iv_cancle_send);
		
		ll_operation = findViewById(R.id.ll_operation);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_send = (Button) findViewById(R.id.btn_send);
		
		ib_press_talk.setOnTouchListener(this);
		btn_cancle.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		
		// updateUI needs all the views found above, so it has to run after the lookups.
		updateUI();
	}
	
	/**
	 * @param listner
	 * 此方法可以设置回调监听接口
	 */
	public void setClickListener(VoiceClickListener listner){
		this.listener = listner;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// State is reset only when a listener is set. Without one, the panel stays as it is.
		if (id == R.id.btn_cancle) {
			if(listener != null){
				listener.onCancleSend();
				state = STATE.IDLE;
				updateUI();
			}
		} else if (id == R.id.btn_send) {
			if(listener != null){
				listener.onSendVoice(v);
				state = STATE.IDLE;
				updateUI();
			}
		}
	}

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// With no listener set, a press leaves the state at IDLE.
			if(state == STATE.IDLE){
				if(listener != null){
					listener.onRecord();
					state = STATE.RECORD;
				}
			}
			updateUI();break;
		case MotionEvent.ACTION_UP:
			// These flags are taken before the branches below change the state. The
			// send-without-listening check further down relies on them.
			cancle = inRangeOfView(iv_cancle_send, event);
			stop = inRangeOfView(iv_pre_listen, event);
			if(inRangeOfView(iv_cancle_send, event)){//取消发送
				if(listener != null){
					listener.onCancleSend();
					state = STATE.IDLE;
				}
			}else if(inRangeOfView(iv_pre_listen, event)){//停止录音 执行试听
				if(listener != null){
					listener.onStopRecord();
					state = STATE.PAUSE;
				}
			}else if(inRangeOfView(ib_press_talk, event)){	
				if(state == STATE.PAUSE){//暂停状态  点击播放
					if(listener != null){
						state = STATE.PLAY;
						listener.onPlayVoice(v);
					}
				}else if(state == STATE.PLAY){//播放状态   点击暂停
					if(listener != null){
						listener.onPauseVoice(v);
						state = STATE.PAUSE;
					}
				}
			}
			// A release off both icons sends the recording directly, unless playback is active or
			// paused.
			if(listener != null && !cancle && !stop){
				if(state == STATE.PLAY || state == STATE.PAUSE){
				}else{
					state = STATE.IDLE;
					listener.onNoListenSendVoice();
				}
			}
			updateUI();break;
		case MotionEvent.ACTION_CANCEL:
			if(state == STATE.RECORD && listener != null){
				listener.onCancleSend();
				state = STATE.IDLE;
			}
			updateUI();break;
		case MotionEvent.ACTION_MOVE:
			if(inRangeOfView(iv_cancle_send, event)){
				iv_cancle_send.setBackgroundResource(R.drawable.gray_circle_bg_72);
				iv_cancle_send.setColorFilter(getResources().getColor(R.color.color_white));
				tv_record_tip.setText(R.string.cancle_send);
				// Unit 0 is pixels, matching getDimensionPixelSize.
				tv_record_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_title_17));
				if(listener != null){
					listener.onShowTime(false);
				}
			}else if(inRangeOfView(iv_pre_listen, event)){
				iv_pre_listen.setBackgroundResource(R.drawable.gray_circle_bg_72);
				iv_pre_listen.setColorFilter(getResources().getColor(R.color.color_white));
				tv_record_tip.setText(R.string.pre_listen);
				tv_record_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_title_17));
				if(listener != null){
					listener.onShowTime(false);
				}
			}else{
				iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
				iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);
				iv_pre_listen.clearColorFilter();
				iv_cancle_send.clearColorFilter();
				if(listener != null){
					listener.onShowTime(true);
				}
			}
			break;
		}
		// Consuming every event keeps MOVE and UP coming to this view after DOWN.
		return true;
	}
	
	/**
	 * 根据不同的状态 切换相应的UI
	 */
	private void updateUI(){
		switch(state){
		case IDLE:
			setTextColor(context.getResources().getColor(R.color.gray_light_little));
			tv_record_tip.setText(R.string.press_to_talk);
			tv_record_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_title_17));
			ll_operation.setVisibility(View.INVISIBLE);
			iv_pre_listen.setVisibility(View.GONE);
			iv_cancle_send.setVisibility(View.GONE);
			ib_press_talk.setImageResource(R.drawable.press_to_talk);
			ib_press_talk.setBackgroundResource(R.drawable.gray_circle_bg_73);
			progress.setVisibility(View.GONE);
			iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
			iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);
			break;
		case RECORD:
			iv_pre_listen.setVisibility(View.VISIBLE);
			iv_cancle_send.setVisibility(View.VISIBLE);
			ll_operation.setVisibility(View.INVISIBLE);
			ib_press_talk.setImageResource(R.drawable.press_to_talk);
			ib_press_talk.setBackgroundResource(R.drawable.gray_circle_bg_73);
			progress.setVisibility(View.GONE);
			break;
		case PLAY: 
			ib_press_talk.setImageResource(R.drawable.ckp_voice_playing);
			ib_press_talk.setBackgroundDrawable(null);
			ll_operation.setVisibility(View.VISIBLE);
			iv_pre_listen.setVisibility(View.GONE);
			iv_cancle_send.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			break;
		case PAUSE:
			ib_press_talk.setImageResource(R.drawable.ckp_voice_play);
			ib_press_talk.setBackgroundDrawable(null);
			ll_operation.setVisibility(View.VISIBLE);
			iv_pre_listen.setVisibility(View.GONE);
			iv_cancle_send.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
			iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);
			break;
		}
	}
	
	/**
	 * 判断是否在某个控件范围内，主要判断是否取消发送
	 * @param view
	 * @param ev
	 * @return
	 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		// Hidden views never match. That keeps the cancel and listen targets inactive outside
		// RECORD.
		if(view.getVisibility() == View.GONE){
			return false;
		}
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// Raw screen coordinates are compared with on-screen position. Points on the edge count as
		// inside.
		if (ev.getRawX() < x
				|| ev.getRawX() > (x + view.getWidth())
				|| ev.getRawY() < y
				|| ev.getRawY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}
	
	//缩小动画显示效果
	public void scaleAnimRun(final View view) {
		// Shrinks to half size around a pivot at 70% of width and height, over 400 ms, with no
		// fill-after.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
				0.7f, Animation.RELATIVE_TO_SELF, 0.7f);
		animation.setDuration(400);
		animation.setFillAfter(false);
		view.setAnimation(animation);
		animation.startNow();
	}
	
	public ImageView getPlayBtn(){
		return ib_press_talk;
	}
	
	public Button getSendBtn(){
		return btn_send;
	}

	/**
	 * 设置显示的提示文字
	 */
	public void setTime(String time){
		tv_record_tip.setText(time);
		tv_record_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_30));
	}
	
	/**
	 * 设置显示文本的颜色
	 * @param color
	 */
	public void setTextColor(int color){
		tv_record_tip.setTextColor(color);
	}
	
	/**
	 * @param length
	 * 根据语音的长度 显示进度
	 */
	public void updateProgress(int length){
		progress.setProgress(length);
	}
	
	public RoundProgressBar getProgressBar(){
		return progress;
	}
	
	/**
	 * Lets the caller drive the state, for example back to PAUSE when playback ends. It redraws at
	 * once.
	 */
	public void setState(STATE state){
		this.state = state;
		updateUI();
	}
	
	public interface VoiceClickListener{
		void onRecord();
		void onStopRecord();
		void onPlayVoice(View view);
		void onPauseVoice(View view);
		void onCancleSend();
		void onNoListenSendVoice();
		void onSendVoice(View view);
		void onShowTime(boolean isShows);
	}
	
}
