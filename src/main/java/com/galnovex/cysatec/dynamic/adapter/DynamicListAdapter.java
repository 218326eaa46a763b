package com.galnovex.cysatec.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.dynamic.DynamicDetail;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.clue.ClueDetailActivity;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.workField.WorkMapActivity;

import java.util.ArrayList;

/**
 * 动态adapter
 *
 */
public class DynamicListAdapter extends CKBaseAdapter<ExpandableDynamic, DynamicListAdapter.DynamicViewHolder> implements SpannableStringUtils.SpanClickListener<DynamicDetail> {

	/**
	 * Passed to SpannableStringUtils when building each item's text; null until setType(String) is
	 * called.
	 */
	private String typeStr;// 分类标识
	/**
	 * Defaults to 0; only the value 1 changes behaviour, suppressing navigation for clue spans.
	 */
	private int type;

	public DynamicListAdapter(
			Context context,
			ArrayList<ExpandableDynamic> datas) {
		super(context, datas);
	}

	/**
	 * 设置分类标识
	 *
	 */
	public void setType(String type) {
		this.typeStr = type;
	}

	/**
	 * Any itemType other than GROUP falls back to the child layout.
	 */
	@Override
	protected int getResourceId(int position) {
		int resId = 0;
		switch (mDatas.get(position).itemType) {
		case GROUP:
			resId = R.layout.item_dynamic_list_group;
			break;
		case CHILD:
			resId = R.layout.item_dynamic_list_child;
			break;
		default:
			resId = R.layout.item_dynamic_list_child;
			break;
		}
		return resId;
	}

