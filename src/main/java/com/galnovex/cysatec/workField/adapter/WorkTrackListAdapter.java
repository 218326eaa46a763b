package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.SignListEnty;
import com.galnovex.cysatec.bean.SignListEnty.DataEntity;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.workField.WorkMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能外勤用的签到列表适配器
 */
public class WorkTrackListAdapter extends BaseAdapter {

	private Context context;
	private List<DataEntity> list = new ArrayList<>();
	
	/**
	 * 构造方法
	 * @param context
	 */
	public WorkTrackListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 添加列表数据
	 * @param list
	 */
	public void setList(List<DataEntity> list) {
		// Appends rather than replaces, so paging adds rows; call clearList first to reload from
		// scratch.
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 获取数据
	 * @return
	 */
	public List<DataEntity> getList(){
		return list;
	}
	
	/**
	 * 清空列表数据
	 */
	public void clearList() {
		if(list != null){
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 删除item数据
	 */
	public void removePositionData(int x) {
		if(list != null){
			// Throws IndexOutOfBoundsException if x is outside 0..size-1.
			list.remove(x);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final SignListEnty.DataEntity trackListBean  = list.get(position);
		
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params from the item root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_track_list_items, null);
			holder.time_hint_lin = (RelativeLayout) convertView.findViewById(R.id.time_hint_lin);
			holder.ll_sign_content = (LinearLayout) convertView.findViewById(R.id.ll_sign_content);
			holder.dynamic_item_title = (TextView) convertView.findViewById(R.id.dynamic_item_title);
			holder.iv_sign_type = (TextView) convertView.findViewById(R.id.iv_sign_type);
			holder.tv_sign_waiyue = (TextView) convertView.findViewById(R.id.tv_sign_waiyue);
			holder.tv_sign_time = (TextView) convertView.findViewById(R.id.tv_sign_time);
			
			holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
			holder.tv_customer_content = (TextView) convertView.findViewById(R.id.tv_customer_content);
			holder.tv_sign_address = (TextView) convertView.findViewById(R.id.tv_sign_address);
			
			holder.tv_sign_more_address = (TextView) convertView.findViewById(R.id.tv_sign_more_address);
			holder.iv_sign_image = (ImageView) convertView.findViewById(R.id.iv_sign_image);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Views are recycled, so a field set only when a value is non-empty keeps the text of
		// whatever row used this view before; the name, address, time, content, more-address, label
		// and date header are reset on every bind.
		if(trackListBean != null){
			
			if(ConstantsStr.isNotEmty(trackListBean.getAddrName())){
				holder.tv_customer_name.setText(trackListBean.getAddrName());
			}else{
				holder.tv_customer_name.setText("");
			}
			
			if(ConstantsStr.isNotEmty(trackListBean.getAddrType())){
				
					holder.tv_sign_more_address.setText(trackListBean.getAddrType());
				
			}else{
				
				holder.tv_sign_more_address.setText("");
			}
			
			if(ConstantsStr.isNotEmty(trackListBean.getAddress())){
				holder.tv_sign_address.setText(trackListBean.getAddress());
			}else{
				holder.tv_sign_address.setText("");
			}
			
			// getTime() must not be null here or in the date comparison below.
			if(ConstantsStr.isNotEmty(trackListBean.getTime().getDetailTime())){
				holder.tv_sign_time.setText(trackListBean.getTime().getDetailTime());
			}else{
				holder.tv_sign_time.setText("");
			}
			
			// 与上一条同一天时隐藏日期标题
			String nextTime;
			// The date header shows only on the first row of each day. Row 0 compares against a
			// single space, so its header is shown unless its date is exactly that string. Rows
			// must arrive sorted by date, or the same day gets more than one header.
			if(position - 1 >= 0){
				nextTime = list.get(position - 1).getTime().getDate();
			}else{
				nextTime = " ";
			}
			String timeStr = list.get(position).getTime().getDate();
			
			if(timeStr.equals(nextTime)){
				
				holder.time_hint_lin.setVisibility(View.GONE);
				
			}else{
				
				holder.time_hint_lin.setVisibility(View.VISIBLE);
				holder.dynamic_item_title.setText(timeStr+" "+list.get(position).getTime().getWeek());
			}
			
			if(ConstantsStr.isNotEmty(trackListBean.getContent())){
				holder.tv_customer_content.setVisibility(View.VISIBLE);
				holder.tv_customer_content.setText(trackListBean.getContent());
			}else{
				holder.tv_customer_content.setVisibility(View.GONE);
			}
			
			if(ConstantsStr.isNotEmty(trackListBean.getLabel())){
				holder.iv_sign_type.setText(trackListBean.getLabel());
			}else{
				// Spaces rather than an empty string keep the label view from collapsing when
				// there is no label.
				holder.iv_sign_type.setText("        ");
			}
			
			// Only type 2 sets an icon here. A sign type of 6, 1 or 2 below overrides it, and any
			// other type clears the icon and hides the field marker.
			switch (trackListBean.getType()) {
			
			case 2://客户
				
				holder.iv_sign_image.setImageResource(R.drawable.pic_126);
				holder.tv_sign_waiyue.setVisibility(View.GONE);
				
				break;
				
	
			default:
				holder.iv_sign_image.setImageDrawable(null);
				holder.tv_sign_waiyue.setVisibility(View.GONE);
				break;
			}
			
			//1,上班,2下班,6,外勤
			if(!TextUtils.isEmpty(trackListBean.getSignType())){
				if(trackListBean.getSignType().equals("6")){
					
					holder.iv_sign_image.setImageResource(R.drawable.pic_125);
					holder.tv_sign_waiyue.setVisibility(View.VISIBLE);
					
				}else if(trackListBean.getSignType().equals("1")){
					
					holder.iv_sign_image.setImageResource(R.drawable.pic_127);
					holder.tv_sign_waiyue.setVisibility(View.GONE);
					
				}else if(trackListBean.getSignType().equals("2")){
					
					holder.iv_sign_image.setImageResource(R.drawable.pic_125);
					holder.tv_sign_waiyue.setVisibility(View.GONE);
				}
			}

			// A new listener is attached on every bind so the click uses this row's coordinates,
			// not those of the row the view first showed.
			holder.tv_sign_address.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					// The context may not be an Activity, and starting an activity from a
					// non-Activity context requires the new-task flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ourLatitude", trackListBean.getLat());//我的纬度
					intent.putExtra("ourLongitude",trackListBean.getLng());//我的经度
					intent.setClass(context, WorkMapActivity.class);
					context.startActivity(intent);
				}
			});
			
		}
		return convertView;
	}
	
	class ViewHolder{
		
		LinearLayout ll_sign_content;
		RelativeLayout time_hint_lin;
		TextView dynamic_item_title,iv_sign_type,tv_sign_waiyue,
		tv_sign_time,tv_customer_name,tv_customer_content,tv_sign_address,tv_sign_more_address;
		ImageView iv_sign_image;
	}

}
