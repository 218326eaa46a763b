package com.galnovex.cysatec.newcustomer.view;

import android.content.Context;
import android.text.Editable;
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

/**
 * Compound row of a label, an input field, a right-side icon and a divider line, inflated from
 * customer_phone_item into this layout.
 */
public class CustomerPhoneLayout extends LinearLayout {
	private TextView tv_label,line;
	private EditText et_value;
	private ImageView btn;
	private Context context;
	//定义接口
	public TextWatchListener textWatcherListener;
	private int type;

	public CustomerPhoneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
		View view ;
	    // Inflating with this layout as root attaches the row immediately, so the findViewById
	    // calls below search the inflated children.
	    view= inflate(context, R.layout.customer_phone_item, this);
		tv_label = (TextView)view.findViewById(R.id.customer_create_label);
		et_value = (EditText)view.findViewById(R.id.customer_create_value);
		btn = (ImageView) view.findViewById(R.id.right_button);
		line = (TextView)view.findViewById(R.id.customer_name_line);
	}
	/**
	 * 设置标签名称
	 * */
	public void setTextView(String label){
		tv_label.setText(label);
		
     }
	/**
	 * 设置标签名称
	 * */
	public void setTextView(String label,int isVisible){
		tv_label.setText(label);
		line.setVisibility(isVisible);
		
     }
	/**
	 * 设置内容
	 * */
	public void setEditText(String value){
		et_value.setText(value);
	}
	/**
	 * 设置内容
	 * */
	public void setEditText(String value,boolean isFage){
		// An empty value is replaced by a single space, so the field never shows as blank;
		// getEditTextValue trims that space back to "".
		if(TextUtils.isEmpty(value))
			et_value.setText(" ");
		else
		   et_value.setText(value);
		et_value.setFocusable(isFage);
	}
	/**
	 * 设置内容
	 * */
	public void setEditText(String value,boolean isFage,boolean isShow){
		if(TextUtils.isEmpty(value))
			et_value.setText(" ");
		else
		et_value.setText(value);
        // Unlike the two-argument overload, this controls focus from touch only, and hides the
        // icon with INVISIBLE so it still takes its space.
        et_value.setFocusableInTouchMode(isFage);
        if(isShow)
        	btn.setVisibility(View.VISIBLE);
        else
        	btn.setVisibility(View.INVISIBLE);
	}
	/**
	 * 设置输入内容的最大长度
	 * */
	public void setEditText(int l){
		// Each call adds another watcher, so calling this twice stacks two length checks on the
		// same field.
		et_value.addTextChangedListener(new MaxLengthWatcher(l, et_value , context.getResources().getString(R.string.text_error), true));
	}
	/**
	 * 显示分隔线
	 * */
	public void setEditTextNum(){
		setEditTextNum(true);
	}
	/**
	 * 设置是否显示分隔线
	 * */
	public void setEditTextNum(boolean isShow){
	
        // A false argument hides the divider with GONE, so it takes no space.
        if(isShow)
        	line.setVisibility(View.VISIBLE);
        else
        	line.setVisibility(View.GONE);
	}
	/**
	 * 获取标签内容
	 * */
	public String getTextViewValue(){
		String s = tv_label.getText().toString().trim();
		 return s;
		}
	/**
	 * 获取输入框内容
	 * */
	public String getEditTextValue(){
		// The result is trimmed, so a field holding only spaces yields an empty string.
		String s = et_value.getText().toString().trim();
       return s;		
     }
	/**
	 * 设置只输入中文
	 * */
	public void setChineseOnly(){
		et_value.setFilters(InputFilterUtil.getChineseFilter());
	}
	/**
	 * 接口回调
	 * */
	 public interface TextWatchListener {
	     public void getTextWatcherValue(String value,int type);
	 }

	/**
		 * @param textWatchListener
		 *            the textWatchListener to set
		 */
	public void setOnTextWatchListener(TextWatchListener textWatchListener,int addrType) {
	   // The listener must be set before addTextWatchListener runs, because the watcher reads
	   // textWatcherListener on every change and has no null check.
	   this.textWatcherListener = textWatchListener;
	   type = addrType;
		}
	/**
	 * 为输入框添加监听事件，如果已经添加先移除再重新添加，返回值时触发textWatcherListener的回调方法
	 */
	public void addTextWatchListener(){
		// Focus is cleared before the watcher is swapped.
		et_value.clearFocus();
		// The field's tag holds the previously added watcher, so repeated calls replace it instead
		// of firing the callback more than once per edit; other code must not reuse this tag.
		if (et_value.getTag() instanceof TextWatcher) {
			et_value.removeTextChangedListener((TextWatcher) et_value.getTag());
		}
		// The type is copied at this moment; a later setOnTextWatchListener call changes it only
		// after this method is called again.
		MyTextWatcher mytw = new MyTextWatcher(type);
		et_value.addTextChangedListener(mytw);
		et_value.setTag(mytw);
	}
	/**
	 * 输入监听
	 */
	class MyTextWatcher implements TextWatcher {
		private int type;

		public MyTextWatcher(int type) {
			this.type = type;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// An empty Editable is reported as "" rather than through toString.
			if (TextUtils.isEmpty(s)) {
				textWatcherListener.getTextWatcherValue("", type);
			} else {
				textWatcherListener.getTextWatcherValue(s.toString(),type);
			}
		}
	}
	
	
}
