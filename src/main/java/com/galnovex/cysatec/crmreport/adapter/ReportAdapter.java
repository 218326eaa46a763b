package com.galnovex.cysatec.crmreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.crmreport.AnalysisReportActivity;
import com.galnovex.cysatec.crmreport.CustomReportDetailActivity;
import com.galnovex.cysatec.crmreport.HistoryReportDetailActivity;
import com.galnovex.cysatec.crmreport.bean.ReportListObject.ReportListBean;

import java.util.List;

/**
 * List adapter for the report templates; each row opens history, fill-in or analysis screens for
 * its template.
 */
public class ReportAdapter extends BaseAdapter{
	private Context context = null;
	private List<ReportListBean> list;
	public ReportAdapter(Context context,List<ReportListBean> list) {
		this.context = context;
		this.list = list;
	}
	/**
	 * Replaces the list reference without copying it, so later edits by the caller show up on the
	 * next redraw.
	 */
	public void setData(List<ReportListBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list throws here, so callers must pass an empty list rather than null.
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
		Holder holder = null;
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(context, R.layout.activity_report_list_item, null);
			holder.icon_report = (ImageView)convertView.findViewById(R.id.icon_report);
			holder.tv_title_report = (TextView)convertView.findViewById(R.id.tv_title_report);
			holder.tv_time_report = (TextView)convertView.findViewById(R.id.tv_time_report);
			holder.history_report = (TextView)convertView.findViewById(R.id.history_report);
			holder.today_report = (TextView)convertView.findViewById(R.id.today_report);
			holder.analysis_report = (TextView)convertView.findViewById(R.id.analysis_report);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Listeners below are re-set on every bind because the row view is recycled; a listener
		// set only at inflate time would open the wrong template.
		final ReportListBean bean = list.get(position);
		holder.tv_title_report.setText(bean.name);
		// The closing date is shown as given, followed by the endStr resource text.
		holder.tv_time_report.setText((bean.closingDate+context.getResources().getString(R.string.endStr)));
		
		// Any type other than day, week or month falls back to the daily wording; once reported
		// (hasReported not 0) every type shows modifyStr.
		if("day".equals(bean.type)){
			holder.today_report.setText(bean.hasReported == 0 ?
					context.getResources().getString(R.string.report_today) : context.getResources().getString(R.string.modifyStr));
		}else if("week".equals(bean.type)){
			holder.today_report.setText(bean.hasReported == 0 ?
					context.getResources().getString(R.string.reported_this_week) : context.getResources().getString(R.string.modifyStr));
		}else if("month".equals(bean.type)){
			holder.today_report.setText(bean.hasReported == 0 ?
					context.getResources().getString(R.string.reported_this_month) : context.getResources().getString(R.string.modifyStr));
		}else{
			holder.today_report.setText(bean.hasReported == 0 ?
					context.getResources().getString(R.string.report_today) : context.getResources().getString(R.string.modifyStr));
		}
		
		//1: 系统自动生成 0：自定义
		if(bean.isSys == 0){
			holder.analysis_report.setVisibility(View.GONE);
		}else{
			holder.analysis_report.setVisibility(View.VISIBLE);
		}
		
		
		// Only scope 1 or 5 shows the fill-in button; it must be set on both branches because
		// recycled rows keep the previous visibility.
		if (bean.scope == 1 || bean.scope == 5) {
			holder.today_report.setVisibility(View.VISIBLE);
		}else{
			holder.today_report.setVisibility(View.GONE);
		}
		holder.history_report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.trackCustomKVEvent(context, "CRM_yeji_0011", null);
				
				Intent intent= new Intent(context, HistoryReportDetailActivity.class);
				intent.putExtra("type", bean.type);
				intent.putExtra("title", bean.name);
				intent.putExtra("templateID", bean.id);
				context.startActivity(intent);
			}
		});
		holder.today_report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.trackCustomKVEvent(context, "CRM_yeji_0010", null);
				
				Intent intent= new Intent(context, CustomReportDetailActivity.class);
				intent.putExtra("type", bean.type);
				intent.putExtra("title", bean.name);
				// isSys is passed on so the detail screen can tell system templates from custom
				// ones.
				intent.putExtra("isSys", bean.isSys);
				intent.putExtra("templateID", bean.id);
				context.startActivity(intent);
			}
		});
		holder.analysis_report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.trackCustomKVEvent(context, "CRM_yeji_0012", null);
				
				//分析行报表 
				Intent intent= new Intent(context, AnalysisReportActivity.class);
				intent.putExtra("type", bean.type);
				intent.putExtra("templateID", bean.id);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * View holder cached in the row tag so findViewById runs only once per inflated row.
	 */
	class Holder{
		ImageView icon_report;
		TextView tv_title_report;
		TextView tv_time_report;
		TextView history_report;
		TextView today_report;
		TextView analysis_report;
	}

}
