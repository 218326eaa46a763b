package com.selrivo.youpu.view;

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

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.R;

/**
 * 按住录音，拖到试听或取消区域松开可试听或取消，直接松开则不试听直接发送
 *
 */
public class VoicePanelView extends LinearLayout implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Circular playback progress; shown only in PLAY state.
     */
    private RoundProgressBar progress;

    /**
     * RECORD while the button is held, PAUSE once a recording has stopped and can be previewed,
     * PLAY while the preview plays, IDLE when nothing is pending.
     */
    public static enum STATE {
        RECORD, PLAY, PAUSE, IDLE
    }

    /**
     * Starts IDLE, so the first press on the talk button starts a recording.
     */
    private STATE state = STATE.IDLE;
    /**
     * Set on every ACTION_UP from where the finger is released; they suppress the direct send
     * after cancel or preview.
     */
    private boolean cancle = false, stop = false;
    private Button btn_cancle, btn_send;
    private ImageView ib_press_talk, iv_pre_listen, iv_cancle_send;
    private LinearLayout ll_voice_left, ll_voice_right;
    private View leftLine, rightLine, sepLine, ll_operation;
    private TextView tv_record_tip;
    private Context context;

    public VoicePanelView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    /**
     * Inflates the layout into this view with attach true, so onFinishInflate can find the child
     * views by id.
     */
    public VoicePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_voice_panel, this,
                true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tv_record_tip = (TextView) findViewById(R.id.tv_record_tip);
        ib_press_talk = (ImageView) findViewById(R.id.ib_press_talk);
        progress = (RoundProgressBar) findViewById(R.id.playProgress);// 播放进度
        iv_pre_listen = (ImageView) findViewById(R.id.iv_pre_listen);
        iv_cancle_send = (ImageView) findViewById(R.id.iv_cancle_send);
        ll_voice_left = (LinearLayout) findViewById(R.id.ll_voice_left);
        ll_voice_right = (LinearLayout) findViewById(R.id.ll_voice_right);
        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        ll_operation = findViewById(R.id.ll_operation);
        sepLine = findViewById(R.id.seperate_line);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_send = (Button) findViewById(R.id.btn_send);

        ib_press_talk.setOnTouchListener(this);
        btn_cancle.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        updateUI();
    }

    public void setClickListener(VoiceClickListener listener) {
        this.listener = listener;
    }

    private VoiceClickListener listener;

    public interface VoiceClickListener {
        void onSendVoice(View view);

        void onNoListenSendVoice();

        void onPauseVoice(View view);

        void onPlayVoice(View view);

        void onRecord();

        void onStopRecord();

        void onCancleSend();

        void onShowTime(boolean show);
    }

    /**
     * Cancel and send return the panel to IDLE only when a listener is set; otherwise nothing
     * happens.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (listener != null) {
                    listener.onCancleSend();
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
        NBSEventTrace.onTouchEvent(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ib_press_talk.setPressed(true);
                // A recording starts only from IDLE and only with a listener. A press in PLAY or
                // PAUSE just updates the pressed look, and the release toggles playback.
                if (state == STATE.IDLE) {
                    if (listener != null) {
                        listener.onRecord();
                        state = STATE.RECORD;
                    }
                }
                updateUI();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cancel area is tested first, so where the two areas overlap the finger
                // counts as cancel.
                if (inRangeOfView(iv_cancle_send, event)) {
                    iv_cancle_send.setBackgroundResource(R.drawable.gray_circle_bg);
                    tv_record_tip.setText(R.string.cancle_send);
                    if (listener != null) {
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
                ib_press_talk.setPressed(false);
                // Computed before any state change, so the send check below sees where the finger
                // was released.
                cancle = inRangeOfView(iv_cancle_send, event);
                stop = inRangeOfView(iv_pre_listen, event);
                if (inRangeOfView(iv_cancle_send, event)) {
                    if (listener != null) {
                        listener.onCancleSend();
                        state = STATE.IDLE;
                    }
                } else if (inRangeOfView(iv_pre_listen, event)) {
                    if (listener != null) {
                        listener.onStopRecord();
                        state = STATE.PAUSE;
                    }
                } else if (inRangeOfView(ib_press_talk, event)) {
                    if (state == STATE.PAUSE) {
                        if (listener != null) {
                            state = STATE.PLAY;
                            listener.onPlayVoice(v);
                        }
                    } else if (state == STATE.PLAY) {
                        if (listener != null) {
                            listener.onPauseVoice(v);
                            state = STATE.PAUSE;
                        }
                    }
                }
                // Releasing outside both areas sends without a preview, unless a preview is
                // playing or paused. For example, releasing on the talk button after recording
                // sends directly.
                if (listener != null && !cancle && !stop) {
                    if (state != STATE.PLAY && state != STATE.PAUSE) {
                        state = STATE.IDLE;
                        listener.onNoListenSendVoice();
                    }
                }
                updateUI();
                break;
            case MotionEvent.ACTION_CANCEL:
                ib_press_talk.setPressed(false);
                if (state == STATE.RECORD && listener != null) {
                    listener.onCancleSend();
                    state = STATE.IDLE;
                }
                updateUI();
                break;
        }
        return true;
    }

    /**
     * Sets child visibility for the current state. Buttons are GONE outside RECORD, so
     * inRangeOfView never matches them then.
     */
    private void updateUI() {
        switch (state) {
            case IDLE:
                // Uses the field set in the two-argument constructor.
                setTextColor(context.getResources().getColor(
                        R.color.color_05a57f));
                tv_record_tip.setText(R.string.press_to_talk);
                ll_operation.setVisibility(View.INVISIBLE);
                sepLine.setVisibility(View.INVISIBLE);
                ll_voice_right.setVisibility(View.GONE);
                ll_voice_left.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
                ib_press_talk.setImageResource(R.drawable.voice_recording);
                progress.setVisibility(View.GONE);
                iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
                iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);
                break;
            case RECORD:
                ll_voice_left.setVisibility(View.VISIBLE);
                ll_voice_right.setVisibility(View.VISIBLE);
                leftLine.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.VISIBLE);
                ll_operation.setVisibility(View.INVISIBLE);
                sepLine.setVisibility(View.INVISIBLE);
                ib_press_talk.setImageResource(R.drawable.voice_recording);
                progress.setVisibility(View.GONE);
                break;
            case PLAY:
                ib_press_talk.setImageResource(R.drawable.voice_pause_selector);
                ll_operation.setVisibility(View.VISIBLE);
                sepLine.setVisibility(View.VISIBLE);
                ll_voice_left.setVisibility(View.GONE);
                ll_voice_right.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
                ib_press_talk.setImageResource(R.drawable.voice_playing_selector);
                ll_operation.setVisibility(View.VISIBLE);
                sepLine.setVisibility(View.VISIBLE);
                ll_voice_left.setVisibility(View.GONE);
                ll_voice_right.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                iv_pre_listen.setBackgroundResource(R.drawable.gray_ring);
                iv_cancle_send.setBackgroundResource(R.drawable.gray_ring);
                break;
            default:
                break;
        }
    }

    /**
     * GONE views never match, but INVISIBLE ones still can. Uses raw screen coordinates with
     * inclusive edges. For a view at x=100 with width 50, rawX from 100 to 150 matches.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        boolean flag = false;
        if (view.getVisibility() != View.GONE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) ||
                    ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 录音闪烁特效
     *
     * @param btn
     */
    public void scaleAnimRun(View btn) {
        // Shrinks to half size around the point 70% across and 70% down, over 400 ms. The end
        // scale is not kept.
        ScaleAnimation sa = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF,
                0.7f);
        sa.setDuration(400);
        sa.setFillAfter(false);
        btn.setAnimation(sa);
        sa.startNow();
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

    /**
     * 更新进度条
     *
     * @param progress
     */
    public void updateProgress(int progress) {
        this.progress.setProgress(progress);
    }

    public RoundProgressBar getProgressBar() {
        return progress;
    }

    /**
     * Lets callers move the panel to another state, for example after playback ends, and refreshes
     * the layout.
     */
    public void setState(STATE state) {
        this.state = state;
        updateUI();
    }
}
