package com.galnovex.cysatec.customerhighsea.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.crmreport.util.FormatDate;
import com.galnovex.cysatec.crmreport.util.WebViewAttributeSettingUtil;
import com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class CustomerHighSeaAnalysisFragment extends AbsBaseFragment{

    private static final String CUSTOMER_HIGH_SEA_ANALYSIS = "Customer_High_Sea_Analysis";

    @Bind(R.id.customer_high_sea_change_webview)
    WebView webView;

    @Bind(R.id.customer_high_sea_change_webview_progressbar)
    ProgressBar webview_progressbar;
    /**
     * Records URLs that came from this fragment's own requests. Navigating inside the WebView to
     * any other URL hides the screen button.
     */
    protected final HashSet<String> urlSet = new HashSet<String>();// 已加载的分析页地址

    private boolean isDepartment;
    private Sub sub;
    /**
     * 3 goes together with timeType "month". setUpView sets both again together.
     */
    private int dateType = 3;
    private String timeType;
    private String date;

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_customer_high_sea_analysis;
    }

    @Override
    protected void setUpView(View v) {
        initWebSetting();
        isDepartment = Preferences.getIsMaster() == 1;
        // The current month is formatted as a pattern with Chinese year and month markers.
        // FormatDate.formatDate later converts it according to timeType.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        date = dateFormat.format(Calendar.getInstance().getTime());
        timeType= "month";
        dateType = 3;
        // A master user starts with sub null, so the request sends the JSON for null. Other users
        // are scoped to their own user ID with type 1.
        if(isDepartment){
            sub=null;
        }else{
           sub = new Sub();
            sub.type= 1;
            sub.ID= Preferences.getInstance(getActivity()).getUserId();
        }
        request(date,timeType,dateType,sub);
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    private void initWebSetting() {
        WebViewAttributeSettingUtil.setWebsetting(webView);
        WebViewAttributeSettingUtil.setWebViewClient(getActivity(), webView, webview_progressbar, new WebViewAttributeSettingUtil.OnUrlChangeListner() {
            @Override
            public void onChange(String url) {
                onUrlChange(url);
            }
        });

    }



    public void onUrlChange(String url) {
        // The WebView callback can arrive after the activity is gone. The cast below also assumes
        // that the host is a CustomerHighSeaActivity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(url) && urlSet.contains(url)) {
            ((CustomerHighSeaActivity) getActivity()).setShowScreenButton();
        } else {
            ((CustomerHighSeaActivity) getActivity()).setHideScreenButton();
        }
    }


    /**
     * position and departMentId are used only for masters. Other users are always limited to their
     * own user ID, whatever they selected.
     */
    public void activityCallRequest(String time,String selectMod,int selectType,int position,int departMentId){
        date=time;
        timeType=selectMod;
        dateType=selectType;
        // Unlike setUpView, this always builds a Sub, even for masters.
        sub = new Sub();
        if(isDepartment){
            sub.type=position;
            sub.ID=departMentId;
        }else{
            sub.type= 1;
            sub.ID= Preferences.getInstance(getActivity()).getUserId();
        }
        // The fields above are stored first so that a later bus refresh repeats the same filter.
        request(time,selectMod,selectType,sub);

    }


    private void request(final String date, final String timeType, final int dateType, final Sub sub) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("dateType", String.valueOf(dateType));
                dataMap.put("date", FormatDate.formatDate(timeType,date));
                dataMap.put("sub", GsonUtils.ObjectToJson(sub));
                return dataMap;
            }


            @Override
            public String getBaseUrl() {
                return getString(R.string.customer_high_sea_analy);
            }

            @Override
            public Object getTag() {
                return CUSTOMER_HIGH_SEA_ANALYSIS;
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String s) {
                // Only the "URL" element of the response is used. An empty body gives null, which
                // is then loaded into the WebView.
                return !TextUtils.isEmpty(s) ? (String) GsonUtils.getElement(s,"URL") : null;
            }

            @Override
            public void onAsynSuccess(String s, Object o) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                webView.loadUrl(s);
                // The URL is added after loading, so onUrlChange for this URL shows the screen
                // button.
                urlSet.add(s);
            }

            @Override
            public void onAsynError(HttpException e, Object o) {
                showToast(e.getError_description());
            }
        });
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @Subscribe
    public void selfFinish(String str){
        // Unlike the excess fragment, this uses an exact match, and it reacts to both the analysis
        // refresh string and the excess-customer refresh string.
        if(str!=null&&(str.equals(getString(R.string.anysis_data_reflash))||str.equals(getString(R.string.reflash_data_excess_customer)))){
            request(date,timeType,dateType,sub);
        }
    }
}
