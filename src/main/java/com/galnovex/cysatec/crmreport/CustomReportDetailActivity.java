package com.galnovex.cysatec.crmreport;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.crmreport.adapter.CustomeTableViewAdapter;
import com.galnovex.cysatec.crmreport.bean.CustomReportBean;
import com.galnovex.cysatec.crmreport.service.ReportService;
import com.galnovex.cysatec.crmreport.util.CellTypeEnum;
import com.galnovex.cysatec.crmreport.util.FormatDate;
import com.galnovex.cysatec.crmreport.util.ItemCell;
import com.galnovex.cysatec.crmreport.view.HeadItemCell;
import com.galnovex.cysatec.crmreport.view.MyHScrollView;
import com.galnovex.cysatec.service.YYCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CustomReportDetailActivity extends BaseActivity implements
		YYCallback<CustomReportBean> {
	
	private CustomeTableViewAdapter adapter; // 适配器
	private ArrayList<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>(); // 要显示的数据

	private LayoutInflater inflater;

	@ViewInject(R.id.title_right_text)
	private TextView title_right;

	@ViewInject(R.id.custom_report_ListView)
	private ListView custom_report_listview;

	@ViewInject(R.id.title)
	private TextView middleTitle;

	@ViewInject(R.id.activity_title)  RelativeLayout rl_title;

	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;

	@ViewInject(R.id.layout)
	private MyHScrollView layout;

	@ViewInject(R.id.titleLayout)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.linearlayout_head)
	private LinearLayout headLayout;

	private ReportService reportService = new ReportService();
	
	private CustomReportBean bean; // 报表详情
	private String title; // title显示
	private int templateID; // templateID key
	
	private int colCount;
	private final int FIXED_COLUMN = 3; // 冻结栏数
	private int FIXED_WIDTH = 100; // 表格每列宽度
	private final int H_SHOW_COLUMN = 6; // 横屏可显示最多的列数
	private final int V_SHOW_COLUMN = 4; // 竖屏可显示最多的列数
	private final int FIRST_COLUMN_WIDTH = 50; // 前几列的宽度

	private String type; // 报表类型“日周月”报表
	private int[] arrHeadWidth; // 列名栏每列宽度
	private float width; // 屏幕宽度
	private float height; // 屏幕高度
	private List<String> dateArray = new ArrayList<String>(); // 为type="week"时生成“周”日期范围，比较暴力
	private int index = 0; 
	private boolean isPortrait = true;
	private final String emptyString = "";
	private String yearmonthday = "yyyy年MM月dd日", yearMonth = "yyyy年MM月";
	private int isSys;
	private String titleStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_report_detail);
		
		// Screen width must be known before setTitle, which sizes the title to the width minus
		// 100dp.
		getScreenWidthAndHeight(); // 获得手机宽高
		isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		
		templateID = getIntent().getIntExtra("templateID", 0);
		type = getIntent().getStringExtra("type");
		titleStr = getIntent().getStringExtra("title");
		isSys = getIntent().getIntExtra("isSys", 0);
		setTitle(); // 设置title
		showCommonBackButton();
		showRightText(listener);
		inflater = LayoutInflater.from(this);
		adapter = new CustomeTableViewAdapter(this, lists, custom_report_listview ,true, arrHeadWidth);
		custom_report_listview.setAdapter(adapter);
		showProgressDialog(this, getResources().getString(R.string.loading));
		//获取表格头,表格内容 CRMReportDetail
		reportService.getCustomReportDetail(this, templateID);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any other orientation value keeps the previous isPortrait setting.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
		}

		getScreenWidthAndHeight(); // 获得手机宽高
		//处理，没有数据时的页面变化
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		noneImageView.setLayoutParams(params);

		// The sequence number restarts at 1 whenever the table is rebuilt.
		index = 0;
		if (bean != null) {
			if (arrHeadWidth != null) {
				// The header widths are rebuilt by addHead inside initData, and the new adapter
				// receives them through setData.
				arrHeadWidth = null;
			}

			// Old header cells must be removed first, or the new header would be appended after
			// them.
			headLayout.removeAllViews(); // 移除全部

			if (adapter != null) {
				adapter.clearData();
				adapter = null;
			}

			adapter = new CustomeTableViewAdapter(this, lists,custom_report_listview ,true, arrHeadWidth);
			custom_report_listview.setAdapter(adapter);
			initData(bean);
			adapter.setData(lists, arrHeadWidth);

		} else {
			showProgressDialog(this, getResources().getString(R.string.loading));
			//获取表格头,表格内容 CRMReportDetail
			reportService.getCustomReportDetail(this, templateID);

		}
	}
	
	//获得屏幕宽高，单位都是像素
	private void getScreenWidthAndHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}
	
	//设置title
	private void setTitle() {
		// The calendar is shifted in place in the week branch, so each branch reads it only once,
		// starting from now.
		Calendar calendar = Calendar.getInstance();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)(width - dip2Px(this, 100)), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		middleTitle.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
		middleTitle.setSingleLine(true); // 单行显示
		middleTitle.setEllipsize(TextUtils.TruncateAt.END); // 超出部分末尾省略
		middleTitle.setLayoutParams(params);
		
		String title = "";
		if (type != null) {
			if (type.equals("day")) {// 日报
				middleTitle.setTextSize(20);
				SimpleDateFormat dateFormat = new SimpleDateFormat(yearmonthday);
				String date = dateFormat.format(calendar.getTime());
				title = FormatDate.formatDate(type, date);
				
			}else if (type.equals("week")){ // 周报
				middleTitle.setTextSize(14);
				SimpleDateFormat dateFormat = new SimpleDateFormat(yearmonthday);

				int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
				if (day_of_week == 0) {
					day_of_week = 7;
				}
				// DAY_OF_WEEK runs Sunday=1 to Saturday=7. After subtracting 1 and mapping Sunday
				// to 7, Monday becomes 1, so this moves back to the Monday of the current week.
				// For example, a Wednesday gives 3, and adding -2 lands on Monday.
				calendar.add(Calendar.DATE, -day_of_week + 1);
				// Going back 70 days (10 weeks) and generating 20 weekly ranges leaves the current
				// week at index 20/2 = 10, which line 208 picks.
				calendar.add(Calendar.DATE, -70); // 向前推10周
				
				for (int i = 0; i < 20; i++) { // 共生成20周的日期范围
					StringBuffer sb = new StringBuffer();
					sb.append(dateFormat.format(calendar.getTime()));
					sb.append("——");
					// Adding 6 days gives the Sunday ending this range; adding 1 more starts the
					// next range on a Monday.
					calendar.add(Calendar.DATE, 6);
					sb.append(dateFormat.format(calendar.getTime()));
					dateArray.add(sb.toString());
					String mystring = sb.toString();
					calendar.add(Calendar.DATE, 1);
				}
				String date = dateArray.get(dateArray.size() / 2);

				title = FormatDate.formatDateForWeek(date);

			} else if (type.equals("month")) { // 月报
				middleTitle.setTextSize(20);
				SimpleDateFormat dateFormat = new SimpleDateFormat(yearMonth);
				String date = dateFormat.format(calendar.getTime());
				title = FormatDate.formatDate(type, date);
				
			}

		}
		// String concatenation turns a missing title extra into the text "null".
		title += titleStr;
		showTitle(title);
	}
	
	// 日周月基础信息
	@Override
	public void invoke(CustomReportBean result, Throwable t, String errMsg) {
		if(progressDialog!=null){
			dismissProgressDialog();
		}
		if(result!=null){
			bean = result;
			noneImageView.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			// Rows are cleared before rebuilding so a repeated callback does not duplicate them.
			if (lists.size() > 0) {
				lists.clear();
			}
			if (arrHeadWidth != null) {
				arrHeadWidth = null;
			}
			initData(bean);
			adapter.setData(lists, arrHeadWidth);
		}else{
			noneImageView.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化表格
	 */
	@SuppressWarnings("unchecked")
	private void initData(CustomReportBean bean) {
		colCount = FIXED_COLUMN; // 3个固定栏
		if (bean.obj != null && bean.obj.reportItems != null) {
			colCount = colCount + bean.obj.reportItems.size();
		}
		else if( bean.list != null && !bean.list.isEmpty()){
			// When obj is absent, the column count comes from the first list entry, so it is used
			// only when the list has at least one element.
			colCount = colCount + bean.list.get(0).reportItems.size();
		}
		// Only the number of columns sized to fit the screen is capped (4 upright, 6 sideways);
		// all item columns still get headers below.
		if (isPortrait) { // 判断横竖屏，限制可显示的列数
			if (colCount > V_SHOW_COLUMN) {
				colCount = V_SHOW_COLUMN;
			}
		} else {
			if (colCount > H_SHOW_COLUMN) {
				colCount = H_SHOW_COLUMN;
			}
		}
		// Width left after the first column, split evenly across the other shown columns and
		// converted back to dp. For example, at 1080px and density 3, the first column is 50dp =
		// 150px; with colCount 4, (1080-150)/3 = 310px, about 103dp per column.
		FIXED_WIDTH = px2dip(this, ((width - dip2Px(this, FIRST_COLUMN_WIDTH)) / (colCount - 1)));

		HashMap<String, Object> headMap = new HashMap<String, Object>();
		
		addTitleHead(headMap, "");
		addTitleHead(headMap, getString(R.string.businessContactsTitle)); // 人员
		addTitleHead(headMap, getString(R.string.full_name)); // 客户
		
		if (bean.obj != null && bean.obj.reportItems != null) {
			// FIXED_WIDTH has already been computed from the clamped count, so this larger total
			// does not change column widths.
			colCount = colCount + bean.obj.reportItems.size();
			for (int i = 0; i < bean.obj.reportItems.size(); i++) {
				addTitleHead(headMap, bean.obj.reportItems.get(i).name);
			}
		}
		else if( bean.list != null && !bean.list.isEmpty()){
			colCount = colCount + bean.list.get(0).reportItems.size();
			for (int i = 0; i < bean.list.get(0).reportItems.size(); i++) {
				addTitleHead(headMap, bean.list.get(0).reportItems.get(i).name);
			}
		}
		
		addHead(headMap);

		// The obj row goes first and uses CellTypeEnum.STRING for its values, while detail rows
		// use LABEL throughout. The rowtype tag lets the adapter style the two kinds of row
		// differently.
		if(bean.obj != null){ // obj放到每条的顶上
			HashMap<String, Object> myMap = new HashMap<String, Object>();
			lists.add(myMap);
			addRows(myMap, 1, "" + (++index), CellTypeEnum.LABEL);
			addRows(myMap, 1, bean.obj.dept, CellTypeEnum.LABEL);
			addRows(myMap, 1, bean.obj.name, CellTypeEnum.LABEL);
			
			List<CustomReportBean.ReportItems> items = bean.obj.reportItems;
			for (int i = 0; i < items.size(); i++) {
				addRows(myMap, 1, items.get(i).value, CellTypeEnum.STRING);
			}
			myMap.put("rowtype", "css1");
		}
		
		if (bean.list != null) { // 数据单元
			List<CustomReportBean.ReportDetailBean> detailBeans = bean.list;
			for (int i = 0; i < detailBeans.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				lists.add(map);
				addRows(map, 1, "" + (++index), CellTypeEnum.LABEL); // 序号
				addRows(map, 1, detailBeans.get(i).dept, CellTypeEnum.LABEL);
				addRows(map, 1, detailBeans.get(i).name, CellTypeEnum.LABEL);
				for (int j = 0; j < detailBeans.get(i).reportItems.size(); j++) {
					addRows(map, 1, detailBeans.get(i).reportItems.get(j).value, CellTypeEnum.LABEL);
				}
				map.put("rowtype", "css2");
			}
		}
		
	}

	/**
	 * 
	 * @param map
	 *            数据插入的每行HashMap
	 * @param colSpan
	 *            合并列数
	 * @param cellValue
	 *            值
	 * @param cellType
	 *            类型： 标题 ，字符串。。
	 */
	private void addRows(HashMap map, int colSpan, String cellValue,
			CellTypeEnum cellType) {
		ItemCell ic = new ItemCell(cellValue, cellType, colSpan);
		// Each key is the map size before the insert ("0", "1", ...), so keys follow column order
		// and can be read back by index.
		map.put("" + map.size(), ic);
	}
	
	/**
	 * 
	 * @param headMap 插入的表头HashMap
	 * @param headName 头内容
	 */
	private void addTitleHead(HashMap headMap, String headName){
		HeadItemCell hitm;
		// Only the empty first header (the sequence-number column) uses the narrow first-column
		// width.
		if("".equals(headName)){
			hitm = new HeadItemCell(headName, FIRST_COLUMN_WIDTH);
		}
		else{
			hitm = new HeadItemCell(headName, FIXED_WIDTH);
		}
		
		// The same size-based keys let addHead walk the header cells in insertion order.
		headMap.put("" + headMap.size(), hitm);
	};
	
	/**
	 * 表头
	 * 
	 * HashMap
	 */
	@SuppressWarnings("unchecked")
	private void addHead(HashMap headMap) {
		// One pixel width per header cell, in the same order the adapter lays out cells. A divider
		// goes between cells but not after the last one.
		arrHeadWidth = new int[headMap.size()];
		for (int i = 0; i < headMap.size(); i++) {
			HeadItemCell hitm = (HeadItemCell) headMap.get("" + i);
			String name = hitm.getCellValue();
			int width = dip2Px(this, hitm.getWidth());
			setHeadName(name, width);
			arrHeadWidth[i] = width;
			if (i != headMap.size() - 1)
				addVLine();
		}
	}

	// 转化坐标
	private int dip2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 50dp at density
		// 1.5 gives 75.5, which becomes 75.
		return (int) (dp * scale + 0.5f);
	}

	private int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 表头内容，显示在表头
	 * 
	 * @param headtext
	 * @param widthint
	 */
	private void setHeadName(String headtext, int widthint) {
		TextView ATV = (TextView) inflater.inflate(
				R.layout.atom_head_text_view, null);
		if (ATV != null) {
			String html = "<" + "b" + ">" + headtext + "</b>";
			ATV.setText(Html.fromHtml(headtext));
			ATV.setWidth(widthint);
			headLayout.addView(ATV);
		}
	}

	/**
	 * 加竖线
	 */
	private void addVLine() {
		LinearLayout v_line = (LinearLayout) getVerticalLine();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		v_line.setLayoutParams(param);
		headLayout.addView(v_line);
	}

	/**
	 * 返回一个竖线
	 */
	private View getVerticalLine() {
		return inflater.inflate(R.layout.atom_line_v_view, null);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_right_text:
				// 点击“完成”之后进行保存数据
				if (lists.size() > 0 && bean.obj != null) {
					List<CustomReportBean.ReportItems> items = bean.obj.reportItems;
					for (int i = 0; i < items.size(); i++) {
						// The editable row is always lists.get(0), because the obj row is added
						// before the detail rows. Its value cells start at key "3", after the
						// three label cells (sequence number, dept, name). So report item i is
						// read from key i+3, which puts edited values back into the bean before
						// saving.
						ItemCell cell = (ItemCell) lists.get(0).get("" + (i+3));
						items.get(i).value = cell.getCellValue();
					}
					
					showProgressDialog(CustomReportDetailActivity.this,
							getResources().getString(R.string.loading));
					//保存自定义报表
					reportService.saveCustomReportDetail(new YYCallback<String>() {

						@Override
						public void invoke(String result, Throwable t, String errMsg) {
							if(progressDialog!=null){
								dismissProgressDialog();
							}
							if(t!=null){
								Toast.showToast(CustomReportDetailActivity.this, errMsg);
							}
							else if(result == null){
								Toast.showToast(CustomReportDetailActivity.this, errMsg);
							}
							else{
								Toast.showToast(CustomReportDetailActivity.this, getString(R.string.save_success));
								// The screen closes only on success; on an exception or a null
								// result it stays open with the error message shown.
								finish();
							}
						}

					}, bean, templateID);
				}
				break;
			}
		}

	};


}
