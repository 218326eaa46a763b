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
import com.galnovex.cysatec.utils.MaxLengthWatcher;

/**
 * Labeled editable address row with a right-hand button that forwards clicks to
 * OnAddressClickListener.
 */
public class AddressLayout extends LinearLayout {

	private TextView  tv_label;
	private EditText  tv_value;
	private ImageView btn_right;
	private ImageView btn_delete;

    private Context   context;
	OnAddressClickListener listener;
    public  TextWatchListener  textWatcherListener;
    private int type;

	public AddressLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AddressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = inflate(context, R.layout.add_address_item, this);
		tv_label = (TextView) view.findViewById(R.id.add_address_label);
		tv_value = (EditText) view.findViewById(R.id.add_address_value);
		btn_delete = (ImageView) view.findViewById(R.id.delete_button);
		btn_right = (ImageView) view.findViewById(R.id.right_button);
		// The delete button's click is consumed and does nothing.
		btn_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		btn_right.setOnClickListener(new OnClickListener() {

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
		// Moves the cursor to the end of the new text; setting null text leaves an empty field.
		tv_value.setSelection(tv_value.getText().length());
	}

	public void setLocationBackground() {
		btn_right.setImageResource(R.drawable.icon_location);
	}
	
	public void setEditText(int l){
		// Each call adds another length watcher; calling it twice stacks two.
		tv_value.addTextChangedListener(new MaxLengthWatcher
				(l, tv_value, context.getResources().getString(R.string.text_error), true));
	}

	public String getTextView() {
		return tv_label.getText().toString().trim();
	}

	public String getEditText() {
		return tv_value.getText().toString().trim();
	}

	public void setOnAddressClickListener(OnAddressClickListener listener){
		this.listener = listener;
	} 
	
	public static interface OnAddressClickListener{
		void onAddressClickListener();
	}

    public  void setOnTextWatchListener(TextWatchListener textWatcherListener,int type){
        this.textWatcherListener=textWatcherListener;
        this.type=type;
    }


    /**
     * The current watcher is kept in the view tag so repeated calls replace it instead of
     * stacking.
     */
    public  void addTextWatchListener(){
        tv_value.clearFocus();
        if(tv_value.getTag(  ) instanceof TextWatcher){
            tv_value.removeTextChangedListener((TextWatcher)tv_value.getTag());
        }
        // Captures type at this moment; setOnTextWatchListener must run first or type is 0.
        MyTextWatcher textWatcher= new  MyTextWatcher(type);
        tv_value.addTextChangedListener(textWatcher);
        tv_value.setTag(textWatcher);
    }

    public  interface TextWatchListener{
        void getTextWatcherValue(String str ,int type);
    }



    class MyTextWatcher  implements TextWatcher{
        private  int  type;

        public MyTextWatcher(int type){
            this.type=type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is reported as "" rather than the Editable; the listener must be set, or
            // this throws.
            if(TextUtils.isEmpty(s)){
                textWatcherListener.getTextWatcherValue("",type);
            }else{
                textWatcherListener.getTextWatcherValue(s.toString(),type);
            }
        }
    }
}
