/*
 * Shows the clue report in the web view that AbsBaseWebviewActivity provides. onCreate sets up the
 * title bar and sets the period to the current calendar year: dateType 4 with the four-digit year.
 * For a user whose master flag is not 1, onCreate also builds a Sub carrying that user's id.
 * requestData then sends dateType, date and the sub as JSON to the clue_report address. The URL
 * element of the response is loaded into the web view and added to urlSet, and a failure is shown
 * through showMsg.
 */
package com.galnovex.cysatec.clue;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.crmreport.AbsBaseWebviewActivity;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 线索报表（CRM 页“线索 商机 客户 三个报表”中的线索一项）：向服务器要本年的报表地址，在网页里显示。
 * 非管理员只看本人的数据。
 */
public class FromWebViewActivity extends AbsBaseWebviewActivity {

    /**
     * Left null for master users, so no Sub is built for them.
     */
    private Sub sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        middle.setText(getString(R.string.clue_report_title));
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        leftimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setVisibility(View.GONE);
        // dateType and date are inherited fields that createParamsMap reads. The value 4 is paired
        // with a bare year string such as "2016".
        dateType = 4;
        date = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Any master flag other than 1 counts as non-master. The flag is read statically, but the
        // user id needs a Preferences instance.
        if (Preferences.getIsMaster() != 1) {
            sub = new Sub();
            // The Sub carries type 1 and the current user's ID.
            sub.type = 1;
            sub.ID = Preferences.getInstance(this).getUserId();
        }
        // Must run after dateType, date and sub are set, because createParamsMap reads those
        // fields when it builds the parameters.
        requestData();
    }

    /**
     * Hides the base layout's department and responsible-person rows; the null checks cover
     * layouts that lack them.
     */
    @Override
    public void setToggleButtonVisibility() {
        if (payment_amount_department_rl != null)
            payment_amount_department_rl.setVisibility(View.GONE);
        if (responsible_data_rl != null)
            responsible_data_rl.setVisibility(View.GONE);
    }

    private void requestData() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public Object getTag() {
                // Inside this anonymous class, getClass() is the HttpParamsComble subclass, so the
                // tag is that class's simple name rather than the activity's.
                return getClass().getSimpleName();
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.clue_report);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("dateType", String.valueOf(dateType));
                map.put("date", date);
                map.put("sub", GsonUtils.ObjectToJson(sub));
                return map;
            }
        }, new HttpAsynCallback<String>() {

            @Override
            public void onAsynSuccess(String result, Object tag) {
                // A null result leaves the web view and urlSet unchanged.
                if (result != null) {
                    webview.loadUrl(result);
                    // urlSet is a base-class field; each loaded report address is recorded in it.
                    urlSet.add(result);
                }
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                showMsg(error.showErrorMessage());
            }

            @Override
            public String parseData(Gson gson, String data) {
                // Only the top-level "URL" element of the response body is kept, cast to String.
                return (String) GsonUtils.getElement(data, "URL");
            }
        });
    }
}
