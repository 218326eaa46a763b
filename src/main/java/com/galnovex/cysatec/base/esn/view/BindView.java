package com.galnovex.cysatec.base.esn.view;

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
 * 绑定界面
 */
public class BindView extends LinearLayout {

    private ImageView bindImage;
    private TextView bindStatusTV;
    private TextView bindInfoTV;
    private Button actionBtn1;
    private Button actionBtn2;

    /**
     * 绑定图片
     */
    private Drawable mImage;
    /**
     * 绑定状态
     */
    private String mState;
    /**
     * 绑定信息
     */
    private String mInfo;
    /**
     * 绑定1按钮文字
     */
    private String mAction1;
    /**
     * 绑定2按钮文字
     */
    private String mAction2;

    /**
     * Text and image come from XML attributes; an empty text hides its view rather than showing
     * blank space.
     */
    public BindView(Context context) {
        this(context, null);
    }

    public BindView(Context context, AttributeSet attrs, int defStyle) {
        // The attrs argument is passed on, so XML attributes are read through this constructor.
        this(context, attrs);
    }

    public BindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated before attributes are read; children are looked up once the values are stored.
        LayoutInflater.from(context).inflate(R.layout.ckp_ui_bind_view, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BindView);
        mImage = typedArray.getDrawable(R.styleable.BindView_image);
        mState = typedArray.getString(R.styleable.BindView_state);
        mInfo = typedArray.getString(R.styleable.BindView_info);
        mAction1 = typedArray.getString(R.styleable.BindView_action1);
        mAction2 = typedArray.getString(R.styleable.BindView_action2);
        // Recycled right after reading because the TypedArray is a shared resource.
        typedArray.recycle();
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindImage = (ImageView) findViewById(R.id.bind_image);
        bindStatusTV = (TextView) findViewById(R.id.bind_status);
        bindInfoTV = (TextView) findViewById(R.id.bind_info);
        actionBtn1 = (Button) findViewById(R.id.bind_action_btn1);
        actionBtn2 = (Button) findViewById(R.id.bind_action_btn2);

        // Apply stored attribute values once children exist.
        setImage(mImage);
        setBindState(mState);
        setBindInfo(mInfo);
        setActionText1(mAction1);
        setActionText2(mAction2);
    }

    public void setImage(Drawable image) {
        bindImage.setImageDrawable(image);
    }

    public void setBindState(String state) {
        // Setting a nonempty value later makes a hidden view visible again.
        if (TextUtils.isEmpty(state)) {
            bindStatusTV.setVisibility(View.GONE);
        } else {
            bindStatusTV.setVisibility(View.VISIBLE);
            bindStatusTV.setText(state);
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
