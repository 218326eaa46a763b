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
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.selrivo.youpu.QzModule;
import com.selrivo.youpu.app.redpacket.RedPacketListActivity;
import com.selrivo.youpu.app.talk.TalkRecentRecordActivity;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.selrivo.youpu.bind.BindPhoneActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.AppPushData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

public class BaseAppFragment extends Fragment implements AdapterView.OnItemClickListener,
        QzModule.QzChange, MAsyncTask.OnTaskListener {

    protected PullToRefreshGridView gd;
    protected AppGridViewAdapter mAdapter;
    protected AppPushData appPushData;
    protected INavBar inavBar;
    protected IProgressDialog progressDialog;

    public static final int APP_TYPE_ANNOUNCEMENT = 1;
    public static final int APP_TYPE_APPROVAL = 2;
    public static final int APP_TYPE_MEMAIL = 3;
    public static final int APP_TYPE_CALENDAR = 4;
    public static final int APP_TYPE_TASK = 5;
    public static final int APP_TYPE_BLOG = 6;
    public static final int APP_TYPE_DOCUMENTS = 7;
    public static final int APP_TYPE_VOTE = 8;
    /**签到**/
    public static final int APP_TYPE_SIGN = 9;
    /**头条**/
    public static final int APP_TYPE_TOUTIAO = 10;
    public static final int APP_TYPE_REDPACKET = 11;
    /**APP_TYPE_TALK 嘟嘟*/
    public static final int APP_TYPE_TALK = 12;
    /**APP_TYPE_SHOP 商城*/
    public static final int APP_TYPE_SHOP = 13;
    
    private final int REQUEST_CODE_ANNOUNCE = 1;
    private final int REQUEST_CODE_REDPACKET = 2;
    private final int REQUEST_CODE_BIND = 3;
    private final int REQUEST_CODE_CALL = 4;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        mAdapter = new AppGridViewAdapter(getActivity());
        updateAnnounces();
    }

    private void updateAnnounces() {
        appPushData = DataManager
                .getInstance()
                .getAppPush(UserInfoManager.getInstance().getQzId());
        if (null == appPushData) {
            //从网络获取APP推送消息
            requestAppPush();
        }
    }

    /**从网络获取APP推送消息**/
    protected void requestAppPush() {
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.APP,
                ESNConstants.RequestInterface.INVOKE_APP_GET_APP_NEW_NUMS, null, this);
    }

    @Override
    public void updateQz() {
        updateAnnounces();
        updateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        initViews(view);
        updateViews();
        return view;
    }

    protected void initViews(View view) {
        gd = (PullToRefreshGridView) view.findViewById(R.id.app_gridview);
        gd.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //刷新
                requestAppPush();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        gd.setAdapter(mAdapter);
        gd.setOnItemClickListener(this);
    }

    public void updateViews() {
        if (null != appPushData) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                AppData appData = mAdapter.getItem(i);
                if (null != appData) {
                    switch (appData.getId()) {
                    case APP_TYPE_ANNOUNCEMENT:
                        appData.setNewAnnounceNum(appPushData.getAnnounceNum());
                        break;
                    case APP_TYPE_MEMAIL:
                        appData.setNewAnnounceNum(appPushData.getMessageNum());
                        break;
                    case APP_TYPE_REDPACKET:
                        appData.setNewAnnounceNum(appPushData
                                .getRedpacketNumm());
                        break;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != inavBar && null != inavBar.getNavBar()) {
            inavBar.getNavBar().hideTitleIndicator();
            inavBar.getNavBar().setTitle(R.string.app);
            inavBar.getNavBar().setRightMode(NavBar.RightMode.DISABLED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AppData data = (AppData) parent.getAdapter().getItem(position);
        switch (data.getId()) {
        case APP_TYPE_ANNOUNCEMENT:
            startActivityForResult(new Intent(getActivity(),
                    AnnounceListActivity.class),REQUEST_CODE_ANNOUNCE);
            
            break;
        case APP_TYPE_MEMAIL:
            startActivityForResult(new Intent(getActivity(), MemailActivity.class),REQUEST_CODE_ANNOUNCE);
            
            break;
        case APP_TYPE_REDPACKET:
            startActivityForResult(new Intent(getActivity(),RedPacketListActivity.class),REQUEST_CODE_REDPACKET);
            break;
        case APP_TYPE_VOTE:
            startActivityForResult(new Intent(getActivity(),VoteActivity.class),REQUEST_CODE_ANNOUNCE);
            
            break;
        case APP_TYPE_TALK:
            int qzId = UserInfoManager.getInstance().getQzId();
            int muserId = UserInfoManager.getInstance().getMuserId();
            UserData userData = DataManager.getInstance()
                    .getUserInfo(qzId, muserId);

            if (null != userData && !userData.isPhoneBind()) {
                // 未绑定手机号码去绑定手机号
                BindPhoneActivity.acitonStartBindPhoneActivity(
                        getActivity(), false, userData.getMobilePhone(),
                        "dudu");
                return;
            }
            startActivityForResult(new Intent(getActivity(),
                    TalkRecentRecordActivity.class), REQUEST_CODE_CALL);
            break;
        case APP_TYPE_TOUTIAO:
            startActivityForResult(new Intent(getActivity(),ToutiaoActivity.class),REQUEST_CODE_ANNOUNCE);
            
            break;
        case APP_TYPE_SHOP:
        	Intent shopIntent = new Intent(getActivity(), WebBrowserActivity.class);
        	shopIntent.putExtra("url", "http://mobile.example/pc/?url=/&");
        	startActivity(shopIntent);
            break;
        default:
            break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                // 刷新
                requestAppPush();
            }
            switch (requestCode) {
            case REQUEST_CODE_CALL:
                int qzId = UserInfoManager.getInstance().getQzId();
                int muserId = UserInfoManager.getInstance().getMuserId();
                UserData userData = DataManager.getInstance()
                        .getUserInfo(qzId, muserId);
                if (null != userData) {
                    BindPhoneActivity.acitonStartBindPhoneActivity(getActivity(),
                            false, userData.getMobilePhone(),
                            "dudu");
                }
                break;
            default:
                break;
            }
        }
    }

    /**APP适配器**/
    class AppGridViewAdapter extends BaseAdapter {

        Context mContext;

        private final int ITEM_COUNT = 2;
        private final int ITEM_TYPE_NORMAL = 0;
        private final int ITEM_TYPE_CALENDAR = 1;
        private List<AppData> apps;

        public AppGridViewAdapter(Context mContext) {
            this.mContext = mContext;
            apps = new ArrayList<AppData>();
            apps.add(new AppData(APP_TYPE_ANNOUNCEMENT,
                    R.drawable.app_announce, R.drawable.app_announce_bg, "公告"));
            apps.add(new AppData(APP_TYPE_MEMAIL, R.drawable.app_memail,
                    R.drawable.app_memail_bg, "微邮"));
            apps.add(new AppData(APP_TYPE_TOUTIAO,R.drawable.app_tou_tiao, R.drawable.app_tou_tiao_bg, "头条"));
            apps.add(new AppData(APP_TYPE_REDPACKET,R.drawable.app_redpacket, R.drawable.app_redpacket_bg, "红包"));
            apps.add(new AppData(APP_TYPE_VOTE,R.drawable.app_vote, R.drawable.app_vote_bg, "投票"));
            apps.add(new AppData(APP_TYPE_TALK,R.drawable.app_talk, R.drawable.app_talk_bg, "嘟嘟"));
            
            Calendar.getInstance().setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        }

        public void addItem(AppData material) {
            apps.add(material);
        }

        public void addItem(int position, AppData material) {
            apps.add(position, material);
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
            AppData data = getItem(position);
            return data.getId() == APP_TYPE_CALENDAR ? ITEM_TYPE_CALENDAR
                    : ITEM_TYPE_NORMAL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // General ListView optimization code.
            AppData data = getItem(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                switch (getItemViewType(position)) {
                case ITEM_TYPE_NORMAL:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.app_item, parent, false);
                    viewHolder.avatarIv = (ImageView) convertView
                            .findViewById(R.id.app_avatar_iv);
                    viewHolder.indicatorTv = (TextView) convertView
                            .findViewById(R.id.app_indicator_tv);
                    viewHolder.nameTv = (TextView) convertView
                            .findViewById(R.id.app_name_tv);
                    break;
                case ITEM_TYPE_CALENDAR:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.app_item_calendar, parent, false);
                    viewHolder.avatarLt = (LinearLayout) convertView
                            .findViewById(R.id.avatar_lt);
                    viewHolder.weekTv = (TextView) convertView
                            .findViewById(R.id.week_tv);
                    viewHolder.weekNumTv = (TextView) convertView
                            .findViewById(R.id.week_num_tv);
                    viewHolder.nameTv = (TextView) convertView
                            .findViewById(R.id.app_name_tv);
                    break;
                default:
                    break;
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            switch (getItemViewType(position)) {
            case ITEM_TYPE_NORMAL:
                viewHolder.avatarIv.setImageResource(data.getIconId());
                viewHolder.avatarIv.setBackgroundResource(data
                        .getBackGroundId());
                if (data.getNewAnnounceNum() > 0) {
                    viewHolder.indicatorTv.setText(String.valueOf(data
                            .getNewAnnounceNum()));
                    viewHolder.indicatorTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.indicatorTv.setVisibility(View.GONE);
                }
                break;

            case ITEM_TYPE_CALENDAR:
                viewHolder.avatarLt.setBackgroundResource(data
                        .getBackGroundId());
                viewHolder.weekTv.setText(getWeekStr(Calendar.getInstance()
                        .get(Calendar.DAY_OF_WEEK)));
                viewHolder.weekNumTv.setText(String.valueOf(Calendar
                        .getInstance().get(Calendar.DAY_OF_MONTH)));
                break;
            default:
                break;
            }

            viewHolder.nameTv.setText(data.getName());

            return convertView;
        }

        private String getWeekStr(int day) {
            String retStr = null;
            switch (day) {
            case Calendar.SUNDAY:
                retStr = "星期日";
                break;
            case Calendar.MONDAY:
                retStr = "星期一";
                break;
            case Calendar.TUESDAY:
                retStr = "星期二";
                break;
            case Calendar.WEDNESDAY:
                retStr = "星期三";
                break;
            case Calendar.THURSDAY:
                retStr = "星期四";
                break;
            case Calendar.FRIDAY:
                retStr = "星期五";
                break;
            case Calendar.SATURDAY:
                retStr = "星期六";
                break;
            }
            return retStr;
        }

        class ViewHolder {
            ImageView avatarIv;
            LinearLayout avatarLt;
            TextView indicatorTv;
            TextView nameTv;
            TextView weekTv;
            TextView weekNumTv;
        }
    }

    /**APP参数实体 **/
    class AppData {
        private final int id;
        private final int iconId;
        private final int mBgId;
        private final String name;
        private int newAnnounceNum;

        public AppData(int id, int iconId, int backGroundId, String name) {
            this.id = id;
            this.iconId = iconId;
            this.mBgId = backGroundId;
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
            return this.newAnnounceNum;
        }

    }
    
    
    
    @Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg,
			ESNConstants.RequestInterface requestInterface) {

	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg,
			ESNConstants.RequestInterface requestInterface, String result) {
		if(null != progressDialog){
			progressDialog.dismissProgressDialog();
		}
		if (requestInterface == ESNConstants.RequestInterface.INVOKE_APP_GET_APP_NEW_NUMS) {
               // 获取APP推送消息
            
            if (null != gd) {
                gd.onRefreshComplete();
            }
            try {
                appPushData = new AppPushData(result);
                DataManager.getInstance().putAppPushs(
                        UserInfoManager.getInstance().getQzId(), appPushData);
                updateViews();
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
	}

}