	/**
	 * Must stay in step with getViewTypeCount: only 0 and 1 are valid, and getView renders nothing
	 * new for other values.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		switch (mDatas.get(position).itemType) {
		case GROUP:
			type = 0;
			break;
		case CHILD:
			type = 1;
			break;
		default:
			type = super.getItemViewType(position);
			break;
		}
		return type;
	}

	/**
	 * Two types let ListView recycle group and child rows separately, so a recycled convertView
	 * always holds the holder class its type expects.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * The cast of getTag() is only correct because recycling is split by view type; the holder
	 * class must match the type returned above.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch (getItemViewType(position)) {
		case 0:
			GroupViewHolder groupHolder = null;
			if (convertView == null) {
				// Inflating with a null parent drops the layout's root LayoutParams.
				convertView = mLayoutInflater.inflate(getResourceId(position),
						null);

				groupHolder = new GroupViewHolder(convertView);
				convertView.setTag(groupHolder);

			} else {
				groupHolder = (GroupViewHolder) convertView.getTag();
			}
			setViewData(convertView, groupHolder, position);

			break;
		case 1:
			ChildViewHolder childHolder = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(getResourceId(position),
						null);

				childHolder = new ChildViewHolder(convertView);
				convertView.setTag(childHolder);

			} else {
				childHolder = (ChildViewHolder) convertView.getTag();
			}
			setViewData(convertView, childHolder, position);
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * Holder is cast by itemType, which must agree with getItemViewType for the same position.
	 */
	@Override
	protected void setViewData(View convertView, DynamicViewHolder holder,
			int position) {
		ExpandableDynamic dynamic = mDatas.get(position);
		switch (dynamic.itemType) {
		case GROUP:
			GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
			groupViewHolder.title.setText(dynamic.time);
			break;
		case CHILD:
			ChildViewHolder childViewHolder = (ChildViewHolder) holder;
			// Views are recycled, so every branch must set both the icon and the marker's
			// visibility, or a previous row's state stays visible.
			switch (dynamic.dynamic.ico) {
			case 1:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_1);
				waiyueGone(childViewHolder.icon_waiyue);

				break;
			case 2:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_2);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 3:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_3);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 4:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_4);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 5:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_5);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 6:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_6);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 7:
				childViewHolder.icon.setImageResource(R.drawable.list_img_100);
				// 动态类型24时显示外勤标识
				if (dynamic.dynamic.dynamicType == 24) {
					childViewHolder.icon_waiyue.setVisibility(View.VISIBLE);
				}else {
					waiyueGone(childViewHolder.icon_waiyue);
				}
				break;
			case 8:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_8);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 9:
				childViewHolder.icon.setImageResource(R.drawable.dt_img_9);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 10:
				childViewHolder.icon.setImageResource(R.drawable.list_img_130);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 11:
				childViewHolder.icon.setImageResource(R.drawable.btn_326);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 12:
				childViewHolder.icon.setImageResource(R.drawable.list_img_305);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 13:
				childViewHolder.icon.setImageResource(R.drawable.xiao_hui);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 14:
				childViewHolder.icon.setImageResource(R.drawable.bao_hui);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 16:
				childViewHolder.icon.setImageResource(R.drawable.list_img_1049);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			case 17:
				childViewHolder.icon.setImageResource(R.drawable.list_img_1048);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			default:
				childViewHolder.icon.setImageResource(R.drawable.list_img_134);
				waiyueGone(childViewHolder.icon_waiyue);
				break;
			}

			// dynamic.dynamic is dereferenced here before the null check below, so a CHILD item
			// must carry a non-null dynamic.
			childViewHolder.detail.setText(SpannableStringUtils
							.getDynamicItemString(mContext, this.typeStr,
									dynamic.dynamic.details, this));
			// LinkMovementMethod is needed for the clickable spans to receive touches and call
			// onSpanClick.
			childViewHolder.detail.setMovementMethod(LinkMovementMethod
					.getInstance());

			// If date is missing the time text is cleared, so a recycled row does not keep the
			// previous item's time.
			if (dynamic.dynamic != null && dynamic.dynamic.date != null) {
				childViewHolder.time.setText(dynamic.dynamic.date.time);
			} else {
				childViewHolder.time.setText("");
			}
			break;
		}
	}

	private void waiyueGone(TextView tv){
		tv.setVisibility(View.GONE);
	}

	/**
	 * Returns null for an unknown itemType.
	 */
	@Override
	protected DynamicViewHolder getViewHolder(View converView, int position) {
		DynamicViewHolder holder = null;
		switch (mDatas.get(position).itemType) {
		case GROUP:
			holder = new GroupViewHolder(converView);
			break;
		case CHILD:
			holder = new ChildViewHolder(converView);
			break;
		default:
			holder = null;
			break;
		}
		return holder;
	}

	/**
	 * Navigates by objType; unmatched types leave the intent without a component, so nothing
	 * starts.
	 */
	@Override
	public void onSpanClick(DynamicDetail detail) {
		Intent intent = new Intent();
		// NEW_TASK is required because mContext may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		switch (detail.objType) {
		case 1:
			StatService.trackCustomKVEvent(mContext, "shouye_fayan_0030", null); // 埋点
			intent.putExtra("customerId", String.valueOf(detail.id));
			intent.putExtra("customerName",String.valueOf(detail.name));
			intent.setClass(mContext, NewCustomerDetailActivity.class);
			break;
		case 3:
			// When type is 1 no class is set and the click does nothing.
			if (type!=1) {
				intent.putExtra("clueId",detail.id);
				intent.setClass(mContext, ClueDetailActivity.class);
			}
			break;
		case 2:
			intent.putExtra("contactId", detail.id);
			intent.setClass(mContext, ContactDetailActivity.class);
			break;
		case 4:
			intent.putExtra("key_business_id",String.valueOf(detail.id));
			intent.setClass(mContext, BusinessDetailActivity.class);
			break;
		case 99:
			intent.putExtra("userId", String.valueOf(detail.id));
			intent.setClass(mContext, PersonelDetailActivity.class);
			break;
		// 跳转列表
		case 41:
			// userId is omitted when the id equals the current user's, so the list opens for the
			// current user.
			if (!(Preferences.getInstance(mContext).getMuId().equals("" + detail.id))) {
				intent.putExtra("userId", "" + detail.id);
			}
			intent.putExtra("typeTab", "one");
			intent.setClass(mContext, TitleListActivity.class);
			break;
		case 42:

			if (!(Preferences.getInstance(mContext).getMuId().equals("" + detail.id))) {
				intent.putExtra("userId", "" + detail.id);
			}
			intent.putExtra("typeTab", "two");
			intent.setClass(mContext, TitleListActivity.class);
			break;
		case 43:
			StatService.trackCustomKVEvent(mContext, "shouye_fayan_0031", null); // 埋点
			intent.putExtra("ourLatitude", detail.lat);
			intent.putExtra("ourLongitude", detail.lng);
			intent.setClass(mContext, WorkMapActivity.class);
			break;

		default:
			break;
		}
		// Component is set only by a matched branch; this check stops an empty intent from being
		// started.
		if (intent.getComponent() != null) {
			mContext.startActivity(intent);
		}
	}

	public class GroupViewHolder extends DynamicViewHolder {
		@Bind(R.id.dynamic_item_title)
		public TextView title;

		public GroupViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class ChildViewHolder extends DynamicViewHolder {
		@Bind(R.id.time)
		public TextView time;
		@Bind(R.id.dynamic_detail)
		public TextView detail;
		@Bind(R.id.icon)
		ImageView icon;
		//添加匿名外勤标识
		@Bind(R.id.icon_waiyue)
		TextView icon_waiyue;

		public ChildViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class DynamicViewHolder extends CKBaseAdapter.ViewHolder {
		public DynamicViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * 为1时点击线索不跳转
	 *
	 */
	public void setType(int type) {
		this.type = type;
	}

}
