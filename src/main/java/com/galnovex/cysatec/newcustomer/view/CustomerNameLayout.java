package com.galnovex.cysatec.newcustomer.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.utils.InputFilterUtil;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.ToastCustom;

/**
 * Editable form row with label, value, optional right button and divider.
 */
public class CustomerNameLayout extends LinearLayout {

    private TextView tv_label;
    private EditText et_value;
    private ImageView btn;
    private TextView line;
    private boolean flag = false;
    private Context context;
    public TextWatchListener textWatcherListener;

    public CustomerNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = inflate(context, R.layout.customer_create_item, this);
        tv_label = (TextView) view.findViewById(R.id.customer_create_label);
        et_value = (EditText) view.findViewById(R.id.customer_create_value);
        btn = (ImageView) view.findViewById(R.id.right_button);
        line = (TextView) view.findViewById(R.id.customer_name_line);
    }

    public void setTextView(String label) {
        tv_label.setText(label);
    }

    public void setTextView(String label, int v) {
        tv_label.setText(label);
        line.setVisibility(v);
    }

    public void setEditText(String value) {
        et_value.setText(value);
    }

    public void setEditText(String value, boolean focusable) {
        if (TextUtils.isEmpty(value)) {
            // A single space stands in for empty so the field is never blank; getEditTextValue
            // trims it back to "".
            et_value.setText(" ");
        } else {
            et_value.setText(value);
        }
        et_value.setFocusable(focusable);
    }

    /**
     * The drawable argument is ignored; only the button is shown.
     */
    public void setEditText(String value, boolean focusable, int drawable) {
        et_value.setText(value);
        et_value.setFocusableInTouchMode(focusable);
        btn.setVisibility(VISIBLE);
    }

    public void setEditText(int l) {
        et_value.addTextChangedListener(new MaxLengthWatcher
                (l, et_value, context.getResources().getString(R.string.text_error), true));
    }

    /**
     * messageCode is shown as the over-length message text itself, not looked up as a resource.
     */
    public void setEditTextMessage(int l, String messageCode) {
        et_value.addTextChangedListener(new MaxLengthWatcher(l, et_value, messageCode, true));
    }

    public void setEditTextNum() {
        setEditTextNum(true);
    }

    /**
     * 设置数字键盘。同时设置是否显示分割线
     *
     * @param isShow 是否显示分割线
     */
    public void setEditTextNum(boolean isShow) {
        et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (isShow) {
            line.setVisibility(VISIBLE);
        }
    }

    public String getTextViewValue() {
        return tv_label.getText().toString().trim();
    }

    public String getEditTextValue() {
        return et_value.getText().toString().trim();
    }

    public void setChineseOnly() {
        // Replaces any existing input filters rather than adding to them.
        et_value.setFilters(InputFilterUtil.getChineseFilter());
    }

    public void setOnTextWatchListener(TextWatchListener textWatcherListener) {
        this.textWatcherListener = textWatcherListener;
    }

    public void addTextWatchListener() {
        // Adds a new watcher on every call; repeated calls stack duplicates.
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The flag blocks re-entry if the listener edits the text during its own callback.
                if (!flag) {
                    flag = true;
                    textWatcherListener.getTextWatcherValue(s);
                    flag = false;
                }
            }
        });
    }


    public interface TextWatchListener {
        void getTextWatcherValue(CharSequence str);
    }

}
