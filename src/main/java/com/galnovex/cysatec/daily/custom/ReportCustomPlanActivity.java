package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.adapter.ReportBuildAdapter;
import com.galnovex.cysatec.daily.delegate.VisiblePeopleDelegate;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.selectItem.AbsSelectItemActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class ReportCustomPlanActivity extends BaseReportCustomBuildActivity{
	private ReportBuildAdapter adapter;
	private Map<String, Object> reportMap;
	private List<MailObject> mailObjectList;
	private List<CustomerModuleBean> listGroup;
	private ReportContentBean contentBean;
	private Map<String, Object> map_value;
	private boolean isLeaderVisible = true;

	@Override
	protected void initView()
	{
		super.initView();
		// createType comes from the "create_type" extra; any value outside 1 to 4, including the
		// default -1, shows the next-day title.
		switch (createType)
		{
		case 1:
			title.setText(R.string.next_day_plan);
			break;
		case 2:
			title.setText(R.string.next_week_plan);
			break;
		case 3:
			title.setText(R.string.next_month_plan);
			break;
		case 4:
			title.setText(R.string.next_year_plan);
			break;
		default:
			title.setText(R.string.next_day_plan);
			break;
		}
		cancel.setText(R.string.pre_step);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(this);
		ensure.setText(R.string.publish);
		ensure.setVisibility(View.VISIBLE);
		ensure.setOnClickListener(this);
		// initDaily sets a temporary adapter; it is replaced a few lines below by the adapter kept
		// in the field, which is the one updateList refreshes.
		initDaily(contentBean);
		if (REPORT_MODULE == CustomModuleEnum.REPORT_MODULE_EDIT
				.value())
		{
			Logger.e("获取的是那种****************", timeType);
			// In edit mode the task lists are prepared before the adapter is built, so the adapter
			// sees them on first bind.
			opreateTaskList();
		}
		recy_content.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ReportBuildAdapter(this,contentBean,REPORT_MODULE,8);
		recy_content.setAdapter(adapter);
	}

	protected void getBundle(Bundle bundle)
	{
		super.getBundle(bundle);
		// Extras are read here from the launching Intent, not from the bundle argument;
		// contentBean must be present, otherwise reading its data below throws.
		dailyDate = getIntent().getStringExtra("date");
		mailObjectList = (List<MailObject>) getIntent().getSerializableExtra(
				"see_range");
		createType = getIntent().getIntExtra("create_type", -1);
		timeType = getIntent().getStringExtra("time_type");
		contentBean = (ReportContentBean)getIntent().getSerializableExtra(DailyObject.class.getName());
		// reportMap is the live form state: widget events and picker results write into it, and
		// submitDaily reads it to build the request.
		reportMap = contentBean.getData();
		listGroup = contentBean.getAttrDefs();
		isLeaderVisible = getIntent().getBooleanExtra("isLeaderVisible", true);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left:
			finish();
			break;
		case R.id.right:
			submitDaily();
			break;
		default:
			break;
		}
	};
	
	/**
	 * Receives widget events posted on the bus; both branches store the choice under the widget's
	 * name in reportMap and then redraw the list.
	 */
	@Subscribe
	public void onUpdate(CustomWidgetEvent customerEvent){
		if(customerEvent != null ){
			if(CustomWidgetEvent.ACTION_SOURCE_STRING.equals(customerEvent.getAction())){
				int key = 0;
				String moduleName = "";
				if(customerEvent != null){
					key = customerEvent.getSourceKey();
					customerEvent.getSourceValue();
					moduleName = customerEvent.getSourceName();
					// A single-choice widget stores its int key, while a multi-choice widget below
					// stores a String key, so readers of reportMap must accept both types.
					reportMap.put(moduleName, key);
				}
				updateList();
			}
					
			if(CustomWidgetEvent.ACTION_MORE_STRING.equals(customerEvent.getAction())){
				String key = "";
				String moduleName = "";
				if(customerEvent != null){
					key = customerEvent.getMoreSelectKey();
					customerEvent.getSourceValue();
					moduleName = customerEvent.getSourceName();
					reportMap.put(moduleName, key);
				}
				updateList();
			}
		}
		
	}
	
	private void updateList(){
		adapter.updateList();
	}

	/**
	 * Copies reportMap, converts picker lists into id lists, checks required fields and sends the
	 * result. Any missing required field shows a toast and stops before the request.
	 */
	private void submitDaily()
	{
		List<Integer> list = new ArrayList<>();
		List<String> currentTask = new ArrayList<>();
		List<String> schduleTask = new ArrayList<>();
		map_value = new HashMap<>();
		Set<Map.Entry<String, Object>> entys = reportMap.entrySet();
		for (Map.Entry<String, Object> enty : entys)
		{
			// Working on a copy keeps the object lists in reportMap for the screen while map_value
			// gets ids or nulls.
			map_value.put(enty.getKey(), enty.getValue());
		}
		if (listGroup != null && listGroup.size() > 0)
		{
			for (CustomerModuleBean bean : listGroup)
			{
				List<ModuleBean> moduleList = bean.getGroupcontent();
				if (moduleList != null && moduleList.size() > 0)
				{
					for (ModuleBean moduleBean : moduleList)
					{
						if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_LEADER_LIST
								.value())
						{
							// 获取汇报对象
							ArrayList<MailObject> userList = (ArrayList<MailObject>) reportMap
									.get(moduleBean.getName());
							if (userList == null || userList.size() == 0)
							{
								// An empty selection is sent as an explicit null under the widget
								// name.
								map_value.put(moduleBean.getName(), null);
							}
							else
							{
								for (int i = 0; i < userList.size(); i++)
								{
									// Ids of every leader-list widget go into the same list, so
									// with several such widgets their ids are merged under one
									// key.
									list.add(Integer.valueOf(userList.get(i).id));
								}
								map_value
										.put(VisiblePeopleDelegate.KEY_VIEWUSERLIST,
												list);
							}
						}
						if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.REPORT_WIDAGET_TASK_LIST
								.value())
						{
							List<TaskObject> taskList = (ArrayList<TaskObject>) reportMap
									.get(moduleBean.getName());
							if (taskList == null || taskList.size() == 0)
							{
								map_value.put(moduleBean.getName(), null);
							}
							else
							{
								// Only the names "CurrentTask" and "ScheduleTask" map to request
								// keys; a task list with any other name sends nothing for its ids.
								if (moduleBean.getName().equals(
										"CurrentTask"))
								{
									for (int i = 0; i < taskList.size(); i++)
									{
										currentTask.add(taskList.get(i).getId());
									}
									map_value.put("currentTaskIds",
											currentTask);
								}
								else if (moduleBean.getName().equals(
										"ScheduleTask"))
								{
									for (int i = 0; i < taskList.size(); i++)
									{
										schduleTask.add(taskList.get(i).getId());
									}
									map_value.put("scheduleTaskIds",
											schduleTask);
								}
							}
						}
						int isRequire = moduleBean.getIsRequired();
						if (isRequire == 1)
						{
							String moduleName = moduleBean.getName();
							if (!TextUtils.isEmpty(moduleName))
							{
								// String.valueOf turns a missing entry into "null", which is why
								// that text also counts as empty.
								String value = String.valueOf(reportMap
										.get(moduleBean.getName()));
								if (TextUtils.isEmpty(value)
										|| "".equals(value.trim())
										|| "null".equals(value)
										|| (reportMap.get(moduleName) instanceof List
												&& ((List<?>) reportMap.get(moduleName)).isEmpty()))
								{
									dismissProgressBar();
									Toast.makeText(this,
											moduleBean.getLabel() + "必填", 1)
											.show();
									return;
								}
							}
						}
					}
				}
				// KEY_ID is sent as 0 when absent or "null", otherwise as its text; the check runs
				// once per group, with the same result each time.
				if (reportMap.get(KEY_ID) != null)
				{
					String id = String.valueOf(reportMap.get(KEY_ID));
					if (TextUtils.isEmpty(id) || id.equals("null"))
					{
						map_value.put(KEY_ID, 0);
					}
					else
					{
						map_value.put(KEY_ID, id);
					}
				}
				else
				{
					map_value.put(KEY_ID, 0);
				}
			}
		}
		
		HashMap<String, Object> map = new HashMap<>();
		HashMap<String, String> param_map = new HashMap<>();
		map.put("data", map_value);
		param_map.put("param", GsonUtils.ObjectToJson(map));
		// save receives map_value directly; the map and param_map built just above are not passed
		// on.
		save(map_value, timeType, dailyDate);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request 6 returns selected tasks, stored under the widget name given in
			// "key_report_task_name".
			if (resultCode == RESULT_OK && requestCode == 6) {
				if (data != null) {
					ArrayList<TaskObject> taskObjects = (ArrayList<TaskObject>) data
							.getSerializableExtra(AbsSelectItemActivity.ARG_INTENT_SELECTED_LIST);
					String dogName = data.getStringExtra("key_report_task_name");
					reportMap.put(dogName, taskObjects);
					updateList();
				}
			}else if(requestCode==2002){
				if (data != null) {
					Bundle bundle = data.getExtras();
					Object obj = bundle.get(KeyConstants.KEY_DATA_OBJECT);
					FilterDateOperationObject baseFilterDateOperation = (FilterDateOperationObject) obj;
					String name = data
							.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
					String startTime = baseFilterDateOperation
							.formatStartWithHourToNet();
					reportMap.put(name, startTime);
					updateList();
				}
			}else if (requestCode == 2001) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					Object obj = bundle.get(KeyConstants.KEY_DATA_OBJECT);
					FilterDateOperationObject baseFilterDateOperation = (FilterDateOperationObject) obj;
					String startTime = baseFilterDateOperation
							.formatStartToNet();
					baseFilterDateOperation
							.formatEndToNet();
					String name = data
							.getStringExtra(KeyConstant.KEY_CUSTOMER_DATE_NAME);
					reportMap.put(name, startTime);
					updateList();
				}
			}
		}
	}
	/**
	 * Adds TimeType and TimePeriod into the passed map when the parameters are built, so the
	 * caller's map is changed too. On success the bus gets "DailyCrate_finish" and the screen
	 * closes.
	 */
	private void save( final Map<String, Object> value,
			final String timeType, final String date)
	{
		showProgressBar();
		HttpUtil.request(new HttpParamsComble()
		{
			public Map<String, String> createParamsMap()
			{
				Map<String, String> data = new HashMap<String, String>();
				value.put("TimeType", timeType);
				value.put("TimePeriod", getDateStringByType(timeType, date));
				data.put("data", GsonUtils.ObjectToJson(value));
				return data;
			}

			public String getBaseUrl()
			{
				return ReportCustomPlanActivity.this.getString(R.string.report_save_);
			}

			public Object getTag()
			{
				return null;
			}
		}, new HttpAsynCallback<DailyObject>()
		{

			public void onAsynSuccess(DailyObject result, Object tag)
			{
				dismissProgressBar();
				BusProvider.getInstance().post("DailyCrate_finish");
				finish();
			}

			public void onAsynError(HttpException exception, Object tag)
			{
				dismissProgressBar();
				// Failures with no error description close the progress bar without any message.
				if (!TextUtils.isEmpty(exception.getError_description()))
				{
					com.galnovex.cysatec.common.Toast.showToast(ReportCustomPlanActivity.this,exception.getError_description());
				}
			}

			@Override
			public DailyObject parseData(Gson gson, String data)
			{
				// The response body is ignored; success only depends on the callback being
				// reached.
				return new DailyObject();

			}
		});
	}
	/*
	 * 按周期类型取周期的第一日，格式为 yyyy-MM-dd
	 */
	private static String getDateStringByType(String time_type, String dateBundle)
	{
		// Returns null for an unknown type. The date text must have digits at fixed places, e.g.
		// "2020-03-15" gives day "2020-03-15", month "2020-03-01", year "2020-01-01".
		String dateStr = null;
		switch (time_type) {
		case "day":
			dateStr = dateBundle.substring(0, 4) + "-"
					+ dateBundle.substring(5, 7) + "-"
					+ dateBundle.substring(8, 10);

			break;
		case "week":

			// A week value is a range; the part before the first "-" is used as its first day, so
			// it must keep year, month and day at places 0-4, 5-7 and 8-10.
			String temp = dateBundle.split("-")[0];
			dateStr = temp.substring(0, 4) + "-" + temp.substring(5, 7) + "-"
					+ temp.substring(8, 10);

			break;
		case "month":
			dateStr = dateBundle.substring(0, 4) + "-"
					+ dateBundle.substring(5, 7) + "-01";
			break;
		case "year":
			dateStr = dateBundle.substring(0, 4) + "-01-01";
			break;

		default:
			break;
		}
		return dateStr;
	}
	@Override
	void initDaily(ReportContentBean result)
	{
		// This adapter is local; later updates go through the field adapter set in initView.
		ReportBuildAdapter adapter = new ReportBuildAdapter(this,result,REPORT_MODULE,8);
		recy_content.setAdapter(adapter);
	}

}
