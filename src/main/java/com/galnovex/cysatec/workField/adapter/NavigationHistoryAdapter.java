package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.workField.model.NavigationHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class NavigationHistoryAdapter extends BaseAdapter{

	/**
	 * Never null, so the null check in setList always passes; the list is only cleared and
	 * refilled.
	 */
	private List<NavigationHistoryBean> list = new ArrayList<>();
	private Context context;
	
	public NavigationHistoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the given items into the adapter's own list, replacing what was there. A null
	 * beanlist throws.
	 */
	public void setList(List<NavigationHistoryBean> beanlist){
		if(list != null && list.size() > 0){
			list.clear();
		}
		list.addAll(beanlist);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live internal list; changes through it skip notifyDataSetChanged.
	 */
	public List<NavigationHistoryBean> getList(){
		return list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationHistoryBean history = list.get(position);
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.navi_history_item, null);
			holder.tv_history_start = (TextView) convertView.findViewById(R.id.tv_history_start);
			holder.tv_history_pass = (TextView) convertView.findViewById(R.id.tv_history_pass);
			holder.tv_history_end = (TextView) convertView.findViewById(R.id.tv_history_end);
			holder.ll_history_pass = (LinearLayout) convertView.findViewById(R.id.ll_history_pass);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BNRoutePlanNode start = history.getStartAddress();
		BNRoutePlanNode pass = history.getPassAddress();
		BNRoutePlanNode end = history.getEndAddress();
		// Empty defaults let a missing node drop out of the line. Pass and end get a "-" prefix,
		// so start A, pass B, end C reads "A -B -C".
		String startName = "";
		String passName = "";
		String endName = "";
		if(start != null){
			startName = start.getName();
		}
		if(pass != null){
			passName = pass.getName();
			passName = "-"+passName;
		}
		if(end != null){
			endName = end.getName();
			endName = "-"+endName;
		}
		String time_html = "<html><body><font color=\"#dcdcdc\">%1$s</font> <font color=\"#272727\">%2$s</font> <font color=\"#272727\">%3$s</font> </body></html>";
		// The whole route goes into tv_history_start as one styled line: start in light grey, pass
		// and end in dark grey.
		Spanned realStr = Html.fromHtml(String.format(time_html,startName,passName,endName));
		
		holder.tv_history_start.setText(realStr);
		
		return convertView;
	}
	
	class ViewHolder{
		LinearLayout ll_history_pass;
		TextView tv_history_start;
		TextView tv_history_pass;
		TextView tv_history_end;
	}

}
