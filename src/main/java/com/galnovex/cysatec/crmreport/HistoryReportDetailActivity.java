package com.galnovex.cysatec.crmreport;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.crmreport.adapter.HistoryReportAdapter;
import com.galnovex.cysatec.crmreport.bean.CustomReportBean;
import com.galnovex.cysatec.crmreport.service.ReportService;
import com.galnovex.cysatec.crmreport.util.CellTypeEnum;
import com.galnovex.cysatec.crmreport.util.ItemCell;
import com.galnovex.cysatec.crmreport.view.HeadItemCell;
import com.galnovex.cysatec.daily.DateUtils;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 历史报表详情
 */
public class HistoryReportDetailActivity extends BaseActivity implements DailyDateDialogs.OnDateChooseListener, AdapterView.OnItemClickListener, YYCallback<CustomReportBean> {
	// 列表集合
	private ArrayList<HashMap<String,Object>> lists=new ArrayList<HashMap<String,Object>>();
	private ReportService reportService=new ReportService();
	private int[] arrHeadWidth;
	private List<String> dateArray=new ArrayList<String>();//时间数组
	private CustomReportBean bean;
	private final int FIXED_COLUMN=3;  //固定显示的列数，如序号。员工，部门     
	private int FIXED_WIDTH=100;       //动态列表宽度
	private final int H_SHOW_COLUMN=6; //横屏下可完整显示的列数 
	private final int V_SHOW_COLUMN=4; //竖屏下可完整显示的列数
	private final int FIRST_COLUMN_WIDTH=50;//固定列宽
	private int colCount;
	private int index=0;               //"序号"计数
	private String type,timeType;           //类型   编辑接口需要，day,week,month,year
	private int  templateID;           //模板id  编辑接口需要
	private float width;               //屏幕宽度
	private String date;               //时间 
	private String timePeriod;         //接口需要的 时间格式
	private boolean isPortrait=true;   //默认竖屏
	@ViewInject(R.id.linearlayout_head)
	private LinearLayout headLayout;
	@ViewInject(R.id.layout)
	private HorizontalScrollView horizontalScrollView;
	//标题文字
	@ViewInject(R.id.title)
	private TextView middleTitle;
	//选择日期，周，月，年
	@ViewInject
	private RelativeLayout dailyDateLayout;
	//日期控件左
	@ViewInject(R.id.dailyDateLeft)
	private TextView dailyDateLeft;
	//日期控件中
	@ViewInject(R.id.dailyDate)
	private TextView dailyDate;
	//日期控件右
	@ViewInject(R.id.dailyDateRight)
	private TextView dailyDateRight;
	private DailyDateDialogs dailyDatePickerDialog;
	private LayoutInflater inflater;
	private HistoryReportAdapter adapter;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	@ViewInject(R.id.history_report_listView)
	private ListView history_report_listView;
	
