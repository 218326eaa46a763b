package com.galnovex.cysatec.newcustomer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.utils.MaxLengthWatcher;

/**
 * Address row whose right button forwards clicks; it has no delete button or text watcher.
 */
public class CustomerAddressLayout extends LinearLayout {

	private TextView  tv_label;
	private TextView  tv_line;
	private EditText  tv_value;
	private ImageView btn_address;
    private Context   context;
	OnAddressClickListener listener;
	
	public CustomerAddressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = inflate(context, R.layout.customer_address_item, this);
		tv_label = (TextView) view.findViewById(R.id.customer_address_label);
		tv_value = (EditText) view.findViewById(R.id.customer_address_value);
		tv_line  = (TextView)view.findViewById(R.id.address_line);
		btn_address = (ImageView) view.findViewById(R.id.address_right_button);
        btn_address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAddressClickListener();
				}
			}
		});
	}

	public void setTextView(String label) {
		tv_label.setText(label);
	}
	
	public void setEditText(String value) {
		tv_value.setText(value);
	}
	
	public String getTextView() {
		return tv_label.getText().toString().trim();
	}

	public  String getEditTextValue(){
        return tv_value.getText().toString().trim();
    }

	public void setLocationBackground() {
		btn_address.setImageResource(R.drawable.btn_281_s);
	}
	
	public void setEditText(int l){
		tv_value.addTextChangedListener(new MaxLengthWatcher
				(l, tv_value, context.getResources().getString(R.string.text_error), true));
	}
	
	public void setEditText(String value ,boolean focusable,int drawable) {
	    if(TextUtils.isEmpty(value)){
	        // A single space stands in for empty text and counts as a value until getEditTextValue
	        // trims it away.
	        tv_value.setText(" ");
	    } else {
	        tv_value.setText(value); 
	    }

        tv_value.setFocusable(focusable);
	    // Read-only display mode hides the divider and swaps the button icon for the given
	    // drawable.
	    tv_line.setVisibility(GONE);
	    btn_address.setImageResource(drawable);
	}

	public void setOnAddressClickListener(OnAddressClickListener listener){
		this.listener = listener;
	} 
	
	public static interface OnAddressClickListener{
		void onAddressClickListener();
	}
}
