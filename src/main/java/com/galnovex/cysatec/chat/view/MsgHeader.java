package com.galnovex.cysatec.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galnovex.cysatec.R;

public class MsgHeader extends LinearLayout {
    private LinearLayout mContainer;
    private ProgressBar progress;

    /**
     * Pull header states; setState only toggles the progress bar between refreshing and the rest.
     */
    public final static int STATE_NORMAL = 0;

    public final static int STATE_READY = 1;

    public final static int STATE_REFRESHING = 2;

    private int mState = STATE_NORMAL;


    public MsgHeader(Context context) {
        super(context);
        initView(context);
    }

    public MsgHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Starts at zero height so the header is hidden until setVisiableHeight grows it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_message_header, null);
        progress = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
        addView(mContainer, lp);
        // Bottom gravity keeps the content pinned to the lower edge while the height grows.
        setGravity(Gravity.BOTTOM);
    }


    public void setState(int state) {
        // Repeating the current state does nothing.
        if (state == mState) return ;

        if (state == STATE_REFRESHING) {    // 显示进度
            progress.setVisibility(View.VISIBLE);
        } else {    // 隐藏进度
            progress.setVisibility(View.INVISIBLE);
        }

        switch(state){
            case STATE_NORMAL:

                break;
            case STATE_READY:
                break;
            case STATE_REFRESHING:

                break;
            default:
        }

        mState = state;
    }

    /**
     * Negative heights are clamped to 0.
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which may lag a height just set before the next layout
        // pass.
        return mContainer.getHeight();
    }
}
