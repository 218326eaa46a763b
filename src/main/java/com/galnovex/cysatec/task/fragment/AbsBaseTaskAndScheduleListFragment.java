package com.galnovex.cysatec.task.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.task.bean.BaseTaskAndScheduleParams;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * 日程和任务共有mode
 *
 * @param <T> 响应实体类
 * @param <R> 请求实体类类
 */
public abstract class AbsBaseTaskAndScheduleListFragment<T extends CommonResponse, R extends BaseTaskAndScheduleParams> extends AbsBaseFragment {
    public static final String TASK_LIST_HTTP_TAG = "task_list_http_tag";
    public static final String TASK_REF_LIST_HTTP_TAG = "task_ref_list_http_tag";
    public static final String SCHEDULE_LIST_HTTP_TAG = "schedule_list_http_tag";
    public static final String VISIT_PLAN_LIST_HTTP_TAG = "visit_plan_list_http_tag";
    protected boolean isSearchMode;

    @CallSuper
    @Override
    protected void getBundle(Bundle arguments) {
        // The request object arrives through the bundle built by createBundle; a missing key
        // leaves it null, which AbsBaseTaskListFragment covers by handing out a fresh
        // TaskListParams.
        requestObj = (R) arguments.getSerializable("key_task_schedule_request_obj");
        isSearchMode = arguments.getBoolean("key_open_search_mode", false);
        // Only @Expose fields reach the server, so an unannotated field such as viewMode or
        // isVisitPlan stays local.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    private R requestObj;
    private Gson gson;

    public R getRequestObj() {
        return requestObj;
    }

    public void setRequestObj(R requestObj) {
        this.requestObj = requestObj;
    }

    /**
     * Sets the page before sending, so the next request carries this page number.
     */
    public final void request(int pageNum) {
        requestObj = getRequestObj();
        requestObj.pageNum = pageNum;
        request();
    }

    public final void request() {
        // Cancelling by tag drops an earlier request still in flight, so a late reply cannot
        // overwrite newer results.
        Object requestTag = getRequestTag();
        if (requestTag != null) {
            HttpUtil.cancel(requestTag);
        }
        HttpUtil.request(new HttpParams() {
            @Override
            public String getBaseUrl() {
                return getRequestUrl();
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                // The whole request object is sent as one JSON string under the single form key
                // "param".
                String s = gson.toJson(getRequestObj());
                Log.e("yy", "getRequestParams: s = " + s);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("param", s);
                return hashMap;
            }

            @Override
            public Object getTag() {
                return getRequestTag();
            }
        }, new HttpAsynCallback<T>() {
            @Override
            public T parseData(Gson gson, String content) {
                // A parse failure yields null rather than throwing; onRequestComplete must accept
                // a null result.
                T t = null;
                try {
                    t = gson.fromJson(content, getRequestClass());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onAsynSuccess(T result, Object tag) {
                onRequestComplete(result);
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                // The subclass is told first with null so it can reset its view, then the error is
                // shown.
                onRequestComplete(null);
                AbsBaseTaskAndScheduleListFragment.this.handleHttpException(e);
            }
        });
    }

    protected abstract void onRequestComplete(T result);

    public void handleHttpException(HttpException e) {
        // Error code 0 shows no toast.
        if (e.getError_code() != 0) {
            Toast.showToast(context, e.showErrorMessage());
        }
    }

    public static <R extends BaseObject> Bundle createBundle(R r, boolean search) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_task_schedule_request_obj", r);
        // Written with putSerializable but read back with getBoolean; a Boolean is serializable,
        // so the read still finds it.
        bundle.putSerializable("key_open_search_mode", search);
        return bundle;
    }

    protected abstract Class<T> getRequestClass();

    public abstract String getRequestUrl();

    protected abstract Object getRequestTag();
}
