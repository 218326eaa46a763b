package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**   
 * @Description 选择状态
 */
public class SelectStateActivity extends BaseActivity implements View.OnClickListener {


	@ViewInject(R.id.clue_state_type1)
	private RelativeLayout clue_state_type1;
	@ViewInject(R.id.clue_state_type2)
	private RelativeLayout clue_state_type2;
	@ViewInject(R.id.clue_state_type3)
	private RelativeLayout clue_state_type3;
	
	@ViewInject(R.id.clueFromCheckBox1)
	private CheckBox clueFromCheckBox1;
	@ViewInject(R.id.clueFromCheckBox2)
	private CheckBox clueFromCheckBox2;
	@ViewInject(R.id.clueFromCheckBox3)
	private CheckBox clueFromCheckBox3;
	
	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;
	
	private int type;
	/**
	 * x holds the index that will be returned. It starts at -1 and is then set from the incoming
	 * type, so confirming without a tap returns the original value.
	 */
	private int x=-1;
	
	private String titleStr="选择状态";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_state_activity);
		showTitle(titleStr);
		title_right_text.setVisibility(View.VISIBLE);
		// -1 marks a missing extra. It leaves every box unchecked and is returned as is if the
		// user confirms right away.
		type = getIntent().getIntExtra("type", -1);
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		x=type;
		clue_state_type1.setOnClickListener(this);
		clue_state_type2.setOnClickListener(this);
		clue_state_type3.setOnClickListener(this);
		
		title_right_text.setOnClickListener(this);
		
		// Types 0 to 2 map to the three check boxes in order. Any other value leaves all three
		// unchecked.
		switch (type) {
		case 0:
            clueFromCheckBox1.setChecked(true);
			break;
		case 1:
			clueFromCheckBox2.setChecked(true);
			break;
		case 2:
			clueFromCheckBox3.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right_text:
			Intent intent1 = new Intent();
			intent1.putExtra("type", x);
			// The caller has to check for result code 1111 to read the chosen type.
			setResult(1111, intent1);
			finish();
			break;
		case R.id.clue_state_type1:
			// Tapping an unchecked row clears the other two and records its index. Tapping a
			// checked row unchecks it and sets x back to -1.
			if (!clueFromCheckBox1.isChecked()) {
				clueFromCheckBox2.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				x=0;
			} else {
				x=-1;
			}
			// The toggle runs after the check above, so the check reads the state from before the
			// tap.
			clueFromCheckBox1.setChecked(clueFromCheckBox1.isChecked()?false:true);
			break;
		case R.id.clue_state_type2:
			if (!clueFromCheckBox2.isChecked()) {
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox3.setChecked(false);
				x=1;
			} else {
				x=-1;
			}
			clueFromCheckBox2.setChecked(clueFromCheckBox2.isChecked()?false:true);
			break;
		case R.id.clue_state_type3:
			if (!clueFromCheckBox3.isChecked()) {
				clueFromCheckBox1.setChecked(false);
				clueFromCheckBox2.setChecked(false);
				x=2;
			} else {
				x=-1;
			}
			clueFromCheckBox3.setChecked(clueFromCheckBox3.isChecked()?false:true);
			break;
		default:
			break;
		}
		
	}

}
