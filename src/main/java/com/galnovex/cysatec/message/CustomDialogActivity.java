package com.galnovex.cysatec.message;

import android.view.View;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.cysatec.bean.MessageObjectResponse;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义dialog
 */
public class CustomDialogActivity extends BaseAppcompatActivity implements View.OnClickListener{

    @Override
    protected int getCustomThemeResId() {
        return R.style.dialogActivity_task;
    }

    @Override
    protected int getInflateLayout() {
        // Returns 0, so this activity asks for no layout of its own.
        return 0;
    }

    @Override
    protected void initView() {

    }

    public void setData(MessageObject messageObject){

    }
    public void setReportData(String ReportId){

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The request runs with a null parameter map and is tagged with the class name.
     */
    protected void requestMessageInfo() {
          HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                // mContext is taken from the base class.
                return mContext.getString(R.string.get_message_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<List<MessageObject>>() {

            @Override
            public List<MessageObject> parseData(Gson gson, String json) {
                MessageObjectResponse messageObjectResponse = gson.fromJson(json, MessageObjectResponse.class);
                if (messageObjectResponse != null) {
                    return messageObjectResponse.getList();
                }
                return null;
            }

            @Override
            public void onAsynSuccess(List<MessageObject> data, Object baseObject) {
                // Only the first message is used; an empty or null list is ignored, because
                // parseData may return null.
                if (data != null && !data.isEmpty()) {
                    setData(data.get(0));
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object baseObject) {
            }
        });
    }

}
