package com.selrivo.youpu.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.selrivo.youpu.QzModule;
import com.selrivo.youpu.app.property.CarActivity;
import com.selrivo.youpu.app.redpacket.RedPacketListActivity;
import com.selrivo.youpu.app.schedule.ScheduleActivity;
import com.selrivo.youpu.app.talk.TalkRecentRecordActivity;
import com.selrivo.youpu.app.topic.TopicActivity;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.selrivo.youpu.bind.BindPhoneActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.AppPushData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AppFragment extends Fragment implements AdapterView.OnItemClickListener, QzModule.QzChange,
		MAsyncTask.OnTaskListener {
	/**
	 * Announcement, mail, headlines, vote and calendar all share this code. Only the call and
	 * red-packet codes are handled apart.
	 */
	private final int REQUEST_CODE_ANNOUNCE = 1;
	private final int REQUEST_CODE_REDPACKET = 2;
	private final int REQUEST_CODE_BIND = 3;
	private final int REQUEST_CODE_CALL = 4;
	private final int REQUEST_CODE_PROPERTY = 0x0101;
	private PullToRefreshGridView gd;
	private AppGridviewAdapter mAdapter;

	public static final int APP_TYPE_ANNOUNCEMENT = 1;
	public static final int APP_TYPE_APPROVAL = 2;
	public static final int APP_TYPE_MEMAIL = 3;
	public static final int APP_TYPE_CALENDAR = 4;
	public static final int APP_TYPE_TASK = 5;
	public static final int APP_TYPE_BLOG = 6;
	public static final int APP_TYPE_DOCUMENTS = 7;
	public static final int APP_TYPE_VOTE = 8;
	public static final int APP_TYPE_SIGN = 9;
	public static final int APP_TYPE_TOUTIAO = 10;
	public static final int APP_TYPE_REDPACKET = 11;
	public static final int APP_TYPE_TALK = 12;
	public static final int APP_TYPE_SHOP = 13;
	public static final int APP_TYPE_TOPIC = 14;
	public static final int APP_TYPE_PROPERTY = 16;
	public static final int APP_TYPE_YJS = 17;

	AppPushData appPushData;

	private Map<String, String> mapData;

	private INavBar inavBar;
	private IProgressDialog progressDialog;

	public AppFragment() {
	}

	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		// Both interfaces are optional. Each stays null when the activity does not implement it,
		// and every use checks for null first.
		if (activity instanceof IProgressDialog) {
			progressDialog = (IProgressDialog) activity;
		}
		if (activity instanceof INavBar) {
			inavBar = (INavBar) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new AppGridviewAdapter(getActivity());
		updateAnnounces();
	};

	private void updateAnnounces() {
		// Counts come from the per-qzId cache first, and the network is hit only when nothing is
		// cached for the current circle. Pull-down refresh and a RESULT_OK return always request
		// again.
		appPushData = DataManager.getInstance().getAppPush(UserInfoManager.getInstance().getQzId());

		if (appPushData == null) {
			requestAppPush();
		}
	}

	@Override
	public void updateQz() {
		// On a circle change the data is reloaded before the views are redrawn, so the badges show
		// the new circle's cached counts. If nothing is cached yet, the old counts stay until the
		// request returns.
		updateAnnounces();
		updateViews();
	}

	final void requestAppPush() {
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.APP,
				ESNConstants.RequestInterface.INVOKE_APP_GET_APP_NEW_NUMS, null, this);
	}

	private void requestYjs() {
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.YYFAX, ESNConstants.RequestInterface.YYFAX_GETYYFAX,
				null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_app, container, false);
		initViews(v);
		// Applies any counts already loaded in onCreate, since the grid is created after them.
		updateViews();
		return v;
	}

	private void initViews(View parent) {
		gd = (PullToRefreshGridView) parent.findViewById(R.id.app_gridview);
		gd.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				requestAppPush();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
		gd.setAdapter(mAdapter);
		gd.setOnItemClickListener(this);
	}

	/**
	 * Only announcement, red packet and mail items get a count. Every other item keeps 0, so it
	 * never shows a badge.
	 */
	public void updateViews() {

		// 更新公告数量显示
		if (appPushData != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				AppData data = mAdapter.getItem(i);
				if (data != null) {
					switch (data.getId()) {
					case APP_TYPE_ANNOUNCEMENT:
						data.setNewAnnounceNum(appPushData.getAnnounceNum());
						break;
					case APP_TYPE_REDPACKET:
						data.setNewAnnounceNum(appPushData.getRedpacketNumm());
						break;
					case APP_TYPE_MEMAIL:
						data.setNewAnnounceNum(appPushData.getMessageNum());
						break;
					}

					// This runs once per non-null item. It only asks the grid to redraw and
					// changes no data.
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The nav bar is set only when the host activity supplies one.
		if (inavBar == null || inavBar.getNavBar() == null)
			return;
		inavBar.getNavBar().hideTitleIndicator();
		inavBar.getNavBar().setTitle(R.string.app);
		inavBar.getNavBar().setRightMode(NavBar.RightMode.DISABLED);
	}

	class AppData {
		private final int id;
		private final int iconId;
		private final int mBgId;
		private final String name;

		private int newAnnounceNum;

		public AppData(int id, int iconId, int bgId, String name) {
			this.id = id;
			this.iconId = iconId;
			this.mBgId = bgId;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public int getIconId() {
			return iconId;
		}

		public int getBackGroundId() {
			return mBgId;
		}

		public String getName() {
			return name;
		}

		public void setNewAnnounceNum(int newAnnounceNum) {
			this.newAnnounceNum = newAnnounceNum;
		}

		public int getNewAnnounceNum() {
			return newAnnounceNum;
		}

	}

	public class AppGridviewAdapter extends BaseAdapter {
		/**
		 * There are two view types, normal and calendar. The grid recycles a convertView only
		 * within the same type, so the holder fields read in getView always match the layout that
		 * was inflated.
		 */
		private final int ITEM_COUNT = 2;
		private final int ITEM_TYPE_NORMAL = 0;
		private final int ITEM_TYPE_CALENDAR = 1;
		Context mContext;
		private List<AppData> apps;

		public AppGridviewAdapter(Context context) {
			mContext = context;
			apps = new ArrayList<AppData>();
			// List order is grid order. The ids must match the switch cases in onItemClick and
			// updateViews, or a tap or a badge silently does nothing.
			apps.add(new AppData(APP_TYPE_ANNOUNCEMENT, R.drawable.app_announce, R.drawable.app_announce_bg, "公告"));
			apps.add(new AppData(APP_TYPE_MEMAIL, R.drawable.app_memail, R.drawable.app_memail_bg, "微邮"));
			apps.add(new AppData(APP_TYPE_TOUTIAO, R.drawable.app_tou_tiao, R.drawable.app_tou_tiao_bg, "头条"));
			apps.add(new AppData(APP_TYPE_REDPACKET, R.drawable.app_redpacket, R.drawable.app_redpacket_bg, "红包"));
			apps.add(new AppData(APP_TYPE_VOTE, R.drawable.app_vote, R.drawable.app_vote_bg, "投票"));
			apps.add(new AppData(APP_TYPE_TALK, R.drawable.app_talk, R.drawable.app_talk_bg, "嘟嘟"));
			apps.add(new AppData(APP_TYPE_TOPIC, R.drawable.app_topic, R.drawable.app_topic_bg, getString(R.string.topic)));
			apps.add(new AppData(APP_TYPE_CALENDAR, R.drawable.app_task, R.drawable.app_schedule_bg, "日历"));
			apps.add(new AppData(APP_TYPE_PROPERTY, R.drawable.app_memail, R.drawable.app_memail_bg, "易客"));
			apps.add(new AppData(APP_TYPE_YJS, R.drawable.app_memail, R.drawable.app_memail_bg, "友金所"));

		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public AppData getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return ITEM_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			AppData item = getItem(position);
			// Only the calendar item uses the calendar layout, which shows the weekday and the day
			// of month in place of an icon.
			return item.getId() == APP_TYPE_CALENDAR ? ITEM_TYPE_CALENDAR : ITEM_TYPE_NORMAL;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppData item = getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				switch (getItemViewType(position)) {
				case ITEM_TYPE_NORMAL:
					convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item, parent, false);
					holder.avatarIv = (ImageView) convertView.findViewById(R.id.app_avatar_iv);
					holder.indicatorTv = (TextView) convertView.findViewById(R.id.app_indicator_tv);
					holder.nameTv = (TextView) convertView.findViewById(R.id.app_name_tv);
					break;
				case ITEM_TYPE_CALENDAR:
					convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_calendar, parent, false);
					holder.avatarLt = (LinearLayout) convertView.findViewById(R.id.avatar_lt);
					holder.weekTv = (TextView) convertView.findViewById(R.id.week_tv);
					holder.weekNumTv = (TextView) convertView.findViewById(R.id.week_num_tv);
					holder.nameTv = (TextView) convertView.findViewById(R.id.app_name_tv);

					break;
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			switch (getItemViewType(position)) {
			case ITEM_TYPE_NORMAL:
				holder.avatarIv.setImageResource(item.getIconId());
				holder.avatarIv.setBackgroundResource(item.getBackGroundId());

				// A badge appears only for a positive count. A count of 0 or less hides it with
				// GONE, so a recycled view never shows a stale number.
				if (item.getNewAnnounceNum() > 0) {
					holder.indicatorTv.setText(String.valueOf(item.getNewAnnounceNum()));
					holder.indicatorTv.setVisibility(View.VISIBLE);
				} else {
					holder.indicatorTv.setVisibility(View.GONE);
				}

				break;
			case ITEM_TYPE_CALENDAR:
				holder.avatarLt.setBackgroundResource(item.getBackGroundId());
				// Calendar is read on every bind, so the date updates whenever the grid redraws.
				holder.weekTv.setText(getWeekStr(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
				holder.weekNumTv.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
				break;
			}
			holder.nameTv.setText(item.getName());

			return convertView;
		}

		/**
		 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, 4 gives "星期三"
		 * (Wednesday). Any other value returns null.
		 */
		private String getWeekStr(int week) {
			String str = null;
			switch (week) {
			case 1:
				str = "星期日";
				break;
			case 2:
				str = "星期一";
				break;
			case 3:
				str = "星期二";
				break;
			case 4:
				str = "星期三";
				break;
			case 5:
				str = "星期四";
				break;
			case 6:
				str = "星期五";
				break;
			case 7:
				str = "星期六";
				break;
			}
			return str;
		}
	}

	class ViewHolder {
		ImageView avatarIv;
		TextView indicatorTv;
		TextView nameTv;
		LinearLayout avatarLt;
		TextView weekTv;
		TextView weekNumTv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppData item = (AppData) parent.getAdapter().getItem(position);

		switch (item.getId()) {
		case APP_TYPE_ANNOUNCEMENT:
			Intent intent = new Intent(getActivity(), AnnounceListActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ANNOUNCE);
			break;
		case APP_TYPE_TOUTIAO:
			startActivityForResult(new Intent(getActivity(), ToutiaoActivity.class), REQUEST_CODE_ANNOUNCE);
			break;
		case APP_TYPE_MEMAIL:
			startActivityForResult(new Intent(getActivity(), MemailActivity.class), REQUEST_CODE_ANNOUNCE);
			break;
		case APP_TYPE_TALK:
			int qzId = UserInfoManager.getInstance().getQzId();
			int muserId = UserInfoManager.getInstance().getMuserId();

			UserData userInfo = DataManager.getInstance().getUserInfo(qzId, muserId);
			// A null userInfo goes straight to the talk screen. Only a user known to be unbound is
			// sent to phone binding.
			if (userInfo != null && !userInfo.isPhoneBind()) {// 未绑定手机
				BindPhoneActivity.acitonStartBindPhoneActivity(getActivity(), false, userInfo.getMobilePhone(), "dudu");
			} else {
				Intent it = new Intent(getActivity(), TalkRecentRecordActivity.class);
				startActivityForResult(it, REQUEST_CODE_CALL);
			}

			break;
		case APP_TYPE_SHOP:
			Intent shopIntent = new Intent(getActivity(), WebBrowserActivity.class);
			shopIntent.putExtra("url", "http://mobile.shop.example/pc/?url=/&");
			startActivity(shopIntent);
			break;
		case APP_TYPE_REDPACKET:
			startActivityForResult(new Intent(getActivity(), RedPacketListActivity.class), REQUEST_CODE_REDPACKET);
			break;
		case APP_TYPE_VOTE:
			startActivityForResult(new Intent(getActivity(), VoteActivity.class), REQUEST_CODE_ANNOUNCE);
			break;
		case APP_TYPE_CALENDAR:
			startActivityForResult(new Intent(getActivity(), ScheduleActivity.class), REQUEST_CODE_ANNOUNCE);
			break;
		case APP_TYPE_PROPERTY:
			startActivityForResult(new Intent(getActivity(), CarActivity.class), REQUEST_CODE_PROPERTY);
			break;
		case APP_TYPE_YJS:
			// Nothing opens until the YYFAX_GETYYFAX response arrives in onPostExecute.
			requestYjs();
			break;
		case APP_TYPE_TOPIC:
			Intent it_topic = new Intent(getActivity(), TopicActivity.class);
			startActivity(it_topic);
			break;
		}
	}

	void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives each row its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, 3 rows of 50px with a 2px divider give 150 + 2*2 = 154px. There is one
		// divider fewer than rows.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result changes nothing. Only RESULT_OK refreshes the counts, and other
		// result codes skip the refresh but still reach the switch.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			requestAppPush();
		}
		switch (requestCode) {
		// Reached after returning from the talk screen with a result that is not cancelled.
		case REQUEST_CODE_CALL:// 点击嘟嘟
			int qzId, muserId;
			qzId = UserInfoManager.getInstance().getQzId();
			muserId = UserInfoManager.getInstance().getMuserId();

			UserData userInfo = DataManager.getInstance().getUserInfo(qzId, muserId);

			if (userInfo != null) {
				BindPhoneActivity.acitonStartBindPhoneActivity(getActivity(), false, userInfo.getMobilePhone(), "dudu");
			}

			break;
		default:

			break;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below, so each visible period of this fragment is
		// counted once.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestType) {

	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestType,
			String resultForStr) {
		if (progressDialog != null) {
			progressDialog.dismissProgressDialog();
		}

		if (gd != null) {
			gd.onRefreshComplete();
		}
		switch (requestType) {
		// The dialog and the pull-to-refresh spinner are closed before the request type is
		// checked, so both stop for every response, including ones that fail to parse below.
		case INVOKE_APP_GET_APP_NEW_NUMS:
			try {
				// If parsing throws, the earlier appPushData and the cached copy are left as they
				// were, and the badges keep their old counts.
				appPushData = new AppPushData(resultForStr);
				// Counts are cached per qzId, so switching circles and back can show them without
				// a new request.
				DataManager.getInstance().putAppPushs(UserInfoManager.getInstance().getQzId(), appPushData);

				updateViews();
			} catch (JSONException e) {

			}
			break;
		case YYFAX_GETYYFAX:
			try {
				// The response body is read as a flat string map, and its "url" entry is the page
				// to open.
				mapData = (Map<String, String>) GsonUtils.getJmodel(resultForStr, new TypeToken<Map<String, String>>() {
				}.getType()).getData();

				StringBuilder postData = new StringBuilder();

				// The POST body is "&json=" followed by the whole map serialized and URL-encoded,
				// so the "url" entry is sent as well.
				postData.append("&").append(URLEncoder.encode("json", "utf-8")).append("=").append(URLEncoder.encode(GsonUtils.toJson(mapData), "utf-8"));

				Intent intent = new Intent(getActivity(), WebBrowserActivity.class);

				intent.putExtra("url", mapData.get("url"));
				intent.putExtra(WebBrowserActivity.REQUEST_STYLE, WebBrowserActivity.POST);

				intent.putExtra("postData", postData.toString());
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}
}
