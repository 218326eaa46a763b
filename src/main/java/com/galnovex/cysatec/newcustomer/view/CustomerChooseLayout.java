package com.galnovex.cysatec.newcustomer.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.utils.StringFormatUtils;

/**
 * Label-value row with an arrow, used to pick a value rather than type one.
 */
public class CustomerChooseLayout extends LinearLayout {

	private TextView  tv_label;
	private TextView  tv_value;
	private ImageView btn_arrow;
    private Context   context;
	
	public CustomerChooseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = inflate(context, R.layout.customer_choose_item, this);
		tv_label = (TextView)view.findViewById(R.id.customer_choose_label);
		tv_value = (TextView)view.findViewById(R.id.customer_choose_value);
		btn_arrow = (ImageView)view.findViewById(R.id.arrow_right_button);
	}

	public void setTextView(String label) {
		tv_label.setText(label);
	}

	public void setTextViewMust(String name,boolean isMust) {
		if(isMust){
			// Required fields get a trailing " *" that getTextViewValue then returns as part of
			// the label.
			name = name+" *";
			SpannableString myName = StringFormatUtils.getSpanerStringFormat(name);
			tv_label.setText(myName);
		}else{
			tv_label.setText(name);
		}
	}

	public void setEditText(String value) {
		// Empty input keeps the previous value instead of clearing it.
		if(!TextUtils.isEmpty(value)){
			tv_value.setText(value);

		}
	}

	public void isCanEdit(boolean isCan){
	    // Only disables; passing true does not restore the arrow or hint.
	    if(!isCan){
            btn_arrow.setVisibility(INVISIBLE);		
            tv_value.setHint("");

        }
    }

	public void setEditText(String value,boolean focusable) {
	    
	    tv_value.setText(value);

	    tv_value.setFocusable(focusable);
	    btn_arrow.setVisibility(GONE);
	}
	
	
	public String getTextViewValue() {
		return tv_label.getText().toString().trim();
	}

	public  String getEditTextValue() {
		String value = tv_value.getText().toString().trim();
		return  value;
	}

}
