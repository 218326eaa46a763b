package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.ExpandEnty;
import com.galnovex.cysatec.bean.analyse.AnalyseChildListEnty.AnalyseChildEntity;
import com.galnovex.cysatec.bean.analyse.AnalyseTradeListEnty;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups come from ExpandEnty items. group_checked holds one counter per group; an odd value draws
 * the expanded indicator.
 */
public class ExpandableListViewaAdapter extends BaseExpandableListAdapter {
	ArrayList<ExpandEnty> mData;
	private Context activity;
	/**
	 * Must have at least as many entries as mData has groups, or myButtonIndcator throws.
	 */
	private int[] group_checked;
	/** 内部展开按钮 **/
	int[] group_state_array = { R.drawable.btn_img_3_n,
			R.drawable.btn_img_3_a };

	public ExpandableListViewaAdapter(Context activity,
			ArrayList<ExpandEnty> toExpand, int[] group_checked) {
		super();
		this.mData = toExpand;
		this.activity = activity;
		this.group_checked = group_checked;
	}

	/**
	 * Replaces the data and redraws the rows without resetting group_checked; the caller must keep
	 * the two the same length.
	 */
	public void notifyDataSetChanged(ArrayList<ExpandEnty> toExpand) {
		this.mData = toExpand;
		notifyDataSetChanged();
	}

	/**
	 * Invalidated rather than changed, so the list rebuilds its views with the new indicator
	 * states.
	 */
	public void notifyGroupButton(int[] group_checked) {
		this.group_checked = group_checked;
		notifyDataSetInvalidated();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return mData.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AnalyseChildEntity childEntity = (AnalyseChildEntity) getChild(
				groupPosition, childPosition);
		return getAnalyseChildView(childEntity, convertView);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null mData or null group gives 0 children instead of throwing; getGroupCount has no
		// such guard.
		if (mData != null && mData.get(groupPosition) != null) {
			if (mData.get(groupPosition) != null) {
				List<AnalyseChildEntity> list = mData.get(groupPosition)
						.getChilds();
				if (list != null) {
					return list.size();
				}
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AnalyseTradeListEnty group = mData.get(groupPosition).getGroup();
		return getGenericView(convertView, group, parent, groupPosition);
	}

	/**
	 * Ids are positions, so they stay stable only while groups and children are not reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 获取泛型view
	 * 
	 * @param convertView
	 * @param analyseTradeListMode
	 * @param parent
	 * @param groupPosition
	 * @return
	 */
	private View getGenericView(View convertView,
			AnalyseTradeListEnty analyseTradeListMode, ViewGroup parent,
			int groupPosition) {
		int stage = analyseTradeListMode.stage;
		GroupViewHolderConnect viewHolder = null;
		if (convertView == null) {
			convertView = View
					.inflate(activity,
							R.layout.business_analyse_group_items01, null);
			viewHolder = new GroupViewHolderConnect();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_early_name);
			viewHolder.exImage = (ImageView) convertView
					.findViewById(R.id.iv_getchild);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolderConnect) convertView.getTag();
		}

		// Shows the stage label, a space, then per, e.g. label "Lead" and per "30%" give "Lead
		// 30%".
		viewHolder.tv_name.setText(analyseTradeListMode.stageLabel + " "
				+ analyseTradeListMode.per);
		myButtonIndcator(viewHolder.exImage, groupPosition);
		return convertView;
	}

	class ChildViewHolder {
		TextView tv_analyse_amount;
		TextView tv_analyse_per;
		TextView tv_analyse_money;
		TextView tv_analyse_vertifal;
		LinearLayout ll_analyse_child;
	}

	class GroupViewHolderConnect {
		TextView tv_name;
		ImageView exImage;
	}

	/**
	 * An odd counter means expanded. Even values, including 0, draw the collapsed image; the loop
	 * sets it once for each even entry found.
	 */
	public void myButtonIndcator(ImageView imageView, int groupPosition) {
		if (group_checked[groupPosition] % 2 == 1)
			imageView.setBackgroundResource(group_state_array[1]);
		else {
			for (int test : group_checked) {
				if (test == 0 || test % 2 == 0) {
					imageView.setBackgroundResource(group_state_array[0]);
				}
			}
		}
	}

	private View getAnalyseChildView(AnalyseChildEntity analyseChildMode,
			View convertView) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.business_analyse_child_items01, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.tv_analyse_vertifal = (TextView) convertView
					.findViewById(R.id.tv_analyse_vertifal);
			childViewHolder.ll_analyse_child = (LinearLayout) convertView
					.findViewById(R.id.ll_analyse_child);
			childViewHolder.tv_analyse_per = (TextView) convertView
					.findViewById(R.id.tv_analyse_per);
			childViewHolder.tv_analyse_money = (TextView) convertView
					.findViewById(R.id.tv_analyse_money);
			childViewHolder.tv_analyse_amount = (TextView) convertView
					.findViewById(R.id.tv_analyse_amount);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		childViewHolder.tv_analyse_per.setText(analyseChildMode.getPer());
		childViewHolder.tv_analyse_money.setText(analyseChildMode.getAmount());
		// Status 0 hides the vertical marker and draws red; 1 to 3 show it in green and differ
		// only in the count text. Other values change nothing, so a recycled row keeps its old
		// colours, text and id.
		switch (analyseChildMode.getStatus()) {
		case 0:
			childViewHolder.tv_analyse_vertifal.setVisibility(View.GONE);
			childViewHolder.tv_analyse_per.setTextColor(activity
					.getResources().getColor(R.color.red_color));
			childViewHolder.tv_analyse_money.setTextColor(activity
					.getResources().getColor(R.color.red_color));
			childViewHolder.tv_analyse_amount.setText(analyseChildMode
					.getCount() + "个生意在此状态");
			// The row's view id is set to the status value, 0 to 3.
			convertView.setId(analyseChildMode.getStatus());
			break;
		case 1:
			childViewHolder.tv_analyse_vertifal.setVisibility(View.VISIBLE);
			childViewHolder.tv_analyse_per.setTextColor(activity
					.getResources().getColor(R.color.color1cbf9b));
			childViewHolder.tv_analyse_money.setTextColor(activity
					.getResources().getColor(R.color.color1cbf9b));
			childViewHolder.tv_analyse_amount.setText(analyseChildMode
					.getCount() + "个生意可持续跟进");
			convertView.setId(analyseChildMode.getStatus());
			break;
		case 2:
			childViewHolder.tv_analyse_vertifal.setVisibility(View.VISIBLE);
			childViewHolder.tv_analyse_per.setTextColor(activity
					.getResources().getColor(R.color.color1cbf9b));
			childViewHolder.tv_analyse_money.setTextColor(activity
					.getResources().getColor(R.color.color1cbf9b));
			childViewHolder.tv_analyse_amount.setText(analyseChildMode
					.getCount() + "个生意停滞");
			convertView.setId(analyseChildMode.getStatus());
			break;
		case 3:
			childViewHolder.tv_analyse_vertifal.setVisibility(View.VISIBLE);
			childViewHolder.tv_analyse_per.setTextColor(activity
					.getResources().getColor(R.color.color1cbf9b));
			childViewHolder.tv_analyse_money.setTextColor(activity
					.getResources().getColor(R.color.color1cbf9b));
			childViewHolder.tv_analyse_amount.setText(analyseChildMode
					.getCount() + "个生意关闭");
			convertView.setId(analyseChildMode.getStatus());
			break;
		default:
			break;
		}
		return convertView;
	}
}
