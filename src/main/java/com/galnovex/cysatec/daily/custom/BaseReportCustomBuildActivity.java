package com.galnovex.cysatec.daily.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.adapter.ReportBuildAdapter;
import com.galnovex.cysatec.daily.delegate.VisiblePeopleDelegate;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.JsonDataFactory;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.param.SingleDailyParam;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen for building and editing custom reports; it loads the report template and data from
 * the server into listGroup and reportMap, and listens on the bus for finish and date-refresh
 * events.
 */
public class BaseReportCustomBuildActivity extends BaseAppcompatActivity implements
		View.OnClickListener {

	/**
	 * adapter需要监听的状态、如果自定义模块中的部分组件,根据状态进行一定操作、则需要adapter能够监听到状态
	 */

	public static final int FOR_RESULT_TASK = 6;
	
public static final int SEE_RANGE= 5 ;
	
	public static final int FOR_TODAY_MOUDLE= 7 ;
	
	public static final int FOR_TOMMOW_MOUDLE= 8 ;
	/**
	 * Static fields such as this one, REPORT_MODULE, dailyDate and createType are shared by every
	 * instance, so a second report screen overwrites the values of the first.
	 */
	public static int REPORT_TIME_TYPE;
	public static final int DAILY_REPORT = 1;
	public static final int WEEK_REPORT = 2;
	public static final int MONTH_REPORT = 3;
	public static final int YEAR_REPORT = 4;
	public static String DETAIL_SUMTYPE = "SumType";
	public static String DETAIL_DATE = "Date";
	private boolean isEdit = false;// 是否是编辑状态、用来区分报告详情
	protected static int REPORT_MODULE;// 模块类型
	protected static String dailyDate; 
	protected List<CustomerModuleBean> listGroup;
	protected ReportContentBean contentBean;
	protected List<String> dateArray;
	protected String titleStr;
	protected TaskObject taskObject;
	protected Map<String, Object> reportMap;  //最全的数据集合	
	protected List<TaskObject>tasks ;
	protected List<MailObject> mailObjects;
	protected String timeType; //周报，月报，年报
	protected int preview; //0为编辑状态，1为查看状态(报告组件所需)
	protected int dailyId;
 
	protected static final int REPORT_CREATE = 0;
	protected static final int REPORT_EDIT = 1;
	protected static int createType;
	protected String KEY_ID = "ID";// 详情参数ID

	public boolean KEY_IS_DATE_UPDATE = false; // 是否更新日期操作
	@Bind(R.id.left)
	TextView cancel;
	@Bind(R.id.middle)
	TextView title;
	@Bind(R.id.right)
	TextView ensure;
	@Bind(R.id.recy_content)
	RecyclerView recy_content; // custom build list
	@Bind(R.id.ll_bottom)
	LinearLayout ll_bottom;//底部操作区域

	private ReportBuildAdapter adapter;

	protected static final int MAX_CONTENT_COUNT = 420;
	protected static final int MAX_LENGTH = 5000;

	@Override
	protected int getInflateLayout() {
		return R.layout.activity_report_build_content;
	}

	@Override
	protected void initView() {
		BusProvider.register(this);
	}

	@Override
	protected void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}

	/**
	 * 
	 * 特殊模块: 必功功能报告存在报告负责人组建
	 * 
	 */

	void settingLeaderVisible() {
	}

	void initDaily(ReportContentBean result) {
		
	}

	public void setBackgroundDrawableMethod(View v, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(drawable);
		} else {
			v.setBackgroundDrawable(drawable);
		}
	}

	@Subscribe
	public void selfFinish(String finish){
		// Only bus strings ending in "DailyCrate_finish" close the screen; the result carries the
		// current time type and period back to the caller.
		if(finish!=null&&finish.endsWith("DailyCrate_finish")){
          Intent intent=new Intent();
          intent.putExtra("time_type", timeType);
          intent.putExtra("time_period", dailyDate);
          setResult(Activity.RESULT_OK, intent);
          finish();
		}
	}
	
	//日历更新刷新
	@Subscribe
	public void updateRequest(ReportEventBus event){
		// A date change sets KEY_IS_DATE_UPDATE before reloading, so the next successful load
		// merges only the date-dependent fields into the existing reportMap instead of replacing
		// the whole template.
		if(event.getAction().equals(ReportEventBus.ACTION_UPDATE_REQUEST)){
			KEY_IS_DATE_UPDATE = true ;
			if(event.isAfresh()){
				// This reads the new date from reportMap, which must already hold a loaded report;
				// before the first load reportMap is null and this line throws.
				dailyDate =String.valueOf(reportMap.get("Date"));
				getReportModule(dailyId, timeType, dailyDate,preview);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Removes duplicate tasks while keeping first-seen order, based on TaskObject equals and
	 * hashCode; the input list is left unchanged.
	 */
	protected List<TaskObject> setContaner(List<TaskObject> taskList) {
		LinkedHashSet<TaskObject> layer2 = new LinkedHashSet<TaskObject>(
				taskList);
		List<TaskObject> taskobjects = new ArrayList<TaskObject>();
		taskobjects.clear();
		taskobjects.addAll(layer2);
		return taskobjects;
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Loads the template and report data for one id; preview is sent both as the preview flag and
	 * as the edit flag.
	 */
	protected void getReportModule(final int id ,final String timeType,final String date,final int preview) {

		showProgressBar();

		HttpUtil.request(new HttpParamsComble() {

			@Override
			public String getBaseUrl() {
				return BaseApplication.getInstance().getString(
						R.string.report_Build_Module);
			}

			@Override
			public HashMap<String, String> createParamsMap() {
				
				SingleDailyParam.OptionEntity optionEntity=new SingleDailyParam.OptionEntity();
				optionEntity.preview=preview;
				optionEntity.editFlag=preview;	
				// Detail requests send no timeType, so the field stays at its default instead of
				// being sent as an empty string.
				if(REPORT_MODULE!=CustomModuleEnum.REPORT_MODULE_DETAIL.value()){
					if(TextUtils.isEmpty(timeType)){
						optionEntity.timeType="";
					}else{
						optionEntity.timeType=timeType;
					}
				}
				// An empty timeType or a detail request sends an empty period, so
				// getDateStringByType never gets a null type, which a switch on a String cannot
				// handle.
				if (TextUtils.isEmpty(timeType)||REPORT_MODULE==CustomModuleEnum.REPORT_MODULE_DETAIL.value()) {
					optionEntity.timePeriod = "";
				} else {
				//需要根据类型去处理传递到的时间参数（日，周，月，年）(获取格式化时间)
					optionEntity.timePeriod =getDateStringByType(timeType, date);
		}
				
				final String jsonStr= GsonUtils.ObjectToJson(optionEntity);
			return new HashMap<String, String>() {
					{
						put("objID", id + "");
						put("option", jsonStr);
					}
				};
			}
			@Override
			public Object getTag() {
				return getClass().getSimpleName();
			}
		}, new HttpAsynCallback<ReportContentBean>() {

			@Override
			public ReportContentBean parseData(Gson gson, String jsonStr) {
				Log.d("客户模板数据json:", jsonStr);
				ReportContentBean bean = null;
				if (TextUtils.isEmpty(jsonStr)) {
					bean = null;
				} else {
					JsonObject jsonObject = JsonDataFactory.parseJson(jsonStr);
					Map<String, Object> map = JsonDataFactory.toMap(jsonObject);
					// This cast assumes JsonDataFactory.toMap leaves the "AttrDefs" value as a
					// JsonArray.
					JsonArray array = (JsonArray) map.get("AttrDefs");
					String data_value = String.valueOf(map.get("data"));
					bean = new ReportContentBean();
					Map<String, Object> modulemap = JsonDataFactory
						.toReportIndividuationMap(jsonStr);// 模板定制
			
					// String.valueOf turns a missing value into "null", so both the null check and
					// the "null" text check cover an absent data block; in that case the template
					// map is returned without the record fields.
					if (map.get("data") == null || data_value.equals("null")
							|| TextUtils.isEmpty(data_value)) {
						
					} else {
						Map<String, Object> datamap =	(Map<String, Object>) map
						.get("data");
						modulemap.put(VisiblePeopleDelegate.KEY_HASMASTER, datamap.get(VisiblePeopleDelegate.KEY_HASMASTER));
						modulemap.put("ID", datamap.get("ID"));
						modulemap.put(DETAIL_DATE, datamap.get(DETAIL_DATE));
						modulemap.put(DETAIL_SUMTYPE, datamap.get(DETAIL_SUMTYPE));
						if(REPORT_MODULE==CustomModuleEnum.REPORT_MODULE_EDIT.value()){
							// Only edit mode fills in the visible-people list, turning the JSON
							// text into MailObject items, or null when it is absent.
							String jsonObj=String.valueOf(datamap.get(VisiblePeopleDelegate.KEY_VIEWUSERLIST));
							if(TextUtils.isEmpty(jsonObj)||jsonObj.equals("null")){
								modulemap.put(VisiblePeopleDelegate.KEY_VIEWUSERLIST, null);
							}else{
								List<MailObject>list=gson.fromJson(jsonObj, new TypeToken<List<MailObject>>(){}.getType());
								 modulemap.put(VisiblePeopleDelegate.KEY_VIEWUSERLIST, list);
							}
						
						}
					 
					}
					bean.setData(modulemap);
					List<CustomerModuleBean> moudleList = JsonDataFactory
							.paseJsonArrayTo(array);
					bean.setAttrDefs(moudleList);
				}

				return bean;
			}

			@Override
			public void onAsynSuccess(ReportContentBean t, Object tag) {
				dismissProgressBar();
				if (t != null) {
					// On a date refresh, only the summary, schedule-task and current-task widgets,
					// plus the task-list and detail-table widgets of group 1, take new values;
					// other user input in reportMap is kept. A position of -1 means that widget is
					// not present.
					if (true == KEY_IS_DATE_UPDATE) {
						if (ReportCustomBuildActivity.summary_position != -1) {
							updateOriginData(t, 0,ReportCustomBuildActivity.summary_position);
						}
						
						
						if (ReportCustomBuildActivity.schdule_task_position != -1) {
							updateOriginData(t, 1,ReportCustomBuildActivity.schdule_task_position);

						}
						if (ReportCustomBuildActivity.current_task_position != -1) {
							updateOriginData(t, 0,ReportCustomBuildActivity.current_task_position);
						}

						updateOriginSecondGroup(t);
					} else {
						contentBean = t;
						listGroup = contentBean.getAttrDefs();
						reportMap = contentBean.getData();
					}
					// These keys are written on every load, so the create type and date always
					// reflect the latest request.
					reportMap.put("key_create_type", createType);
					reportMap.put("key_daily_date", dailyDate);
					reportMap.put("key_date_build", dailyDate);
					initDaily(t);

					recy_content
							.setLayoutManager(new LinearLayoutManager(
									BaseReportCustomBuildActivity.this));
				}
			}

			@Override
			public void onAsynError(HttpException e, Object tag) {
				setError(e.showErrorMessage());
				dismissProgressBar();
				Toast.showToast(BaseReportCustomBuildActivity.this,
						e.showErrorMessage());

			}
		});

	}
	protected void setError(String mssg) {}
	
	/**
	 * Copies one widget's value from the new response into reportMap, using the position within
	 * group index of the already loaded listGroup; a null new value keeps the old one.
	 */
	private void updateOriginData(ReportContentBean t, int index, int position) {
		ModuleBean fiveModule = listGroup.get(index).getGroupcontent()
				.get(position);
		Map<String, Object> reportDataMap = t.getData();
		Object key = reportDataMap.get(fiveModule.getName());
		if (key != null) {
			reportMap.put(fiveModule.getName(), key);
		}
	}
	
	private void updateOriginSecondGroup(ReportContentBean t) {
		// This assumes the response has at least two groups; with fewer, get(1) throws.
		CustomerModuleBean secondRowBean = t.getAttrDefs().get(1);
		List<ModuleBean> secondModuleList = secondRowBean.getGroupcontent();
		Map<String, Object> reportDataMap = t.getData();
		for (ModuleBean moduleBean : secondModuleList) {
			if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.REPORT_WIDAGET_TASK_LIST
					.value()) {
				
				Object obj = reportDataMap.get(moduleBean.getName());
				if (obj != null) {
					reportMap.put(moduleBean.getName(), obj);
				}
			} else if (moduleBean.getAttrType() == AdapterDelegate.WidgetType.REPORT_WIDAGET_DETAIL_TABLE
					.value()) {
				Object obj = reportDataMap.get(moduleBean.getName());
				if (obj != null) {
					reportMap.put(moduleBean.getName(), obj);
				}
			}
		}
	}
/**
 * 获取时间参格式
 * @param timeType 时间类型（天、周、月或者年）
 * @param timePeriod 时间时间
 * @return
 */
	private static String getDateStringByType(String timeType,String timePeriod) {
		String timePerid = null;
		switch (timeType) {
		case "day":
			   timePerid = timePeriod.substring(0, 4) + "-" + timePeriod.substring(5, 7) + "-"
				+ timePeriod.substring(8, 10);
			break;
		case "week":
			    // A week period is split on "-" and its first part is used as the start date, so
			    // the week dates themselves must use a separator other than "-".
			    String weekStr = timePeriod.split("-")[0];
			    timePerid = weekStr.substring(0, 4) + "-" + weekStr.substring(5, 7) + "-"
				+ weekStr.substring(8, 10);
			break;
		case "month":
			  timePerid = timePeriod.substring(0, 4) + "-" + timePeriod.substring(5, 7) + "-"
				+ "01";
			break;
		case "year":
			  timePerid = timePeriod.substring(0, 4) + "-"
				+ "01" + "-" + "01";
			break;
		default:
			break;
		}

		return timePerid;
	}

	protected void opreateTaskList(){
		// Broadcasts the current date and create type so that the receiver of "action_task" can
		// refresh its task list.
		Intent intent=new Intent("action_task");
		intent.putExtra("key_remort_dailydate" , dailyDate);
		intent.putExtra("key_remort_createtype" , createType);
		sendBroadcast(intent);
	}
}
