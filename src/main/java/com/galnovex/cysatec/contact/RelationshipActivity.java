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
 * Screen for picking a contact relationship; the chosen code (1..8) and the button's label are
 * returned to the caller as the result.
 */
public class RelationshipActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private int relation;
	@ViewInject(R.id.middle)
	private TextView midTitle;
	@ViewInject(R.id.leftimg)
	private ImageView backBtn;
	@ViewInject(R.id.rg_contact)
	private RadioGroup radioGroup;
	@ViewInject(R.id.normal_person)
	private RadioButton normal;
	@ViewInject(R.id.judge_person)
	private RadioButton judge;
	@ViewInject(R.id.project_judge_person)
	private RadioButton projectJudge;
	@ViewInject(R.id.business_judge_person)
	private RadioButton businessJudge;
	@ViewInject(R.id.product_judge_person)
	private RadioButton productJudge;
	@ViewInject(R.id.financial_judge_person)
	private RadioButton financialJudge;
	@ViewInject(R.id.project_use_person)
	private RadioButton projectUse;
	@ViewInject(R.id.Opinion_person)
	private RadioButton opinion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relationnship);
		midTitle.setText(R.string.relationshipTitle);
		backBtn.setImageResource(R.drawable.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// The caller passes the current code; 0 when absent, which matches no case so nothing
		// starts checked.
		relation = intent.getIntExtra("relation", 0);
		initCheck();
		radioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * 根据传入的关系类型，默认选中
	 */
	private void initCheck() {

		// Codes here must stay in step with the values written in onCheckedChanged, or the
		// preselected button will not match what was saved.
		switch (relation) {
		case 1:
			// setChecked runs before the listener is attached on line 52, so preselecting does not
			// immediately return a result and close the screen.
			normal.setChecked(true);
			break;
		case 2:
			judge.setChecked(true);
			break;
		case 3:
			projectJudge.setChecked(true);
			break;
		case 4:
			businessJudge.setChecked(true);
			break;
		case 5:
			productJudge.setChecked(true);
			break;
		case 6:
			financialJudge.setChecked(true);
			break;
		case 7:
			projectUse.setChecked(true);
			break;
		case 8:
			opinion.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// A checked id outside the listed buttons still returns RESULT_OK, but with no "relation"
		// or "text" extras.
		Intent intent = new Intent();
		switch (checkId) {
		case R.id.normal_person:
			intent.putExtra("relation", 1);
			intent.putExtra("text", normal.getText().toString());
			break;
		case R.id.judge_person:
			intent.putExtra("relation", 2);
			intent.putExtra("text", judge.getText().toString());
			break;
		case R.id.project_judge_person:
			intent.putExtra("relation", 3);
			intent.putExtra("text", projectJudge.getText().toString());
			break;
		case R.id.business_judge_person:
			intent.putExtra("relation", 4);
			intent.putExtra("text", businessJudge.getText().toString());
			break;
		case R.id.product_judge_person:
			intent.putExtra("relation", 5);
			intent.putExtra("text", productJudge.getText().toString());
			break;
		case R.id.financial_judge_person:
			intent.putExtra("relation", 6);
			intent.putExtra("text", financialJudge.getText().toString());
			break;
		case R.id.project_use_person:
			intent.putExtra("relation", 7);
			intent.putExtra("text", projectUse.getText().toString());
			break;
		case R.id.Opinion_person:
			intent.putExtra("relation", 8);
			intent.putExtra("text", opinion.getText().toString());
			break;
		default:
			break;
		}

		// Any change of selection returns at once; there is no separate confirm step.
		setResult(RESULT_OK, intent);
		finish();
	}

}
