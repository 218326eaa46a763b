package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.view.wheelview.CKWheelTextAdapter;
import com.galnovex.cysatec.view.wheelview.CKWheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历界面
 */
public class ClueSelectDataActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.title) private TextView title;
	@ViewInject(R.id.time) private TextView time;
	@ViewInject(R.id.cancel) private ImageView btnCancel;// 取消按钮
	@ViewInject(R.id.back) private ImageView backBtn;// 返回按钮
	@ViewInject(R.id.confirm) private ImageView btnSure;// 确认按钮
	@ViewInject(R.id.wv_date) private CKWheelView wvDate;
	@ViewInject(R.id.data1) private TextView data1;
	@ViewInject(R.id.data2) private TextView data2;
	@ViewInject(R.id.data3) private TextView data3;
	@ViewInject(R.id.data4) private TextView data4;
	private String dailyDate;
	//画界面时判断是按天，周，月，年
	private int createType = 1;
	private String strDate;
	private String titleStr = "时间";
	private String timeStr;
	
	CKWheelTextAdapter provinceAdapter;
	private List<String> dateArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_select_time_layout);
		
		getIntentData();
		
		title.setText(titleStr);
		if(ConstantsStr.isNotEmty(timeStr)){
			time.setText(timeStr);
		}else{
			time.setText("---");
		}
		initData(createType);
		provinceAdapter = new CKWheelTextAdapter(this, dateArray);
		wvDate.setVisibleItems(5);
		wvDate.setViewAdapter(provinceAdapter);

		changeDate(dateArray,dailyDate);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		data1.setOnClickListener(this);
		data2.setOnClickListener(this);
		data3.setOnClickListener(this);
		data4.setOnClickListener(this);
		
		wvDate.addChangingListener(new CKWheelView.ICKWheelChangedListener() {
			@Override
			public void onChanged(CKWheelView wheel, int oldValue, int newValue) {
				// The result string follows the wheel; if the wheel is never moved, strDate keeps
				// the value set by changeDate.
				strDate = dateArray.get(newValue);
			}
		});
		
		data1.setBackgroundResource(R.drawable.shape_clue_select_date_yes_background);
		data1.setTextColor(getResources().getColor(R.color.white));
		data2.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
		data2.setTextColor(getResources().getColor(R.color.app_talk_bind));
		data3.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
		data3.setTextColor(getResources().getColor(R.color.app_talk_bind));
		data4.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
		data4.setTextColor(getResources().getColor(R.color.app_talk_bind));
		
		
	}
	
	 @Override
	 public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.data1:
			createType = 1;
			initData(createType);
			// Day mode builds a new adapter; the other modes reuse it through setList.
			provinceAdapter = new CKWheelTextAdapter(this, dateArray);
			wvDate.setVisibleItems(5);
			wvDate.setViewAdapter(provinceAdapter);
			
			changeDate(dateArray,dailyDate);
			
			data1.setBackgroundResource(R.drawable.shape_clue_select_date_yes_background);
			data1.setTextColor(getResources().getColor(R.color.white));
			data2.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data2.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data3.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data3.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data4.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data4.setTextColor(getResources().getColor(R.color.app_talk_bind));
			break;
		case R.id.data2:
			createType = 2;
			initData(createType);
			provinceAdapter.setList(dateArray);
			changeDate(dateArray,dailyDate);
			
			data1.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data1.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data2.setBackgroundResource(R.drawable.shape_clue_select_date_yes_background);
			data2.setTextColor(getResources().getColor(R.color.white));
			data3.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data3.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data4.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data4.setTextColor(getResources().getColor(R.color.app_talk_bind));
			
			break;
		case R.id.data3:
			createType = 3;
			initData(createType);
			provinceAdapter.setList(dateArray);
			changeDate(dateArray,dailyDate);
			
			data1.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data1.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data2.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data2.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data3.setBackgroundResource(R.drawable.shape_clue_select_date_yes_background);
			data3.setTextColor(getResources().getColor(R.color.white));
			data4.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data4.setTextColor(getResources().getColor(R.color.app_talk_bind));
			
			
			break;
		case R.id.data4:
			createType = 4;
			initData(createType);
			provinceAdapter.setList(dateArray);
			changeDate(dateArray,dailyDate);
			
			data1.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data1.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data2.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data2.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data3.setBackgroundResource(R.drawable.shape_clue_select_date_not_background);
			data3.setTextColor(getResources().getColor(R.color.app_talk_bind));
			data4.setBackgroundResource(R.drawable.shape_clue_select_date_yes_background);
			data4.setTextColor(getResources().getColor(R.color.white));
			
			break;

		case R.id.confirm:
			Intent intent = new Intent();
			intent.putExtra("time", strDate);
			intent.putExtra("type", createType);
			// Returns 1112 with the selected text and mode; strDate holds the text shown in the
			// wheel, or today's value when nothing was matched.
			setResult(1112, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * When dailyDate is null, the middle entry is selected. Otherwise the last entry whose text
	 * ends dailyDate wins; with no match, strDate is unchanged.
	 */
	public void changeDate(List<String> dateArrays,String dailyDate) {
		if (dailyDate == null) {
			wvDate.setCurrentItem(dateArrays.size() / 2);
			strDate = dateArrays.get(dateArrays.size() / 2);
		} else {
			for (int i = 0; i < dateArrays.size(); i++) {
				
				// endsWith lets a week range match by its whole text; a day like "2024.03.05" also
				// matches only its own entry.
				if (dailyDate.endsWith(dateArrays.get(i))) {
					wvDate.setCurrentItem(i);
					strDate = dailyDate;
				}
			}
		}
	}
	
	
	private void initData(int createType) {
		dateArray = new ArrayList<String>();
		// dailyDate must be computed before the list is rebuilt, because changeDate compares the
		// two.
		dateArray.clear();
		dailyDate = getCurrentDate(createType);
		initDateArrayByType(createType);
	}
	
	private void initDateArrayByType(int createType) {
		Calendar calendar =  Calendar.getInstance();
		Calendar defaultCal = Calendar.getInstance();
		// The list starts on January 1 of last year, after clear() resets the other fields, and
		// runs up to now. For example, in any month of 2024 it starts at 2024.01.01's prior year,
		// 2023.01.01.
		calendar.add(Calendar.YEAR, -1);
		int year = calendar.get(Calendar.YEAR);
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		switch (createType) {
		case 1:
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			// compareTo returns only -1, 0 or 1, so the loop keeps going while the date is not
			// after the current moment.
			while(calendar.compareTo(defaultCal)!=1){
				dateArray.add(dateFormat.format(calendar.getTime()));
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			break;
		case 2:
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
			//得到星期几
			int day_of_week = calendar.get(Calendar.DAY_OF_WEEK)-1;
			if(day_of_week==0){
				day_of_week = 7;
			}
			//转到所在周第一日
			calendar.add(Calendar.DATE, -day_of_week+1);
			while(calendar.compareTo(defaultCal)!=1){
				StringBuffer sb = new StringBuffer();
				sb.append(dateFormat2.format(calendar.getTime()));
				sb.append("-");
				// Each entry spans Monday to Sunday; the extra day added below moves to the next
				// Monday.
				calendar.add(Calendar.DATE, 6);
				sb.append(dateFormat2.format(calendar.getTime()));
				dateArray.add(sb.toString());
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			break;
		case 3:
			SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy年MM月");
			while(calendar.compareTo(defaultCal)!=1){
				dateArray.add(dateFormat3.format(calendar.getTime()));
				calendar.add(Calendar.MONTH, 1);
			}
			break;
		case 4:
			SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy年");
			// Year mode always lists exactly two entries: last year and this year.
			dateArray.add(dateFormat4.format(calendar.getTime()));
			calendar.add(Calendar.YEAR, 1);
			dateArray.add(dateFormat4.format(calendar.getTime()));
			
			break;

		default:
			break;
		}
	}
	
	private String getCurrentDate(int createType) {
	
		Calendar calendar =  Calendar.getInstance();
		String timeStr = null;
		switch (createType) {
		case 1:
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			timeStr = dateFormat.format(calendar.getTime());
			break;
		case 2:
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
			//得到星期几
			int day_of_week = calendar.get(Calendar.DAY_OF_WEEK)-1;
			if(day_of_week==0){
				day_of_week = 7;
			}
			//转到本周第一日
			calendar.add(Calendar.DATE, -day_of_week+1);
			timeStr = dateFormat2.format(calendar.getTime());
			timeStr+="-";
			calendar.add(Calendar.DATE, 6);
			timeStr += dateFormat2.format(calendar.getTime());
			break;
		case 3:
			SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy年MM月");
			timeStr =  dateFormat3.format(calendar.getTime());
			break;
		case 4:
			SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy年");
			timeStr =  dateFormat4.format(calendar.getTime());
			break;

		default:
			break;
		}
		 return timeStr;
	}
	
	public void getIntentData() {
		timeStr  = getIntent().getStringExtra("time");
		
	}

}
