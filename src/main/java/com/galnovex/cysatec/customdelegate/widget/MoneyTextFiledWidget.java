package com.galnovex.cysatec.customdelegate.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.BaseMoneyDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.CashierInputFilter;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerSingleTextFiledWidget;
import com.galnovex.cysatec.utils.InputFilterUtil;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.StringFormatUtils;
import com.galnovex.cysatec.utils.Utility;

/**
 * Labelled amount input. Listener callbacks report the row position stored in the holder's
 * ll_abbreviation tag.
 */
public class MoneyTextFiledWidget extends LinearLayout {

	private Context context;
	private TextView tv_label;
	private EditText et_value;
	private ImageView btn;
	private TextView line;
	private boolean flag=false;
	public CustomerSingleTextFiledWidget.TextWatchListener textWatcherListener;
    public BaseMoneyDelegate.DogViewHolder holder;
    public CustomerSingleTextFiledWidget.TextOnClickListener textOnClickListener;

    public interface TextOnClickListener {
        void getTextOnClickListener();
    }

    public interface TextWatchListener {
        public void getTextWatcherValue(CharSequence s, int poi);
    }
	
	public MoneyTextFiledWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		View view=inflate(context, R.layout.widget_money_item,this);
		tv_label=(TextView)view.findViewById(R.id.customer_create_label);
		et_value=(EditText)view.findViewById(R.id.customer_create_value);
        btn=(ImageView)view.findViewById(R.id.customer_name_search);
		line=(TextView)view.findViewById(R.id.customer_name_line);
	}
	
	public void setTextView(String str) {
		tv_label.setText(str);
	}

    /**
     * Showing the button also installs a click handler that calls textOnClickListener. That
     * listener must be set before any click, or the handler throws a NullPointerException.
     */
    public void setSearchVisiable(boolean isVisiable) {
        if (isVisiable) {
            btn.setVisibility(VISIBLE);
            line.setVisibility(VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textOnClickListener.getTextOnClickListener();
                }
            });
        } else {
            btn.setVisibility(GONE);
            line.setVisibility(GONE);
        }
    }

    /**
     * Only locks the field. Passing true never re-enables a field that was disabled earlier.
     */
    public void canEdit(boolean canEdit) {
        if (!canEdit) {
            et_value.setHint("");
            et_value.setFocusable(false);
            et_value.setEnabled(false);
        }
    }

	public void setTextViewMust(String str, boolean isMust) {
		if(isMust) {
			// For required fields, " *" is appended and the span formatting is applied to the
			// whole label.
			String myName=str + " *";
			SpannableString myName2=StringFormatUtils.getSpanerStringFormat(myName);
			tv_label.setText(myName2);
		}else {
			tv_label.setText(str);
		}
	}

    public void setMoneyType(Context context) {
        Utility.initAmountEditText(context, et_value);
    }

	public void setTextView(String str, int visibility) {
		tv_label.setText(str);
		line.setVisibility(visibility);
	}
	
	public void setEditText(String str) {
		et_value.setText(str);
	}

    /**
     * Empty or null input is shown as a single space. getEditTextValue trims it back to "".
     */
    public void setEditText(String str, boolean editable) {
        if (TextUtils.isEmpty(str)) {
            et_value.setText(" ");
        } else {
            et_value.setText(str);
        }
        et_value.setFocusable(editable);
    }

    /**
     * isCustomField only controls touch focus. The search button is shown no matter what is
     * passed.
     */
    public void setEditText(String str, boolean isCustomField, int id) {
        et_value.setText(str);
        et_value.setFocusableInTouchMode(isCustomField);
        btn.setVisibility(VISIBLE);
    }

    /**
     * Each call adds another MaxLengthWatcher. Repeated calls stack watchers on the same field.
     */
    public void setEditText(int len) {
        et_value.addTextChangedListener(new MaxLengthWatcher(len, et_value, context.getResources().getString(R.string.text_error), true));
    }

    public void setEditTextMessage(int len, String str) {
        et_value.addTextChangedListener(new MaxLengthWatcher(len, et_value, str, true));
    }
	
	public void setEditTextNum() {
        setEditTextNum(true);
	}

    public void setEditTextNum(boolean isShow) {
        et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (isShow) {
            line.setVisibility(View.VISIBLE);
        }
    }
	
	public String getTextViewValue() {
		String text=tv_label.getText().toString().trim();
		return text;
	}
	
	public String getEditTextValue() {
		String text=et_value.getText().toString().trim();
		return text;
	}

    /**
     * Replaces every existing filter, including any set by setDecimalNum or setChineseOnly.
     */
    public void setLengthFilter(int length) {
        et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setDigitOnly() {
        et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * @param attrlen 整数位长度
     * @param attrPrec 小数位长度
     */
    public void setDecimalNum(int attrlen, int attrPrec) {
        // Hint zeros come from a 15-character string, so attrPrec above 15 makes
        // substring throw.
        et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        String larg_result = "000000000000000";
        int larg_resultLen;
        // One extra character is allowed for the decimal point. For example, attrlen 10 and
        // attrPrec 2 allow 13 characters, with hint "0.00".
        int lenSum = attrlen + attrPrec;
        if (attrPrec > 0) {
            larg_resultLen = attrPrec;

            String dicimalLen = larg_result.substring(0, larg_resultLen);
            et_value.setHint("0." + dicimalLen);

            InputFilter[] filters = {new CashierInputFilter(lenSum + 1, attrPrec), new InputFilter.LengthFilter(lenSum + 1)};//小数输入控制
            et_value.setFilters(filters);
        } else {
            // Integer-only case: the hint is just "0", and the length limit is attrlen + 0.
            larg_resultLen = attrlen;
            String intLen = larg_result.substring(0, Math.min(larg_resultLen, larg_result.length()));
            et_value.setHint("" + 0);

            InputFilter[] filters = {new CashierInputFilter(lenSum, attrPrec), new InputFilter.LengthFilter(lenSum)};//小数输入控制
            et_value.setFilters(filters);
        }
    }

    public void setChineseOnly() {
        et_value.setFilters(InputFilterUtil.getChineseFilter());
    }

    public void setOnTextWatchListener(CustomerSingleTextFiledWidget.TextWatchListener mWatcherListener, BaseMoneyDelegate.DogViewHolder mHolder) {
        this.textWatcherListener = mWatcherListener;
        this.holder = mHolder;
    }

    public void setTextOnClickListener(CustomerSingleTextFiledWidget.TextOnClickListener listener) {
        this.textOnClickListener = listener;
    }

    /**
     * Removes the watcher stored in the tag before adding a new one. Without this, rebinding a
     * recycled view would stack watchers. Focus is cleared first.
     */
    public void addTextWatchListener() {
        et_value.clearFocus();
        if (et_value.getTag() instanceof TextWatcher) {
            et_value.removeTextChangedListener((TextWatcher) et_value.getTag());
        }
        MyTextWatcher textWatcher = new MyTextWatcher(holder);
        et_value.addTextChangedListener(textWatcher);
        et_value.setTag(textWatcher);
    }

    class MyTextWatcher implements TextWatcher {
        private BaseMoneyDelegate.DogViewHolder holder;

        public MyTextWatcher(BaseMoneyDelegate.DogViewHolder mHolder) {
            this.holder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag must hold an Integer, or unboxing throws. Every change reports the current
            // text with this position.
            int poi = (int) holder.ll_abbreviation.getTag();
            if (TextUtils.isEmpty(s)) {
                // Empty text is passed on as "" rather than the Editable.
                textWatcherListener.getTextWatcherValue("", poi);
            } else {
                textWatcherListener.getTextWatcherValue(s, poi);
            }
        }
    }
}
