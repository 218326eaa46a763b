package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;

/**
 * Picker for an intimacy level from 1 to 5. The chosen level and its label are returned to the
 * caller.
 */
public class IntimacyActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.middle)
	private TextView midTitle;
	@ViewInject(R.id.rg_intimacy)
	private RadioGroup radioGroup;
	@ViewInject(R.id.intimacy_none)
	private RadioButton intimacyNone;
	@ViewInject(R.id.intimacy_friend)
	private RadioButton intimacyFriend;
	@ViewInject(R.id.intimacy_high)
	private RadioButton intimacyHigh;
	@ViewInject(R.id.intimacy_low)
	private RadioButton intimacyLow;
	@ViewInject(R.id.intimacy_normal)
	private RadioButton intimacyNormal;
	@ViewInject(R.id.leftimg)
	private ImageView backBtn;
	private int intimacyNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intimacy);
		midTitle.setText(R.string.intimacy);
		backBtn.setImageResource(R.drawable.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		// 0 when the extra is absent. Any value outside 1 to 5 leaves all buttons unchecked.
		intimacyNum = getIntent().getIntExtra("intimacy", 0);
		// The initial check runs before the listener is set. Otherwise pre-checking the current
		// level would fire the listener and close the screen immediately.
		initCheck();
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Levels map to buttons in the order none=1, low=2, normal=3, friend=4, high=5. Both switches
	 * in this file must keep the same mapping.
	 */
	private void initCheck() {
		switch (intimacyNum) {
		case 1:
			intimacyNone.setChecked(true);
			break;
		case 2:
			intimacyLow.setChecked(true);
			break;
		case 3:
			intimacyNormal.setChecked(true);
			break;
		case 4:
			intimacyFriend.setChecked(true);
			break;
		case 5:
			intimacyHigh.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		Intent intent = new Intent();
		switch (id) {
		case R.id.intimacy_none:
			intent.putExtra("intimacy", 1);
			intent.putExtra("text", intimacyNone.getText().toString());
			break;
		case R.id.intimacy_low:
			intent.putExtra("intimacy", 2);
			intent.putExtra("text", intimacyLow.getText().toString());
			break;
		case R.id.intimacy_normal:
			intent.putExtra("intimacy", 3);
			intent.putExtra("text", intimacyNormal.getText().toString());
			break;
		case R.id.intimacy_friend:
			intent.putExtra("intimacy", 4);
			intent.putExtra("text", intimacyFriend.getText().toString());
			break;
		case R.id.intimacy_high:
			intent.putExtra("intimacy", 5);
			intent.putExtra("text", intimacyHigh.getText().toString());
			break;
		default:
			break;
		}
		// Any change of selection returns RESULT_OK and finishes. For an id not in the switch, the
		// intent carries no extras.
		setResult(RESULT_OK, intent);
		finish();
	}

}
