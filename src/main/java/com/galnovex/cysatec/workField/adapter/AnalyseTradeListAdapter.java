package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.analyse.AnalyseBusinessListEnty.AnalyseListEntity;

import java.util.List;

/**
 * Adapter over a caller-owned list; the list is held, not copied, so changes made through the
 * caller's reference show here once notifyDataSetChanged is called.
 */
public class AnalyseTradeListAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<AnalyseListEntity> mDatas;

	public AnalyseTradeListAdapter(Context mContext,
			List<AnalyseListEntity> list) {
		super();
		this.mContext = mContext;
		this.mDatas = list;
	}

	/**
	 * Empties the caller's own list as well, since the same list object is shared.
	 */
	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public AnalyseListEntity getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Data is bound again on every call, recycled or not, so each branch below must set every
		// field it touches.
		AnalyseListEntity analyseListEnty = mDatas.get(position);
		tradeViewHolder tradeViewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.business_list_item,
					null);
			tradeViewHolder = new tradeViewHolder();
			tradeViewHolder.buinessName = (TextView) convertView
					.findViewById(R.id.bussName);
			tradeViewHolder.client = (TextView) convertView
					.findViewById(R.id.bussCompany);
			tradeViewHolder.clientState = (TextView) convertView
					.findViewById(R.id.bussStage);
			tradeViewHolder.aumont = (TextView) convertView
					.findViewById(R.id.bussMoney);
			tradeViewHolder.business_list_item_status = (TextView) convertView
					.findViewById(R.id.business_list_item_status);
			convertView.setTag(tradeViewHolder);
		} else {
			tradeViewHolder = (AnalyseTradeListAdapter.tradeViewHolder) convertView
					.getTag();
		}
		tradeViewHolder.buinessName.setText(analyseListEnty.getName());
		// 名称颜色取决于刷新标志位
		if (analyseListEnty.RefreshFlag == 0) {
			tradeViewHolder.buinessName.setTextColor(mContext.getResources()
					.getColor(R.color.color_ff231815));
		} else {
			tradeViewHolder.buinessName.setTextColor(mContext.getResources()
					.getColor(R.color.color_ffCB6C80));
		}
		// With a client name, the client line shows the name and the stage line shows the stage
		// prefixed by "| ". Without one, the client line carries the stage text instead and the
		// stage line is cleared.
		if (analyseListEnty.AccountID != null
				&& !TextUtils.isEmpty(analyseListEnty.AccountID.getName())) {
			tradeViewHolder.client.setText(analyseListEnty.AccountID.getName());
			if (!TextUtils.isEmpty(analyseListEnty.StageLabel)) {
				tradeViewHolder.clientState.setText("| "
						+ analyseListEnty.StageLabel);
			} else {
				tradeViewHolder.clientState.setText(mContext.getResources()
						.getString(R.string.business_list_item_stage));
			}
		} else {
			if (!TextUtils.isEmpty(analyseListEnty.StageLabel)) {
				tradeViewHolder.client.setText(analyseListEnty.StageLabel);
			} else {
				tradeViewHolder.client.setText(mContext.getResources()
						.getString(R.string.stage_not_start_text));
			}
			tradeViewHolder.clientState.setText("");

		}
		// WFFlag 0 shows the planned amount; any other value shows the actual amount.
		if (analyseListEnty.WFFlag == 0) {
			tradeViewHolder.aumont.setText(analyseListEnty.AmountPlanDisplay);
		} else {
			tradeViewHolder.aumont.setText(analyseListEnty.AmountDisplay);
		}
		// 生意数据状态停滞或作废
		if (analyseListEnty.getStatus() == 2) {
			tradeViewHolder.business_list_item_status.setVisibility(View.VISIBLE);
			tradeViewHolder.business_list_item_status.setText(mContext.getResources().getString(R.string.business_item_stagnation));
			tradeViewHolder.business_list_item_status.setBackgroundResource(R.drawable.shape_business_stagnation);
		} else if(analyseListEnty.getStatus() == 3){
			tradeViewHolder.business_list_item_status.setVisibility(View.VISIBLE);
			tradeViewHolder.business_list_item_status.setText(mContext.getResources().getString(R.string.business_item_to_void));
			tradeViewHolder.business_list_item_status.setBackgroundResource(R.drawable.shape_business_to_void);
		}else {
			tradeViewHolder.business_list_item_status.setVisibility(View.GONE);
		}
		return convertView;
	}

	class tradeViewHolder {
		TextView buinessName;
		TextView client;
		TextView clientState;
		TextView aumont;
		TextView business_list_item_status;
	}
}
