package com.galnovex.cysatec.filter.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * One labelled input row: title, editable value, optional trailing text and a delete icon that
 * appears only while text is present.
 */
public class BaseFilterItemView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvEnd;
    private EditText etValue;
    private ImageView ivDel;

    public BaseFilterItemView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Inflates with this as parent, so the row's children attach directly to this
        // LinearLayout.
        View inflate = View.inflate(context, R.layout.filter_bottom_item, this);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvEnd = (TextView) inflate.findViewById(R.id.tv_end);
        etValue = (EditText) inflate.findViewById(R.id.et_value);
        ivDel = (ImageView) inflate.findViewById(R.id.iv_del);

        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's length rather than s, so the icon matches the field's state
                // after this change.
                if (etValue.getText().length() == 0) {
                    ivDel.setVisibility(INVISIBLE);
                } else {
                    ivDel.setVisibility(VISIBLE);
                }
                // The external listener is optional and read on every change, so it can be set or
                // replaced after construction.
                if (getOnTextChange() != null) {
                    getOnTextChange().onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged first, which hides the icon, before the clear
                // listener runs.
                etValue.setText("");
                etValue.requestFocus();
                if (getOnTextClearListener() != null) {
                    getOnTextClearListener().onClear();
                }
            }
        });

        // Attribute indexes 0 to 5 follow the order of entries in R.styleable.BaseFilterItemView;
        // reordering the declared attributes changes which value each index reads.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseFilterItemView, 0, 0);
        // When built from code with no attributes, no defaults are applied and the array is left
        // unrecycled.
        if (attrs != null) {
            try {
                String title = typedArray.getString(1);
                boolean showEndText = typedArray.getBoolean(0, false);
                String endText = typedArray.getString(2);
                String hint = typedArray.getString(3);
                int inputType = typedArray.getInt(4, 0);
                // A missing maxLength reads as 0, which leaves the field without a length limit.
                int maxLength = typedArray.getInt(5, 0);

                setTitle(title);
                setEndText(endText);
                showEndText(showEndText);

                setHint(hint);
                // setFilters replaces any existing input filters, so only this length filter
                // remains.
                setMaxLength(maxLength);
                setInputType(inputType);

            } finally {
                typedArray.recycle();
            }
        }
    }

    public OnTextClearListener getOnTextClearListener() {
        return onTextClearListener;
    }

    public void setOnTextClearListener(OnTextClearListener onTextClearListener) {
        this.onTextClearListener = onTextClearListener;
    }

    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    private OnTextChange onTextChange;
    private OnTextClearListener onTextClearListener;

    public OnTextChange getOnTextChange() {
        return onTextChange;
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public void setInputType(int inputType) {
        // Any value other than INPUT_SUM, including the default 0, gives plain text input.
        // TYPE_CLASS_NUMBER allows digits only, with no decimal point or sign.
        if (inputType == INPUT_SUM) {
            getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        }
        invalidate();
        requestLayout();
    }

    public static final int INPUT_SUM = 0x01;

    public void setHint(String hint) {
        etValue.setHint(hint);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEndText(String text) {
        tvEnd.setText(text);
    }

    public void showEndText(boolean show) {
        if (show) {
            tvEnd.setVisibility(VISIBLE);
        } else {
            tvEnd.setVisibility(GONE);
        }
    }


    public EditText getEditText() {
        return etValue;
    }


    public interface OnTextChange {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface OnTextClearListener {
        void onClear();
    }

}