	//selectByDay yyyy-MM-dd初始化值
	private String yearmonthday="yyyy年MM月dd日";
	//selectByMonth yyyy-MM初始化值
	private String yearMonth="yyyy年MM月";
	//selectByYear yyyy初始化值
	private String yearStr="yyyy年";
	private String frontDay="前一天";
	private String backDay="后一天";
	private String frontWeek="前一周";
	private String backWeek="后一周";
	private String frontMonth="前一月";
	private String backMonth="后一月";
	private String frontYear="前一年";
	private String backYear="后一年";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_report_detail);
		type=getIntent().getStringExtra("type");
		if("".equals(type)||null==type){
			type="day";
		}
		templateID=getIntent().getIntExtra("templateID", 0) ;
		getScreenWidthAndHeight();
		setTitleDate();
		showCommonBackButton();
		//根据类型分别initView，initData
		Calendar calendar = Calendar.getInstance();
		if(type.equals("day")){
			timeType="day";
			SimpleDateFormat dateFormat = new SimpleDateFormat(yearmonthday);
			dailyDateLeft.setText(frontDay);
			dailyDateRight.setText(backDay);			       
			date=dateFormat.format(calendar.getTime());
		}else if(type.equals("week")){
			timeType="week";
			SimpleDateFormat dateFormat = new SimpleDateFormat(yearmonthday);
			// Calendar counts Sunday as 1, so after subtracting 1, Sunday is mapped to 7. This
			// makes the step below always land on Monday; for example, on a Wednesday day_of_week
			// is 3 and the calendar moves back 2 days.
			int day_of_week=calendar.get(Calendar.DAY_OF_WEEK)-1;  //从0周日开始
			if(day_of_week==0)  day_of_week=7;
			//弹出当前周一日期--日期加减
			calendar.add(Calendar.DATE, -day_of_week + 1);  //向前挪day_of_week天(日期) 再+1天
			calendar.add(Calendar.DATE, - 10 * 7);  //前10周的日期
			// This builds 20 consecutive Monday-to-Sunday ranges, starting 10 weeks before the
			// current week. Index 10 is therefore the current week, which is picked just below.
			for(int i=0;i<20;i++) {
				StringBuffer sb=new StringBuffer();
				sb.append(dateFormat.format(calendar.getTime()));	
				sb.append("——");
				calendar.add(Calendar.DATE, 6);
				sb.append(dateFormat.format(calendar.getTime()));
				dateArray.add(sb.toString());
				calendar.add(Calendar.DATE, 1);//进入下一周
			}
			// size()/2 = 10 selects the range that starts on the current Monday.
			date=dateArray.get(dateArray.size()/2);   //中间那一周
			dailyDateLeft.setText(frontWeek);
			dailyDateRight.setText(backWeek);
			
			
		}else if(type.equals("month")){
			timeType="month";
			SimpleDateFormat dateFormat = new SimpleDateFormat(yearMonth);
			dailyDateLeft.setText(frontMonth);
			dailyDateRight.setText(backMonth);
			date=dateFormat.format(calendar.getTime());
		}else if(type.equals("year")){
			timeType="year";
			SimpleDateFormat dateFormat = new SimpleDateFormat(yearStr);
			dailyDateLeft.setText(frontYear);
			dailyDateRight.setText(backYear);	
			date=dateFormat.format(calendar.getTime());
		}
		dailyDate.setText(date);
		// timeType must be set by one of the branches above. If type is not day, week, month or
		// year, timeType stays null and date is never set here.
		timePeriod=new DateUtils().formatDate(timeType, date);
		dailyDate.setOnClickListener(this);
		dailyDateLeft.setOnClickListener(this);
		dailyDateRight.setOnClickListener(this);
		// This reads the date back from dailyDate, so it must run after setText; otherwise the
		// "next" button state would reflect a stale date.
		nextButtonIsClick();
		dailyDatePickerDialog = new DailyDateDialogs(HistoryReportDetailActivity.this, timeType);
		dailyDatePickerDialog.setOnDateChooseListener(HistoryReportDetailActivity.this);
		inflater = LayoutInflater.from(this);
		//初始化adapter
		adapter=new HistoryReportAdapter(this, lists, history_report_listView,true,arrHeadWidth);
		history_report_listView.setAdapter(adapter);
		//请求接口
		requestData();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); 
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏
			isPortrait = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置nonelView布局的位置
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		noneImageView.setLayoutParams(layoutParams);
		getScreenWidthAndHeight();
		// The sequence counter is restarted so that the rebuilt rows are numbered from 1 again.
		index=0;//序号设置为0
		// Column widths depend on screen width and orientation, so an already loaded report is
		// rebuilt from the cached bean instead of being fetched again. If nothing has loaded yet,
		// the template detail is requested instead.
		if(bean!=null){
		if(arrHeadWidth!=null){
			arrHeadWidth=null;
		}
		//清除
		headLayout.removeAllViews();
		if(adapter!=null){
			adapter.clearData();
			adapter=null;
		}
		//加载HistoryReportAdapter
		adapter=new HistoryReportAdapter(this, lists, history_report_listView,true,arrHeadWidth);
		history_report_listView.setAdapter(adapter);
		//初始化数据
		initData(bean);
		//绑定adapter，通知adapter刷新
		adapter.setData(lists, arrHeadWidth);
	}else{
		showProgressDialog(HistoryReportDetailActivity.this,	getResources().getString(R.string.loading));
		reportService.getCustomReportDetail(this, templateID);
	}
	}
	
	/**
	 * 设置页面标题居中
	 */
	private void setTitleDate(){
		// The title is given the screen width minus 100 dp, centred, and truncated at the end on
		// one line. width must already have been filled by getScreenWidthAndHeight.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(width-dip2Px(this, 100)), RelativeLayout.LayoutParams.WRAP_CONTENT);			
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		middleTitle.setGravity(Gravity.CENTER);
		middleTitle.setSingleLine(true);
		middleTitle.setEllipsize(TextUtils.TruncateAt.END);
		middleTitle.setLayoutParams(layoutParams);
		middleTitle.setText(getIntent().getStringExtra("title"));
	}
	/**
	 *计算屏幕宽度
	 */
	private void getScreenWidthAndHeight(){
		//得到屏幕的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width=dm.widthPixels;
	}
	/**
	 * 按当前周期请求数据
	 */
	private void requestData(){
		//根据不同的周期，去请求数据
		index=0;//序号设置为0
		// formatDate turns the displayed text into the request format. For week, only the first
		// day of the range is sent, for example "2016年07月04日——2016年07月10日" becomes "2016-07-04".
		String currentDate=formatDate(timeType, date);
		showProgressDialog(HistoryReportDetailActivity.this,	getResources().getString(R.string.loading));
		reportService.getHistoryReportList(this, templateID, timeType, currentDate);
	}
	
	/**
	 * 下日期点击为灰色 不可再次点击
	 */
	private void nextButtonIsClick(){
		date=dailyDate.getText().toString();
		String newDate=new DateUtils().onClickRightButton(date,timeType);
		// The state is decided by whether the period after the current one passes comparisonDate.
		// If it does not, the "next" button is greyed out and disabled.
		boolean isClick=new DateUtils().comparisonDate(timeType,formatDate(timeType, newDate));
		if(isClick){
			dailyDateRight.setTextColor(getResources().getColor(R.color.color231815));
			dailyDateRight.setEnabled(true);
		}else {
			dailyDateRight.setEnabled(false);
			dailyDateRight.setTextColor(getResources().getColor(R.color.color999999));
		}
	}
	
	/**
	 *将年月日从型如2016年07月06日 转成 2016-07-06
	 */
	private String formatDate(String type,String date) {
		if ("day".equals(type)) {
			date = date.replace(getResources().getString(R.string.yearstring), "-").replace(
					getResources().getString(R.string.monthstring), "-").replace(getResources().getString(R.string.daystring),"");
		} else if ("week".equals(type)) {
			// Only the start date before the "——" separator is kept.
			date=date.split("——")[0];
			if(!TextUtils.isEmpty(date)){
			  date = date.replace(getResources().getString(R.string.yearstring), "-").replace(
				getResources().getString(R.string.monthstring), "-").replace(getResources().getString(R.string.daystring),"");
			}
		} else if ("month".equals(type)) {
			date = date.replace(getResources().getString(R.string.yearstring), "-").replace(
						getResources().getString(R.string.monthstring), "").replace(getResources().getString(R.string.daystring),"");
		} else if ("year".equals(type)) {
			date = date.replace(getResources().getString(R.string.yearstring), "").replace(
						getResources().getString(R.string.monthstring), "").replace(getResources().getString(R.string.daystring),"");

		}else{
			// An unknown type returns null.
			date=null;
		}
		return date;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.dailyDateLeft:
			//点击向前按钮
			date=dailyDate.getText().toString();
			date=new DateUtils().onClickLeftButton(date, timeType);
			dailyDate.setText(date);
			timePeriod=new DateUtils().formatDate(timeType, date);
			//点击向前按钮，再次请求接口，并通知adapter刷新。	
			requestData();
			nextButtonIsClick();
			break;
			
		case R.id.dailyDate:
			// A new dialog is created on every tap so that it always uses the current timeType.
			dailyDatePickerDialog = new DailyDateDialogs(HistoryReportDetailActivity.this, timeType);
			dailyDatePickerDialog.setOnDateChooseListener(HistoryReportDetailActivity.this);
			dailyDatePickerDialog.show();
			break;
			
		case R.id.dailyDateRight:
			//点击向后按钮
			date=dailyDate.getText().toString();
			date=new DateUtils().onClickRightButton(date, timeType);
			// The new date is committed only if comparisonDate accepts it. Otherwise date is
			// restored from the label and a toast is shown, so the displayed period never
			// advances.
			boolean isClick=new DateUtils().comparisonDate(timeType,formatDate(timeType, date));
			if(isClick){
				timePeriod=new DateUtils().formatDate(timeType, date);
				dailyDate.setText(date);
				//点击向后按钮，再次请求接口，并通知adapter刷新。
				requestData();
			}else{
				date=dailyDate.getText().toString();
				Toast.showToast(HistoryReportDetailActivity.this, getResources().getString(R.string.cannot_view_future_date_baoshu));
			}
			nextButtonIsClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateChoose(String date, int type) {
		dailyDate.setText(date);
		setDateTextByType(type);
	}
	
	/**
	 * 根据选择的周期来切换日期数据的样式
	 */
	public void setDateTextByType(int type){
		// The chosen type index maps to a period: 0 is day, 1 is week, 2 is month and 3 is year.
		// Any other value leaves timeType unchanged and does not request data.
		date=dailyDate.getText().toString().trim();
		switch (type) {
		case 0:
			timeType="day";
			timePeriod = new DateUtils().formatDate(timeType, date);
			dailyDateLeft.setText(frontDay);
			dailyDateRight.setText(backDay);	
			//请求数据
			requestData();
			break;
		case 1:
			timeType="week";
			timePeriod = new DateUtils().formatDate(timeType, date);
			dailyDateLeft.setText(frontWeek);
			dailyDateRight.setText(backWeek);
			//请求数据
			requestData();

			break;
		case 2:
			timeType="month";
			timePeriod = new DateUtils().formatDate(timeType, date);
			dailyDateLeft.setText(frontMonth);
			dailyDateRight.setText(backMonth);	
			//请求数据
			requestData();

			break;
		case 3:
			timeType="year";
			timePeriod = new DateUtils().formatDate(timeType, date);
			dailyDateLeft.setText(frontYear);
			dailyDateRight.setText(backYear);
			//请求数据
			requestData();

			break;
		default:
			break;
		}
		nextButtonIsClick();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void invoke(CustomReportBean result, Throwable t, String errMsg) {
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		if (result != null) {
			// The report is treated as empty only when both the single summary row (obj) and the
			// detail list are absent.
			if (result.obj == null
					&& (result.list == null || result.list.size() == 0)) {
				noneImageView.setVisibility(View.VISIBLE);
				horizontalScrollView.setVisibility(View.GONE);
			} else {
				noneImageView.setVisibility(View.GONE);
				horizontalScrollView.setVisibility(View.VISIBLE);
				if(lists.size()>0){
					lists.clear();
				}
				if(arrHeadWidth!=null){
					arrHeadWidth=null;
				}
				headLayout.removeAllViews();
				// The result is cached in bean so that an orientation change can redraw it without
				// another request.
				bean=result;
				initData(bean);
				adapter.setData(lists, arrHeadWidth);
			}
		}else {
			noneImageView.setVisibility(View.VISIBLE);
			horizontalScrollView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(CustomReportBean bean){
		getScreenWidthAndHeight();	
		colCount=FIXED_COLUMN;  // 固定显示列
		if(bean.obj!=null&&bean.obj.reportItems!=null){
			colCount+=bean.obj.reportItems.size();  //固定列加上动态列数
		}else if(bean.list!=null){
			// This branch runs when obj is null and list is non-null, but list may still be empty
			// here, and get(0) then throws. The header loop further down guards with size()>0, but
			// this line does not.
			colCount+=bean.list.get(0).reportItems.size();
		}
		// The column count is capped so that only V_SHOW_COLUMN (portrait) or H_SHOW_COLUMN
		// (landscape) columns fill the screen width. Any extra columns keep the same width and are
		// reached by scrolling horizontally.
		if(isPortrait){
			if(colCount>V_SHOW_COLUMN){
				colCount=V_SHOW_COLUMN;
			}
		}else{
			if(colCount>H_SHOW_COLUMN){
				colCount=H_SHOW_COLUMN;
			}
		}
		// Column width is shared equally: the first column keeps FIRST_COLUMN_WIDTH dp, and the
		// rest of the screen width is split across the other colCount-1 visible columns, then
		// converted back to dp. For example, a 1080 px screen at density 3 with 4 columns gives
		// (1080-150)/3 = 310 px, which is about 103 dp per column. colCount is always at least
		// FIXED_COLUMN, so the divisor is never zero.
		FIXED_WIDTH=px2dip(this, (width-dip2Px(this, FIRST_COLUMN_WIDTH))/(colCount-1)); //第一列序号宽度固定处理
		HashMap headMap = new HashMap();		
		addTitleHead(headMap, "");															//"序号"
        addTitleHead(headMap, getResources().getString(R.string.businessContactsTitle));    //'部门'	
        addTitleHead(headMap, getResources().getString(R.string.full_name));                //'姓名'
        
        if(bean.obj!=null){
        	for(int i=0;i<bean.obj.reportItems.size();i++){                                  //动态表头
        		addTitleHead(headMap, bean.obj.reportItems.get(i).name);
        	}
        }else if(bean.list!=null&&bean.list.size()>0){
        	for(int i=0;i<bean.list.get(0).reportItems.size();i++){  
            	addTitleHead(headMap, bean.list.get(0).reportItems.get(i).name);
            }
        }
        
        addHead(headMap);

        //每行数据，有几个cell；so，下面必须信赖服务器给的数据和顺序和原有表头一模一样才好用
        if(bean.obj!=null){
        	HashMap myMap = new HashMap();							
        	lists.add(myMap);
        	addRows(myMap, 1, ""+(++index),CellTypeEnum.LABEL);
        	addRows(myMap, 1, bean.obj.dept,CellTypeEnum.LABEL); 
        	addRows(myMap, 1, bean.obj.name,CellTypeEnum.LABEL);
        	if(bean.obj!=null){
        		List<CustomReportBean.ReportItems> items=bean.obj.reportItems;
        		for(int i=0;i<items.size(); i++) {
        			addRows(myMap, 1, items.get(i).value,CellTypeEnum.LABEL);   
        		}
			    myMap.put("rowtype", "css1");
        	}
        }
        List<CustomReportBean.ReportDetailBean> detailBeans=bean.list;
        if(detailBeans!=null){
           for(int i=0;i<detailBeans.size();i++){                        
        	   HashMap hashMap = new HashMap();							
        	   lists.add(hashMap);
        	   addRows(hashMap, 1, ""+(++index),CellTypeEnum.LABEL);
        	   addRows(hashMap, 1, detailBeans.get(i).dept,CellTypeEnum.LABEL); 
        	   addRows(hashMap, 1, detailBeans.get(i).name,CellTypeEnum.LABEL);
        	   for(int j=0;j<detailBeans.get(i).reportItems.size();j++){  
        		   addRows(hashMap, 1, detailBeans.get(i).reportItems.get(j).value,CellTypeEnum.LABEL);    
        	   }
        	   hashMap.put("rowtype", "css2");
           }
        }
	}
	
	 private void addRows(HashMap headMap, int rowType, String rowName,
				CellTypeEnum type) {
			ItemCell itemCell;
			itemCell = new ItemCell(rowName,type,rowType);
			// Cells are keyed "0", "1", "2", ... in insertion order, so the key of each cell is
			// its column index. The adapter and addHead read columns by these keys, so a row's
			// cells must be added in exactly the same order as the header cells.
			headMap.put("" + headMap.size(), itemCell);
		}
	
	private void addTitleHead(HashMap headMap, String rowName) {
		HeadItemCell itemCell;
		if("".equals(rowName)){
			itemCell = new HeadItemCell(rowName, FIRST_COLUMN_WIDTH);	
		}else{
			itemCell = new HeadItemCell(rowName, FIXED_WIDTH);	
		}	
		// An empty name marks the sequence-number column and gets the narrow fixed width. Every
		// other header uses the FIXED_WIDTH computed in initData, so that value must be set before
		// any header is added.
		headMap.put("" + headMap.size(), itemCell);
	}
	
	private void addHead(HashMap headMap) {
		// arrHeadWidth holds pixel widths, one per header cell, in column order. It is rebuilt on
		// every load and passed to the adapter to size the row cells.
		arrHeadWidth = new int[headMap.size()];
		for (int i = 0; i < headMap.size(); i++) {
			HeadItemCell itemCell;
			itemCell = (HeadItemCell) headMap.get("" + i);
			String name = itemCell.getCellValue();
			int width = dip2Px(this, itemCell.getWidth());
			setHeadName(name, width);          //向横向滚动的线性布局中添加动态表头的控件
			arrHeadWidth[i] = width;           //供adapter设置各列宽度
			// A divider is added only between headers, never after the last one, so n headers
			// produce n-1 lines.
			if (i != headMap.size() - 1)
				addVLine();                    //添加竖直分隔线
		}
	}
	
	/**
	 * 
	 * 方法说明: 根据手机的分辨率dp转成px(像素)
	 */
	private int dip2Px(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 50 dp at
		// density 1.5 gives 75 px.
		return (int) (dip * scale + 0.5f);
	}
	
	/**
	 * 方法说明: 根据手机的分辨率px(像素)转成dp
	 */
	private int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
    private void setHeadName(String name, int width) {
		TextView headView = (TextView) inflater.inflate(R.layout.atom_head_text_view, null);
		if (null != headView) {
			// s is built but never used; the header text is the raw name parsed as HTML.
			String s = "<b>" + name + "</b>";
			headView.setText(Html.fromHtml(name));         //表头名字
			headView.setWidth(width);
			headLayout.addView(headView);
		}
	}
	private void addVLine() {
		LinearLayout v_line = (LinearLayout) getVerticalLine();
		v_line.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headLayout.addView(v_line);
	}
	
	/** 
	* 得到垂直的line
	*/
	private View getVerticalLine() {
		return inflater.inflate(R.layout.atom_line_v_view, null);
		
	}
}
