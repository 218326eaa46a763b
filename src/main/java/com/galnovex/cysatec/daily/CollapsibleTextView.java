package com.galnovex.cysatec.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Dip;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private static final String shrink_up = "收起";
    private static final String spread = "展开";
    private static final int DEFAULT_MAX_LINE_COUNT = 4;
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINK_UP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    private TextView desc;
    private LinearLayout mShowOrHideLayout;
    private TextView mOperationText;
    private int mState;
    private boolean flag;
    private Context context;
    private View view;
    private View line1;
    private View line2;
    private View line;
    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.view = inflate(context, R.layout.collapsible_textview, this);
        view.setPadding(0, -1, 0, 0);
        this.desc = (TextView) view.findViewById(R.id.daily_content_text);
        this.mShowOrHideLayout = (LinearLayout) view.findViewById(R.id.daily_text_show_layout);
        this.mOperationText = (TextView) mShowOrHideLayout.findViewById(R.id.daily_text_show);
        this.line1 = view.findViewById(R.id.daily_content_text_line1);
        this.line2 = view.findViewById(R.id.daily_content_text_line2);
        this.line = view.findViewById(R.id.daily_summary_line);
        mShowOrHideLayout.setOnClickListener(this);
    }


    private void setViewHeight(int type){
        int maxLine = DEFAULT_MAX_LINE_COUNT;
        maxLine = desc.getLineCount();
        // When collapsed, the height uses at most 4 lines. When expanded, it uses the full line
        // count.
        if (type == COLLAPSIBLE_STATE_SPREAD && maxLine > DEFAULT_MAX_LINE_COUNT) {
            maxLine = DEFAULT_MAX_LINE_COUNT;
        }
        // Each line is 16 dp, plus 25 dp for the toggle row, though no toggle is shown for short
        // text. The summary line is 10 dp shorter with no toggle, and 35 dp shorter otherwise.
        int f=(int) new Dip(context.getResources()).$16*maxLine+(int) new Dip(context.getResources()).$25;
        if (type == COLLAPSIBLE_STATE_NONE) {
            f=(int) new Dip(context.getResources()).$16*maxLine;
        }
        RelativeLayout.LayoutParams linearParams = (android.widget.RelativeLayout.LayoutParams) line1.getLayoutParams();
        linearParams.height =f;
        line1.setLayoutParams(linearParams);
        linearParams = (android.widget.RelativeLayout.LayoutParams) line2.getLayoutParams();
        linearParams.height =f;
        line2.setLayoutParams(linearParams);
        if (type == COLLAPSIBLE_STATE_NONE) {
            f=f-(int) new Dip(context.getResources()).$10;
        }else {
            f=f-(int) new Dip(context.getResources()).$35;
        }
        linearParams = (android.widget.RelativeLayout.LayoutParams) line.getLayoutParams();
        linearParams.height =f;
        line.setLayoutParams(linearParams);
    }
    /**
     * 设置CollapsibleTextView的内容及内容的折叠状态
     *
     * @param charSequence 需要设置的内容
     */
    public final void setDesc(CharSequence charSequence, TextView.BufferType bufferType) {
        this.desc.setText(charSequence, bufferType);
        // Rich text starts expanded, so the first layout pass collapses it to 4 lines. Plain text
        // starts in the NONE state, which keeps it expanded and shows no toggle.
        mState = COLLAPSIBLE_STATE_SPREAD;
        desc.setMaxLines(Integer.MAX_VALUE);
        flag = false;
        requestLayout();
    }

    /**
     * 设置CollapsibleTextView的内容及内容的折叠状态
     *
     * @param charSequence 需要设置的内容
     */
    public final void setDesc(String charSequence) {
        this.desc.setText(charSequence);
        mState = COLLAPSIBLE_STATE_NONE;
        desc.setMaxLines(Integer.MAX_VALUE);
        flag = false;
        requestLayout();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Clearing the flag makes the next onLayout run the toggle once.
        flag = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag makes this run once per content change or click. Without it, every layout pass
        // would toggle the state again.
        if (!flag) {
            flag = true;
            if (desc.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                // 如果内容行数本来就比默认行数少,则不需要进行折叠操作
                mState = COLLAPSIBLE_STATE_NONE;
                mShowOrHideLayout.setVisibility(View.GONE);
                // Allowing one extra line keeps text of exactly 4 lines from being cut off.
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT+1);
            } else {
                if (runnable == null) {
                    runnable = new InnerRunnable();
                }
                // The change is posted because changing maxLines and layout params inside onLayout
                // would re-enter layout.
                post(runnable);
            }
        }
    }

    /**
     * 内部类实现折叠操作
     */
    private class InnerRunnable implements Runnable {
        @Override
        public void run() {
			/* 设置收起full的内容 */
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                mShowOrHideLayout.setVisibility(View.VISIBLE);
                mOperationText.setText(spread);
                mState = COLLAPSIBLE_STATE_SHRINK_UP;
                setViewHeight(COLLAPSIBLE_STATE_SPREAD);
			/* 设置展全full文本 */
            } else if(mState == COLLAPSIBLE_STATE_SHRINK_UP) {
                desc.setMaxLines(Integer.MAX_VALUE);
                mShowOrHideLayout.setVisibility(View.VISIBLE);
                mOperationText.setText(shrink_up);
                mState = COLLAPSIBLE_STATE_SPREAD;
                setViewHeight(COLLAPSIBLE_STATE_SHRINK_UP);
            }else{
                mState = COLLAPSIBLE_STATE_NONE;
                mShowOrHideLayout.setVisibility(View.GONE);
                setViewHeight(COLLAPSIBLE_STATE_NONE);
            }
        }
    }

    private InnerRunnable runnable;
}
