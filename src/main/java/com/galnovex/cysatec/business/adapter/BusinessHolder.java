package com.galnovex.cysatec.business.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.StringInject;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYCommonHolder;
import com.galnovex.cysatec.bean.business.BusinessObject;

/**
 * Business list row: name, company or stage, amount and a status badge.
 */
public class BusinessHolder extends YYCommonHolder<BusinessObject.BussItemData> {

	@ViewInject
	private TextView bussName;
	@ViewInject
	private TextView bussCompany;

	@ViewInject
	private TextView bussMoney;

	@ViewInject
	private TextView bussStage;
	@ViewInject
	private TextView business_list_item_status;

	@StringInject(R.string.stage_text)
	private String stage_text;
	@StringInject(R.string.money_text)
	private String money_text;

	@StringInject(R.string.stage_not_start_text)
	private String stageNotStart;

	public BusinessHolder(View listitem) {
		super(listitem);
	}

	/**
	 * 根据数据更新界面显示
	 */
	@Override
	protected void onEntitySetted() {
		if (null != entity) {
			// A nonzero RefreshFlag draws the name in the highlight color instead of the normal
			// dark color.
			if (entity.RefreshFlag == 0) {
				bussName.setTextColor(0xff231815);
			} else {
				bussName.setTextColor(0xffcb6c80);
			}
			bussName.setText(entity.Name);
			// With a company, the stage goes after it in bussStage. Without one, the stage is
			// moved into bussCompany and bussStage is cleared.
			if (entity.AccountID != null && !TextUtils.isEmpty(entity.AccountID.Name)) {
				bussCompany.setText(entity.AccountID.Name);
				if (!TextUtils.isEmpty(entity.StageLabel)) {
					bussStage.setText(String.format("| %s", entity.StageLabel));
				} else {
					bussStage.setText(context.getResources().getString(R.string.business_list_item_stage));
				}
			} else {
				bussStage.setText("");
				if (!TextUtils.isEmpty(entity.StageLabel)) {
					bussCompany.setText(entity.StageLabel);
				} else {
					bussCompany.setText(context.getResources().getString(R.string.stage_not_start_text));
				}
			}
			// WFFlag 0 shows the planned amount; any other value shows the actual amount.
			if(entity.WFFlag == 0){
				bussMoney.setText(entity.AmountPlanDisplay);
			}else{
				bussMoney.setText(entity.AmountDisplay);
			}

			// Status 2 shows the stagnation badge, 3 shows the void badge, and any other value
			// hides it.
			if (entity.getStatus() == 2) {
				business_list_item_status.setVisibility(View.VISIBLE);
				business_list_item_status.setText(context.getResources().getString(R.string.business_item_stagnation));
				business_list_item_status.setBackgroundResource(R.drawable.shape_business_stagnation);
			} else if (entity.getStatus() == 3) {
				business_list_item_status.setVisibility(View.VISIBLE);
				business_list_item_status.setText(context.getResources().getString(R.string.business_item_to_void));
				business_list_item_status.setBackgroundResource(R.drawable.shape_business_to_void);
			} else {
				business_list_item_status.setVisibility(View.GONE);
			}
		}
	}

}
