package com.galnovex.cysatec.newcustomer.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 客户区域定义列表
 */
public class DistrictActivity extends AppCompatActivity{
	private RadioGroup radioGroup;
	private RadioButton nocheck,hebei,beijing,tianjin,guangzhou,shanghai;
	private String districtIsChecked = null;
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_district);
		initRadio();
	}
	private void initRadio() {
		tv =(TextView) this.findViewById(R.id.check_district_back);
		radioGroup =(RadioGroup) this.findViewById(R.id.district_radio_group);
		nocheck =(RadioButton) this.findViewById(R.id.nocheck_district_radio);
		hebei =(RadioButton) this.findViewById(R.id.hebei_district_radio);
		beijing =(RadioButton) this.findViewById(R.id.beijing_district_radio);
		tianjin =(RadioButton) this.findViewById(R.id.tianjin_district_radio);
		guangzhou =(RadioButton) this.findViewById(R.id.guangzhou_district_radio);
		shanghai =(RadioButton) this.findViewById(R.id.shanghai_district_radio);
		// The incoming extra may be null. It is also returned unchanged if the user never picks
		// another option.
		districtIsChecked =this.getIntent().getStringExtra("districtSelect");
		ifRadioIsChecked(districtIsChecked);
		// The listener is attached after the initial check, so restoring the incoming selection
		// does not run the change handler.
		radioGroup.setOnCheckedChangeListener(radioGropChange);
		tv.setOnClickListener(tvOnClick);
	}
	
	//初始化页面，区域是否选中状态
	private void ifRadioIsChecked(String val) {
		// An empty or missing value checks the "no district" button. A non-empty value that
		// matches none of the resource strings leaves every button unchecked.
		if(TextUtils.isEmpty(val)){
			nocheck.setChecked(true);
		}else{
			if(val.equals(getResources().getString(R.string.hebei_district))){
			  hebei.setChecked(true);
			}
			if(val.equals(getResources().getString(R.string.beijing_district))){
			  beijing.setChecked(true);
			}
			if(val.equals(getResources().getString(R.string.tianjin_district))){
			  tianjin.setChecked(true);
			}
			if(val.equals(getResources().getString(R.string.guangzhou_district))){
			  guangzhou.setChecked(true);
			}
			if(val.equals(getResources().getString(R.string.shanghai_district))){
			  shanghai.setChecked(true);
			}
		}
	}
	
	//监听单选框，获取区域值
	 private RadioGroup.OnCheckedChangeListener radioGropChange = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.nocheck_district_radio:
					// Choosing "no district" stores null, so the caller receives a null
					// "selectDistrict" extra.
					districtIsChecked = null;
					break;
				case R.id.hebei_district_radio:
					districtIsChecked = getResources().getString(R.string.hebei_district);
					break;
				case R.id.beijing_district_radio:
					districtIsChecked = getResources().getString(R.string.beijing_district);
					break;
				case R.id.tianjin_district_radio:
					districtIsChecked = getResources().getString(R.string.tianjin_district);
					break;
				case R.id.guangzhou_district_radio:
					districtIsChecked = getResources().getString(R.string.guangzhou_district);
					break;
				case R.id.shanghai_district_radio:
					districtIsChecked = getResources().getString(R.string.shanghai_district);
					break;
				}
			}
		};

		//监听value，传递到前一页面
		private View.OnClickListener tvOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				Intent in =new Intent();
				in.putExtra("selectDistrict", districtIsChecked);
				// The caller must check for result code 1006 rather than RESULT_OK. Leaving with
				// the system back key finishes without this result.
				DistrictActivity.this.setResult(1006, in);
				DistrictActivity.this.finish();
			}
		};
}
