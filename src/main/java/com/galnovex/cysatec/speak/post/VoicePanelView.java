package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.base.esn.view.RoundProgressBar;
import android.content.Context;
import android.util.AttributeSet;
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
 * A press-to-talk panel with four states: IDLE, RECORD (hold and drag to cancel or pre-listen),
 * PAUSE/PLAY (reviewing a clip with send and cancel buttons).
 */
public class VoicePanelView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	private ImageView ib_press_talk;
	private RoundProgressBar progress;

	private Context context;
	private TextView tv_record_tip;

	private ImageView iv_pre_listen;

	private ImageView iv_cancle_send;

	private View leftLine, rightLine;
	private View ll_operation;
	private Button btn_cancle, btn_send;

	private VoiceClickListener listener;
	private boolean cancle = false;
	private boolean stop = false;
	private STATE state = STATE.IDLE;

	/**
	 * Goes through the inflating constructor and then looks up the children itself, as no XML
	 * inflation calls onFinishInflate here.
	 */
	public VoicePanelView(Context context) {
		this(context, null);
		onFinishInflate();
	}

	public VoicePanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.speak_layout_voice_panel, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tv_record_tip = (TextView) findViewById(R.id.tv_record_tip);
		ib_press_talk = (ImageView) findViewById(R.id.ib_press_talk);
		progress = (RoundProgressBar) findViewById(R.id.playProgress);

		iv_pre_listen = (ImageView) findViewById(R.id.iv_pre_listen);
		iv_cancle_send = (ImageView) findViewById(R.id.iv_cancle_send);
		leftLine = findViewById(R.id.left_line);
		rightLine = findViewById(R.id.right_line);

		ll_operation = findViewById(R.id.ll_operation);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_send = (Button) findViewById(R.id.btn_send);
		ib_press_talk.setOnTouchListener(this);
		btn_cancle.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		// Applies the IDLE look before any touch arrives.
		updateUI();
	}

	public void setClickListener(VoiceClickListener listner) {
		this.listener = listner;
	}

	public interface VoiceClickListener {
		void onRecord();

		void onStopRecord();

		void onPlayVoice(View view);

		void onPauseVoice(View view);

		void onSendVoice(View view);

		void onNoListenSendVoice();

		void onCancleSend();

		void onShowTime(boolean flag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancle:
				if (listener != null) {
					listener.onCancleSend();
					// The state changes only when a listener is attached, so without one the panel
					// stays where it is.
					state = STATE.IDLE;
					updateUI();
				}
				break;
			case R.id.btn_send:
				if (listener != null) {
					listener.onSendVoice(v);
					state = STATE.IDLE;
					updateUI();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press outside IDLE, for example in PAUSE, does not restart recording, but the
				// touch is still tracked so that the release can toggle play.
				if (state == STATE.IDLE && listener != null) {
					listener.onRecord();
					state = STATE.RECORD;
				}
				updateUI();
				break;
			case MotionEvent.ACTION_MOVE:
				// The targets are tested in screen coordinates. They are visible only in RECORD,
				// and inRangeOfView ignores GONE views, so dragging elsewhere has no effect.
				if (inRangeOfView(iv_cancle_send, event)) {
					iv_cancle_send.setBackgroundResource(R.drawable.gray_circle_bg);
					tv_record_tip.setText(R.string.cancle_send);
					if (listener != null) {
						// Hovering over a target hides the running time so the target's hint stays
						// readable.
						listener.onShowTime(false);
					}
				} else if (inRangeOfView(iv_pre_listen, event)) {
					iv_pre_listen.setBackgroundResource(R.drawable.gray_circle_bg);
					tv_record_tip.setText(R.string.pre_listen);
					if (listener != null) {
						listener.onShowTime(false);
					}
				} else {
					iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
					iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);
					if (listener != null) {
						listener.onShowTime(true);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Both flags are reset on every release so that the send check below sees only
				// this gesture.
				cancle = false;
				stop = false;
				if (inRangeOfView(iv_cancle_send, event)) {
					cancle = true;
					if (listener != null) {
						listener.onCancleSend();
						state = STATE.IDLE;
					}
				} else if (inRangeOfView(iv_pre_listen, event)) {
					stop = true;
					if (listener != null) {
						listener.onStopRecord();
						state = STATE.PAUSE;
					}
				} else if (inRangeOfView(ib_press_talk, event)) {
					if (state == STATE.PAUSE) {
						if (listener != null) {
							state = STATE.PLAY;
							// The state is set before the call, so if playback is refused the
							// panel still shows PLAY.
							listener.onPlayVoice(v);
						}

					} else if (state == STATE.PLAY) {
						if (listener != null) {
							listener.onPauseVoice(v);
							state = STATE.PAUSE;
						}
					}

				}

				// released elsewhere while recording: send without listening first
				if (listener != null && !cancle && !stop && state != STATE.PLAY && state != STATE.PAUSE) {
					state = STATE.IDLE;
					listener.onNoListenSendVoice();
				}
				updateUI();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE.RECORD && listener != null) {
					listener.onCancleSend();
					state = STATE.IDLE;
				}
				updateUI();
				break;
		}
		// Always consumes the event, so MOVE and UP keep arriving after the press.
		return true;
	}

	private void updateUI() {
		switch (state) {
			case IDLE:
				// context is set only by the two-argument constructor.
				setTextColor(context.getResources().getColor(R.color.app_color));
				tv_record_tip.setText(R.string.press_to_talk);
				ll_operation.setVisibility(View.INVISIBLE);
				iv_pre_listen.setVisibility(View.GONE);
				iv_cancle_send.setVisibility(View.GONE);
				leftLine.setVisibility(View.GONE);
				rightLine.setVisibility(View.GONE);
				ib_press_talk.setImageResource(R.drawable.press_to_talk);
				progress.setVisibility(View.GONE);
				iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
				iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);

				break;
			case RECORD:
				iv_pre_listen.setVisibility(View.VISIBLE);
				iv_cancle_send.setVisibility(View.VISIBLE);
				leftLine.setVisibility(View.VISIBLE);
				rightLine.setVisibility(View.VISIBLE);
				ll_operation.setVisibility(View.INVISIBLE);
				ib_press_talk.setImageResource(R.drawable.press_to_talk);
				progress.setVisibility(View.GONE);
				break;

			case PLAY:
				ib_press_talk.setImageResource(R.drawable.voice_playing);
				ll_operation.setVisibility(View.VISIBLE);
				iv_pre_listen.setVisibility(View.GONE);
				iv_cancle_send.setVisibility(View.GONE);
				leftLine.setVisibility(View.GONE);
				rightLine.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
				break;
			case PAUSE:
				ib_press_talk.setImageResource(R.drawable.voice_play);
				ll_operation.setVisibility(View.VISIBLE);
				iv_pre_listen.setVisibility(View.GONE);
				iv_cancle_send.setVisibility(View.GONE);
				leftLine.setVisibility(View.GONE);
				rightLine.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
				iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);

				break;
		}
	}

	/**
	 * Returns true when the raw touch point lies inside the view's on-screen rectangle, edges
	 * included. A GONE view never matches.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		boolean b = false;
		if (view.getVisibility() != GONE) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
				b = false;
			} else {
				b = true;
			}
		}
		return b;
	}

	public void scaleAnimRun(View view) {
		// Shrinks to half size around a pivot at 70% of the width and height. The fill-after flag
		// is false, so the view snaps back when the 400 ms animation ends.
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.7F, Animation.RELATIVE_TO_SELF, 0.7F);
		scaleAnim.setDuration(400);
		scaleAnim.setFillAfter(false);
		view.setAnimation(scaleAnim);
		scaleAnim.startNow();
	}

	public enum STATE {
		RECORD, PLAY, PAUSE, IDLE
	}

	public ImageView getPlayBtn() {
		return ib_press_talk;
	}

	public Button getSendBtn() {
		return btn_send;
	}

	public void setTime(String time) {
		tv_record_tip.setText(time);
	}

	public void setTextColor(int color) {
		tv_record_tip.setTextColor(color);
	}

	public void updateProgress(int progress) {
		this.progress.setProgress(progress);
	}

	public RoundProgressBar getProgressBar() {
		return progress;
	}

	/**
	 * Lets the listener force a state, such as IDLE after the 60 s auto-send, and redraws to
	 * match.
	 */
	public void setState(STATE state) {
		this.state = state;
		updateUI();
	}

}
