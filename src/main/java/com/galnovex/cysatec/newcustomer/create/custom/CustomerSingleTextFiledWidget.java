package com.galnovex.cysatec.newcustomer.create.custom;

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
import com.galnovex.cysatec.customdelegate.BaseSingleEditDelegate.DogViewHolder;
import com.galnovex.cysatec.utils.InputFilterUtil;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.StringFormatUtils;
import com.galnovex.cysatec.utils.Utility;

/**
 * 
 * CustomerSingleTextFiledWidget:自定义组件展示
 *
 */
public class CustomerSingleTextFiledWidget extends LinearLayout {

	private TextView tv_label;
	private TextView line;
	private EditText et_value;
	private Context context;
	private boolean flag = false;
	private ImageView btn;

	public TextWatchListener textWatcherListener;
	public DogViewHolder holder;
	public TextOnClickListener textOnClickListener;

	public CustomerSingleTextFiledWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = inflate(context, R.layout.customer_create_item, this);
		tv_label = (TextView) view.findViewById(R.id.customer_create_label);
		et_value = (EditText) view.findViewById(R.id.customer_create_value);
		btn = (ImageView) view.findViewById(R.id.customer_name_search);
		line = (TextView) view.findViewById(R.id.customer_name_line);

	}

	public void setTextView(String label) {
		tv_label.setText(label);
	}

	public void setSearchVisiable(boolean isVisiable) {
		if (isVisiable) {
			btn.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// If no TextOnClickListener was set, a click on the search button throws.
					textOnClickListener.getTextOnClickListener();

				}
			});
		} else {
			btn.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}

	/**
	 * Only locks the field; passing true does not re-enable a field that was locked earlier.
	 */
	public void canEdit(boolean isCan) {
		if (!isCan) {
			et_value.setHint("");
			et_value.setFocusable(false);
			et_value.setEnabled(false);
		}
	}

	public void setTextViewMust(String label, boolean isMust) {
		if (isMust) {
			label = label + " *";
			SpannableString myName = StringFormatUtils.getSpanerStringFormat(label);
			tv_label.setText(myName);
		} else {
			tv_label.setText(label);
		}
	}

	public void setMoneyType(Context context) {
		Utility.initAmountEditText(context,et_value);
		et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	public void setTextView(String label, int v) {
		tv_label.setText(label);
		line.setVisibility(v);
	}

	public void setEditText(String value) {
		et_value.setText(value);
	}

	public void setEditText(String value, boolean focusable) {
		if(TextUtils.isEmpty(value)){
			// An empty value is shown as one space.
			et_value.setText(" ");
		}else{
			et_value.setText(value);
		}
		et_value.setFocusable(focusable);
	}

	public void setEditText(String value, boolean focusable, int v) {
		et_value.setText(value);
		et_value.setFocusableInTouchMode(focusable);
		btn.setVisibility(View.VISIBLE);
	}

	public void setEditText(int l) {
		et_value.addTextChangedListener(
				new MaxLengthWatcher(l, et_value, context.getResources().getString(R.string.text_error), true));
	}
	public void setEditTextMessage(int l,String message) {
		et_value.addTextChangedListener(
				new MaxLengthWatcher(l, et_value, message, true));
	}
	public void setEditTextNum() {
		setEditTextNum(true);
	}

	public void setEditTextNum(boolean b) {
		et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (b) {
			line.setVisibility(View.VISIBLE);
		}
	}

	public String getTextViewValue() {
		return tv_label.getText().toString().trim();
	}

	public String getEditTextValue() {
		return et_value.getText().toString().trim();
	}

	/*
	 * 设置最大长度
	 */
	public void setLengthFilter(int length) {
		// Replaces every filter set earlier, including decimal or Chinese filters.
		et_value.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/*
	 * 只能输入数字
	 */
	public void setDigitOnly() {
		et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setDecimalNum(int attrlen, int attrPrec) {
		et_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		String dicimal = "000000000000000";
		// Total digits is integer length plus precision, so attrlen 5 and attrPrec 2 gives 7.
		int totle = attrlen + attrPrec;
		if (attrPrec > 0) {
			// attrPrec above 15 overruns the zero string and throws.
			String dicimalLen = dicimal.substring(0, attrPrec);
			et_value.setHint("0." + dicimalLen);
			// Adds one slot for the decimal point in both filters, which CashierInputFilter then
			// subtracts again.
			InputFilter[] filters = { new CashierInputFilter(totle + 1, attrPrec),
					new InputFilter.LengthFilter(totle + 1) };
			et_value.setFilters(filters);
		} else {
			et_value.setHint(R.string.hint_integer_widget);
			InputFilter[] filters = { new CashierInputFilter(totle, attrPrec), new InputFilter.LengthFilter(totle) };
			et_value.setFilters(filters);
		}

	}

	/**
	 * 设置中文过滤器
	 */

	public void setChineseOnly() {
		// Replaces any filters set earlier.
		et_value.setFilters(InputFilterUtil.getChineseFilter());
	}

	/*
	 * 使用接口回调来暴露 内部组件变化
	 */
	public interface TextWatchListener {
		void getTextWatcherValue(CharSequence str, int poi);
	}

	public void setOnTextWatchListener(TextWatchListener textWatcherListener, DogViewHolder holder) {
		this.textWatcherListener = textWatcherListener;
		this.holder = holder;

	}

	public interface TextOnClickListener {
		void getTextOnClickListener();
	}

	public void setTextOnClickListener(TextOnClickListener textOnClickListener) {
		this.textOnClickListener = textOnClickListener;
	}

	/*
	 * 单个item 添加监听事件
	 */
	public void addTextWatchListener() {
		// Clears focus first, so an input being typed does not fire the watcher while it is
		// replaced.
		et_value.clearFocus();// 清除Focus

		// The current watcher is kept in the view tag, so each call swaps it instead of stacking
		// watchers.
		if (et_value.getTag() instanceof TextWatcher) {// 检测输入框是否TextWatcher存在
			et_value.removeTextChangedListener((TextWatcher) et_value.getTag());
		}
		MyTextWatcher textWatcher = new MyTextWatcher(holder);
		et_value.addTextChangedListener(textWatcher);
		et_value.setTag(textWatcher);

	}

	class MyTextWatcher implements TextWatcher {
		// 在文字变化的过程中，保存viewHolder信息
		private DogViewHolder holder;

		public MyTextWatcher(DogViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The item position comes from the holder's tag, so setOnTextWatchListener must run
			// first with a tagged holder.
			int poi = (int) holder.ll_abbreviation.getTag();
			if (TextUtils.isEmpty(s)) {
				// An empty field is reported as "", never as the Editable.
				textWatcherListener.getTextWatcherValue("", poi);
			} else {
				textWatcherListener.getTextWatcherValue(s, poi);
			}
		}
	}
}
