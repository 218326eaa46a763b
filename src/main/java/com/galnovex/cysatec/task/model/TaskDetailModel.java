package com.galnovex.cysatec.task.model;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.customer.BaseUserDefineTabActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * Builds the task detail requests; each one sends its parameters as strings and takes its URL from
 * a string resource.
 */
public class TaskDetailModel {
    /**
     * Uses the application context, so a model never holds an Activity.
     */
    private final Context mContext = BaseApplication.getInstance();
    /**
     * A field, not a local, because the anonymous params class writes it inside createParamsMap.
     * It keeps its last value between calls.
     */
    String status;

    public void requestTaskDetailInfo(final String taskId, HttpAsynCallback httpAsynCallback) {
        HttpParamsComble httpParamsComble = new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> params = new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                    }
                };
                return params;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_task_top_info);
            }

            @Override
            public Object getTag() {
                // A null tag, so these requests carry no tag.
                return null;
            }
        };
        HttpUtil.request(httpParamsComble, httpAsynCallback);
    }

    /**
     * 关注/取消关注
     */
    public void concerntask(final String taskId, final int isConcern, HttpAsynCallback httpAsynCallback) {
        HttpParamsComble httpParamsComble = new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> params = new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                        // isConcern goes out as its decimal string under "status", lowercase,
                        // while startTask sends "Status".
                        put("status", String.valueOf(isConcern));
                    }
                };
                return params;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.task_concern);
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
        HttpUtil.request(httpParamsComble, httpAsynCallback);
    }

    /**
     * 开始、结束任务
     */
    public void startTask(final String taskId,final int type, HttpAsynCallback httpAsynCallback) {
        HttpParamsComble httpParamsComble = new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                // type 0 sends status "1" and type 1 sends "2". Any other type leaves status as it
                // was: null on the first call, or the previous value if this model has run
                // startTask before.
                if (type == 0) {//开始任务
                    status = 1 + "";
                } else if (type == 1) {
                    status = 2 + "";
                }
                HashMap<String, String> params = new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                        put("Status", status);
                    }
                };
                return params;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.task_status);
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
        HttpUtil.request(httpParamsComble, httpAsynCallback);
    }

    public void requestConfig(final HttpAsynCallback callback) {
        // Asks for the TASK_DETAIL user-defined config; the callback gets it directly.
        BaseUserDefineTabActivity.UserDefineUtil.getConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.TASK_DETAIL, callback);
    }
}
