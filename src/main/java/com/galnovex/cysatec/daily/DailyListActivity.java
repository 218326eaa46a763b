package com.galnovex.cysatec.daily;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.DailyObjectResponse;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialog;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的简报的列表界面
 * 
 */
public class DailyListActivity extends BaseAppcompatActivity implements
		YYCallback<DailyObjectResponse.Data>,DailyDateDialog.OnDateChooseListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener {

	/**
	 * Request code passed to other screens when a daily is created; it has the same value 1 as
	 * RESULT_BY_PERSON, so onActivityResult tells results apart by resultCode.
	 */
	public static final int CREATE_DAILY = 1;
	/**
	 * 按人员筛选的请求码
	 */
	private static final int RESULT_BY_PERSON = 1;


	/**
	 * Broadcast action that opens the comment input bar. It is registered in
	 * registerBroadcastReceiver and unregistered in onDestroy.
	 */
	public static final String Reply = "Reply";

	/**
	 * 日报的列表数据
	 */
	private List<DailyObject> dailyList = new ArrayList<DailyObject>();
	/**
	 * 按人员查看的时候，筛选人员数组，默认为空
	 */
	private List<Integer> userIdList = new ArrayList<Integer>();
	@ViewInject(R.id.dailyListView) private PullToRefreshListView dailyListView;
	@ViewInject(R.id.daily_btn_layout) private LinearLayout dailyBtnLayout;
	@ViewInject(R.id.dailyDateLayout) private RelativeLayout dailyDateLayout;
	@ViewInject(R.id.dailyDateRight) private TextView dailyDateRight;
	@ViewInject(R.id.dailyDateLeft) private TextView dailyDateLeft;
	@ViewInject(R.id.dailyDate) private TextView dailyDate;
	@ViewInject(R.id.dailyBack) private ImageView dailyBack;
	@ViewInject(R.id.dailyTitle) private TextView dailyTitle;
	@ViewInject(R.id.dailyfilter) private TextView dailyfilter;
	@ViewInject(R.id.daily_title_layout)private RelativeLayout daily_title_layout;
	@ViewInject(R.id.dailyButton) private TextView dailyButton;
	@ViewInject(R.id.btn_send_record) private EditText btnSend;
	@ViewInject(R.id.daily_list_none) private ImageView noneImageView;
	@ViewInject(R.id.daily_pic_applaud) private TextView pic_applaud; //赞
	@ViewInject(R.id.dailyAdd) private  ImageView dailyAdd;
	/**
	 * 日报列表的adapter
	 */
	private DailyAdapter dailyAdapter;
	/**
	 * 日报头部最新月、周、日
	 */
	private String date;
	private String timePeriod;
	private DailyDateDialog dailyDatePickerDialog;//更改时间的弹出控件
	private PopupWindow popCustomer;//pop
	/**
	 * On a Reply broadcast, the date bar is swapped for the input box, the box gets focus and the
	 * soft keyboard is shown. Each broadcast replaces the editor listener, so a send always uses
	 * the ids from the latest broadcast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(Reply))
			{
				dailyBtnLayout.setVisibility(View.VISIBLE);
				btnSend.setVisibility(View.VISIBLE);
				dailyDateLayout.setVisibility(View.GONE);
				btnSend.setFocusable(true);
				btnSend.setFocusableInTouchMode(true);
				btnSend.requestFocus();
				btnSend.setImeOptions(EditorInfo.IME_ACTION_SEND);
				btnSend.setText("");
				
				InputMethodManager inputManager = (InputMethodManager) btnSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				
				inputManager.showSoftInput(btnSend, 0);
				// A missing dailyId reads as 0 and a missing position as -1. A null comment means
				// a plain comment rather than a reply to someone.
				final int dailyId = intent.getIntExtra("dailyId", 0);
				final Comment comment = (Comment) intent.getSerializableExtra(Comment.class.getName());
				final int position = intent.getIntExtra("position", -1);
				if (comment == null)
				{
					btnSend.setHint("评论：");
				}
				else
				{
					btnSend.setHint("回复"+comment.owner.name+"：");
				}
				btnSend.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
					
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
					{
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEND)
						{
							// Hiding the keyboard needs a focused view with a window token;
							// without that check, getWindowToken would be called on null.
							if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
							{
								InputMethodManager inputManager2 = (InputMethodManager) btnSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								inputManager2.hideSoftInputFromWindow( DailyListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							}
							String content = String.valueOf(btnSend.getText().toString().trim());
							// Whitespace-only text is trimmed to empty, so it only shows a toast
							// and still reports the action as handled.
							if (TextUtils.isEmpty(content))
							{
								Toast.showToast(DailyListActivity.this, R.string.pleaseEditContent);
								handled = true;
							}
							else
							{
								replyRecord(dailyId, content, comment, position);
								handled = true;
							}
						}
						return handled;
					}
				});
			}
		}
	};
	private String strContent = "评论";
	/**
	 * 注册广播监听
	 */
	private void registerBroadcastReceiver()
	{
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Reply);
		registerReceiver(receiver, myIntentFilter);
		// Input is limited to 400 characters, and the watcher shows the max-length message.
		btnSend.addTextChangedListener(new MaxLengthWatcher(400, btnSend,getResources().getString(R.string.maxLengthContent)));
	}

	@Override
	protected void onDestroy()
	{
		// The receiver is unregistered after super.onDestroy. It must stay paired with the
		// registration in initView, or the second unregister call throws.
		BusProvider.unRegister(this);
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 记录是回复还是评论
	 * 
	 * @param dailyId
	 * @param content
	 * @param comment
	 * @param position
	 */
	private void replyRecord(int dailyId, String content,Comment comment, int position)
	{
		if (comment != null)
		{
			strContent = "回复";
		}
		
		
	}

	@Override
	protected int getInflateLayout()
	{
		return R.layout.dailylist_layout;
	}
	/**
	 * 请求列表的页码
	 */
	private int recordIndex = 1;
	/**
	 * 页面大小
	 */
	private final int pageSize = 25;
	/**
	 * 类型 1 自己，2，于我，3按人看，默认为 1
	 */
	private int type = 1;
	/**
	 * 时间单位：day、week、month、year，默认为day
	 */
	private String timeType = "day";
	/**
	 * 被筛选对象
	 */
	private List<MailObject> mailObjects = new ArrayList<>();
	@Override
	protected void initView()
	{
		BusProvider.register(this);
		registerBroadcastReceiver();
		dailyTitle.setText("我的简报");
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.nav_img_2_n);
		if (drawable != null)
		{
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			dailyTitle.setCompoundDrawables(null, null, drawable, null);
		}

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		date = sd.format(calendar.getTime());
		dailyDate.setText(date);
		// timePeriod is the request form of the shown date and must be recomputed whenever date or
		// timeType changes.
		timePeriod = DateUtils.formatDate(timeType, date);

		dailyDate.setOnClickListener(this);
		dailyDatePickerDialog = new DailyDateDialog(this,timeType);
		dailyDatePickerDialog.setOnDateChooseListener(this);
		dailyDateRight.setOnClickListener(this);
		dailyDateLeft.setOnClickListener(this);
		dailyAdd.setOnClickListener(this);
		dailyButton.setOnClickListener(this);
		dailyBack.setOnClickListener(this);
		dailyTitle.setOnClickListener(this);
		dailyfilter.setOnClickListener(this);
		//右边时间的点击判断
		nextButtonIsClick();

		dailyAdapter = new DailyAdapter(this,dailyList,pic_applaud,timeType);
		dailyListView.setAdapter(dailyAdapter);
		dailyListView.setOnItemClickListener(this);

		dailyListView.setOnRefreshListener(this);
		//根据传入的类型显示对应的简报列表
		type = getIntent().getIntExtra("daliy_tongji_list",1);
		if (type == 2)
		{
			dailyfilter.setVisibility(View.VISIBLE);
			dailyTitle.setText("提交给我的简报");
		}
		// The receiver is registered and the adapter created before this first request, because
		// request() uses dailyAdapter.
		nomalRequest();
	}
	/**
	 * 默认判断右按钮的点击事件，不可点击不能改变日期
	 */
	private void nextButtonIsClick() {
		// Works out the next period and enables the right button only when comparisonDate accepts
		// it, which keeps the user from moving into future dates.
		date = dailyDate.getText().toString();
		String newDate = DateUtils.onClickRightButton(date, timeType);
		boolean isClick = DateUtils.comparisonDate(timeType,formatDate(timeType,newDate));
		if(isClick) {
			dailyDateRight.setTextColor(ContextCompat.getColor(this,R.color.color231815));
			dailyDateRight.setEnabled(true);
		} else {
			dailyDateRight.setEnabled(false);
			dailyDateRight.setTextColor(ContextCompat.getColor(this,R.color.color999999));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.dailyDateLeft:
				date = dailyDate.getText().toString();
				date = DateUtils.onClickLeftButton(date, timeType);
				dailyDate.setText(date);
				timePeriod = DateUtils.formatDate(timeType, date);
				nomalRequest();
				nextButtonIsClick();
				break;
			case R.id.dailyDate:
				dailyDatePickerDialog = new DailyDateDialog(this,timeType);
				dailyDatePickerDialog.setOnDateChooseListener(this);
				dailyDatePickerDialog.show();
				break;
			case R.id.dailyDateRight:
				date = dailyDate.getText().toString();
				date = DateUtils.onClickRightButton(date, timeType);
				// The next period is checked before anything is applied; if it is rejected, date
				// is read back from the label so the field and the display stay in step.
				boolean isClick = DateUtils.comparisonDate(timeType,formatDate(timeType,date));
				if(isClick) {
					timePeriod = DateUtils.formatDate(timeType, date);
					dailyDate.setText(date);
					nomalRequest();
				} else {
					date = dailyDate.getText().toString();
					Toast.showToast(this,"不能查看未来日期简报");
				}
				nextButtonIsClick();
				break;
			case R.id.dailyButton:
				StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0011", null);
				Intent intent = new Intent();
				intent.setClass(this, DataSummaryActivity.class);
				startActivity(intent);
				break;
			case R.id.dailyBack:
				finish();
				break;
			case R.id.dailyTitle:
				initPop();
				// 判断提醒弹出窗是否在显示，在显示点击则消失，消失点击则显示
				if (popCustomer != null && popCustomer.isShowing())
				{
					popCustomer.dismiss();
				}
				else
				{
					if (popCustomer != null)
					{
						popCustomer.showAsDropDown(daily_title_layout);
					}
					dailyTitle.setTextColor(ContextCompat.getColor(this, R.color.green));
					Drawable drawable = ContextCompat.getDrawable(this, R.drawable.nav_img_2_h);
					if (drawable != null)
					{
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						dailyTitle.setCompoundDrawables(null, null, drawable, null);
					}
				}
				break;
			case R.id.dailyfilter:
				// type is switched to 3 and the old ids are cleared before the picker opens. The
				// new ids arrive in onActivityResult with resultCode 1003.
				type = 3;
				userIdList.clear();
				Intent mIntent = new Intent(this,CommonMailListActivity.class);
				mIntent.putExtra("owner", Preferences.getInstance(this).getUserId());
				mIntent.putExtra("list", (Serializable)mailObjects);
				mIntent.putExtra("type", 1003);
				startActivityForResult(mIntent, RESULT_BY_PERSON);
				break;
			case R.id.dailyAdd:
				DialogUtil.showCreateDailyDialog(this);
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
	 * 根据不同的type 类型
	 * @param type
	 */
	private void setDateTextByType(int type) {
		// Picker codes are 0 day, 1 week, 2 month and 3 year. Any other code leaves timeType
		// unchanged and sends no request, but the right button state is still refreshed.
		date = dailyDate.getText().toString().trim();
		switch (type) {
			case 0: //日
				timeType = "day";
				timePeriod = DateUtils.formatDate(timeType,date);
				dailyDateLeft.setText("前一天");
				dailyDateRight.setText("后一天");
				nomalRequest();
				break;
			case 1: //周
				timeType = "week";
				timePeriod = DateUtils.formatDate(timeType,date);
				dailyDateLeft.setText("前一周");
				dailyDateRight.setText("后一周");
				nomalRequest();
				break;
			case 2: //月
				timeType = "month";
				timePeriod = DateUtils.formatDate(timeType,date);
				dailyDateLeft.setText("前一月");
				dailyDateRight.setText("后一月");
				nomalRequest();
				break;
			case 3: //年
				timeType = "year";
				timePeriod = DateUtils.formatDate(timeType,date);
				dailyDateLeft.setText("前一年");
				dailyDateRight.setText("后一年");
				nomalRequest();
				break;
			default:
				break;
		}
		nextButtonIsClick();
	}

	/**
	 * 默认请求
	 */
	private void nomalRequest(){
		showProgressBar();
		request();
	}

	/**
	 * 调取列表接口
	 */
	private void request() {
		// The adapter's time type is updated before the reload so that loaded rows are shown for
		// the current unit. Page 1 is always requested here.
		dailyAdapter.setType(timeType);
		recordIndex = 1;
		DailyService.INSTANCE.getDailyList(this, userIdList, type, timeType, timePeriod, 1, pageSize);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down has its own refresh indicator, so no progress bar is shown here.
		request();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		showProgressBar();
		// The page is advanced before the request so that invoke sees recordIndex greater than 1
		// and appends instead of replacing.
		recordIndex++;
		DailyService.INSTANCE.getDailyList(this, userIdList, type, timeType, timePeriod, recordIndex, pageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{}

	/**
	 * 弹出筛选框
	 */
	private void initPop() {
		// A new popup and radio listener are built on every title tap. Choosing a mode resets the
		// person filter and reloads from page 1.
		View layout = LayoutInflater.from(this).inflate(R.layout.daily_pop, null);
		RadioGroup rg_contact = (RadioGroup) layout.findViewById(R.id.rg_daily);
		rg_contact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_my_daily://我的简报
					//埋点
					StatService.trackCustomKVEvent(mContext,"gongzuo_jianbao_0002", null);
					userIdList.clear();
					dailyTitle.setText("我的简报");
					dailyfilter.setVisibility(View.GONE);
					type = 1;
					nomalRequest();
					popCustomer.dismiss();
					break;
				case R.id.rb_give_daily://提交给我的简报
					//埋点
					StatService.trackCustomKVEvent(mContext,"gongzuo_jianbao_0003", null);
					dailyfilter.setVisibility(View.VISIBLE);
					dailyfilter.setBackgroundResource(R.drawable.btn_track_screen_selector);
					userIdList.clear();
					dailyTitle.setText("提交给我的简报");
					type = 2;
					nomalRequest();
					popCustomer.dismiss();
					break;
				case R.id.rb_report_tongji://简报统计
					//埋点
					StatService.trackCustomKVEvent(mContext,"gongzuo_jianbao_0004",null);
					popCustomer.dismiss();
					dailyfilter.setVisibility(View.GONE);
					Intent intent = new Intent(DailyListActivity.this,ReportStatisticsActivity.class);
					startActivity(intent);
					// The statistics screen replaces this one, so this activity is finished right
					// after starting it.
					DailyListActivity.this.finish();
					break;

				default:
					break;
				}
			}
		});
		popCustomer = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popCustomer.setTouchable(true);
		popCustomer.setOutsideTouchable(true);
		// The popup gets an empty bitmap background so that touches outside it are taken and
		// dismiss it.
		popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popCustomer.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissing by any route puts the title colour and arrow icon back to their
				// normal state.
				dailyTitle.setTextColor(Color.BLACK);
				Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.nav_img_2_n);
				if (drawable != null)
				{
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					dailyTitle.setCompoundDrawables(null, null, drawable, null);
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_BY_PERSON && resultCode == 1003)
		{// 按人员查看
			dailyTitle.setText("按人员查看");
			mailObjects.clear();
			// The list is replaced by the one returned under "IS_P". Its ids are added to
			// userIdList, which the filter click cleared beforehand.
			mailObjects = (List<MailObject>) data
					.getSerializableExtra("IS_P");
			for (MailObject mailObject : mailObjects)
			{
				userIdList.add(mailObject.id);
			}
			nomalRequest();
		} else if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			//根据传回的数据刷新头部时间栏
			String tt = data.getStringExtra("time_type");//当前主界面的timeType
			String tp = data.getStringExtra("time_period");//当前主界面的timePeriod
			if(!TextUtils.isEmpty(tt)) {
				timeType = tt;
			}
			if(!TextUtils.isEmpty(tp)) {
				// The returned period sets both the visible label and date. setDateTextByType then
				// reloads using that date.
				dailyDate.setText(DateUtils.dateFormat(timeType,tp));
				date = DateUtils.changeDateFormat(timeType,tp);
				Logger.e("-------",tp);
			}
			userIdList.clear();
			int dType = -1;
			// Maps the returned unit to the same 0..3 codes that the date picker uses.
			switch (tt == null ? "" : tt){
				case "day" : dType = 0;break;//day
				case "week" : dType = 1;break;//week
				case "month" : dType = 2;break;//month
				case "year" : dType = 3;break;//year
			}
			if (dType != -1) {
				setDateTextByType(dType);
			}
		}
	}

	/**
	 * A null response stops the spinners and steps a pull-up page index back, so the rows already shown stay.
	 */
	@Override
	public void invoke(DailyObjectResponse.Data responseData, Throwable error,
			String msg) {
		dismissProgressBar();
		dailyListView.onRefreshComplete();
		if (responseData != null)
		{

			List<DailyObject> result = responseData.list;// 返回的数据
			// isMaster 0 hides the data summary button; any other value shows it.
			if (responseData.isMaster == 0) {
				dailyButton.setVisibility(View.GONE);
			} else {
				dailyButton.setVisibility(View.VISIBLE);
			}
			if (result == null || result.size() == 0)
			{
				// An empty first page clears the list and shows the empty image. An empty later
				// page changes nothing.
				if (recordIndex == 1)
				{
					dailyAdapter.clear();
					dailyAdapter.notifyDataSetChanged();// 刷新页面
					noneImageView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				noneImageView.setVisibility(View.GONE);
				if (recordIndex == 1)
				{
					dailyAdapter.clear();
					dailyAdapter.notifyDataSetChanged();// 刷新页面
				}
				for(DailyObject object:result) {
					dailyAdapter.add(object);
				}
				// A short page means there is nothing more to load, so pull-up is turned off. With
				// pageSize 25, a page of 12 leaves only pull-down, while a full 25 keeps both.
				if (result.size() < pageSize)
				{
					dailyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				else
				{
					dailyListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				dailyAdapter.notifyDataSetChanged();// 刷新页面
			}
		}
		else if (recordIndex > 1)
		{
			recordIndex--;
		}
	}

	/**
	 * 把显示的日期转换成用于比较的格式
	 */
	private String formatDate(String type,String date) {
		// Turns the label into a dash form for comparison. Day "yyyy年MM月dd日" becomes "yyyy-MM-dd",
		// and month "yyyy年MM月" becomes "yyyy-MM". Week uses the start part before "——", and an
		// unknown type returns null.
		String formatDate = null;
		if("day".equals(type)) {
			formatDate = date.replace("年","-").replace("月","-").replace("日","");
		} else if("week".equals(type)) {
			String displayTime = date.split("——")[0];
			if(!TextUtils.isEmpty(displayTime)) {
				formatDate = displayTime.replace("年","-").replace("月","-").replace("日","");
			} else {
				formatDate = displayTime;
			}
		} else if("month".equals(type)) {
			formatDate = date.replace("年","-").replace("月","").replace("日","");
		} else if("year".equals(type)) {
			formatDate = date.replace("年","").replace("月","").replace("日","");
		}
		return formatDate;
	}
	
	@Subscribe
	public void listRefresh(String str){
		// Other screens post this exact string on the bus to make the list reload from page 1.
		if(!TextUtils.isEmpty(str) && str.equals("dailyList_refresh")){//刷新
			nomalRequest();
		}
	}

}
