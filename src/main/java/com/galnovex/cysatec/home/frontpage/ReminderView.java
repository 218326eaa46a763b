package com.galnovex.cysatec.home.frontpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.frontpage.FrontPageResponce;
import com.galnovex.cysatec.bean.frontpage.ReminderNoticeBean;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.version.VersionInfoUtil;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Notice strip on the front page. It starts hidden and becomes visible only when the server asks
 * for it and the user has not closed it today.
 */
public class ReminderView {


    /**
     * The tag is built from HeaderView, not this class.
     */
    private static final String TAG = Utility.getTAG(HeaderView.class);
    
    private Context mContext;
    private View rootView;
    FrontPageResponce mPageResponce;
    public HomeRequstType subHomeRequstTypes;
    TextView tv_reminder_content;
    ImageView iv_notice_stop;
    RelativeLayout rl_notice_content;

    public ReminderView(Context context) {
        mContext = context;
    }

    /**
     * 获取绘制的里层布局
     * 
     * @return 提醒条目的根布局
     */
    public View getView() {
        // Inflation, view lookup and the first data request run once, on the first getView call;
        // updateView and setReminderGone need the view inflated first.
        if (rootView == null) {
            rootView = View.inflate(mContext, R.layout.view_reminder_item, null);
            rootView.setVisibility(View.INVISIBLE);
            init();
        }
        return rootView;
    }

    /**
     * 更新view
     * @param ismaster
     */
    public void updateView(FrontPageResponce frontPageResponce, int ismaster,HomeRequstType subHomeRequstTypes) {
        // 如果为空不在加载
        if (frontPageResponce == null) {
            return;
        } else {
            mPageResponce = frontPageResponce;
            this.subHomeRequstTypes = subHomeRequstTypes;
            // A new page response hides the strip again; it is not shown again here, only by
            // requestReminderData.
            rootView.setVisibility(View.INVISIBLE);
        }

    }

    private void init() {
        tv_reminder_content = (TextView) ButterKnife.findById(rootView, R.id.tv_reminder_content);
        iv_notice_stop = (ImageView) ButterKnife.findById(rootView, R.id.iv_notice_stop);
        rl_notice_content = (RelativeLayout) ButterKnife.findById(rootView, R.id.rl_notice_content);

        iv_notice_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stores the day of month from a network clock together with the current
                // enterprise and user id. The write runs on a background thread, while the strip
                // hides at once.
                requestBJTime();//请求网络时间
                setReminderGone();
            }
        });

        requestReminderData();
    }

    /**
     * 获取接口数据
     */
    public void  requestReminderData(){
        HttpUtil.request(new HttpParamsComble(){
            @Override
            public String getBaseUrl() {
                return BaseApplication.getContext().getString(R.string.notice_reminder);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String,String>(){
                    {
                        String versionName = VersionInfoUtil.getVersionName();
                        put("version",versionName );
                    }
                };
            }
            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<ReminderNoticeBean>() {
            @Override
            public ReminderNoticeBean parseData(Gson gson, String data) {
                Log.d("账户到期:",data);
                // An empty body gives null, and onAsynSuccess then leaves visibility unchanged.
                return TextUtils.isEmpty(data)?null:gson.fromJson(data,
                        ReminderNoticeBean.class);
            }
            @Override
            public void onAsynSuccess(ReminderNoticeBean object, Object tag) {
                if (null != object){
                    if (object.getIsShow() == 1){
                        //接口返回数据为1，判断网络时间day与本地的时间是否相同
                        //相同 不显示，不同显示
                        int reminder_qzid = SpConfig.getRminder_qzId(); //企业id
                        int reminder_userid = SpConfig.getRminder_uId(); // 用户id
                        DefaultUser defaultUser = Preferences.getInstance(mContext)
                                .getDefaultUser();
                        User user = Preferences.getUserInfo(mContext);
                        try {
                            // The server timestamp is in seconds; for example 1000 becomes 1000000
                            // ms. It is reduced to the two-digit day of month in the device time
                            // zone.
                            long serverTime = object.getTimestamp() * 1000l;
                            SimpleDateFormat dateFormatForTime = new SimpleDateFormat("dd");
                            String formatTime = dateFormatForTime.format(new java.util.Date(serverTime));
                            String dayTime = SpConfig.getNetDay();
                            // With no stored close day, the notice is always shown.
                            if (TextUtils.isEmpty(dayTime)){
                                tv_reminder_content.setText(object.getTipMessage());
                                rootView.setVisibility(View.VISIBLE);
                            } else {
                                //如果获取到的天数字符串相等
                                if (formatTime.equals(dayTime) &&
                                        reminder_qzid == defaultUser.qzId &&
                                        reminder_userid == user.user_id){
                                    setReminderGone();
                                } else {
                                    rootView.setVisibility(View.VISIBLE);
                                    tv_reminder_content.setText(object.getTipMessage());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        //关闭显示
                        setReminderGone();
                    }
                }
            }
            @Override
            public void onAsynError(HttpException exception, Object tag) {
                //如果数据请求失败，隐藏该条目
               setReminderGone();
            }
        });
    }

    private void requestBJTime(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url=new URL(BaseApplication.getContext().getString(R.string.host_name_production));
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    // getDate() returns the HTTP Date header in milliseconds, or 0 when the header
                    // is absent, in which case day "01" is stored.
                    long ld=uc.getDate();
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                    Date date=new Date(ld);
                    // The day is formatted with the device time zone, which is the same basis as
                    // the server-time check in onAsynSuccess.
                    SimpleDateFormat dateFormatForTime = new SimpleDateFormat("dd", Locale.CHINA);
                    String formatTime = dateFormatForTime.format(new java.util.Date(ld));
                    DefaultUser defaultUser = Preferences.getInstance(mContext)
                            .getDefaultUser();
                    User user = Preferences.getUserInfo(mContext);
                    SpConfig.storeNetTime(formatTime);
                    SpConfig.storeRminder_qzId(defaultUser.qzId);
                    SpConfig.storeRminder_uId(user.user_id);
                }catch (Exception e){e.printStackTrace();}
            }
        }).start();
    }

    private void setReminderGone() {
        rootView.setVisibility(View.GONE);
    }
}
