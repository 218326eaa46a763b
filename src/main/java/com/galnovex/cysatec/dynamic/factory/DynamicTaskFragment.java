package com.galnovex.cysatec.dynamic.factory;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.newcustomer.detail.ParamObject;
import com.galnovex.cysatec.task.utils.TaskIntentUtils;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.HashMap;

/**
 * 任务动态
 */
public class DynamicTaskFragment extends DynamicFragmentParent {
    private String taskId;

    public static DynamicTaskFragment newInstance(ArgumentData argument) {
        DynamicTaskFragment customerFragment = new DynamicTaskFragment();
        Bundle mBundle = new Bundle();
        // The id travels in the arguments bundle under the same key that handleArguments reads
        // back.
        mBundle.putString("taskId", argument.getId());
        customerFragment.setArguments(mBundle);
        return customerFragment;
    }

    @Override
    protected void handleArguments(Bundle mBundle) {
        super.handleArguments(mBundle);
        taskId = mBundle.getString("taskId");
        // Task object type, sent to the server in getParam.
        objType = 14;
    }

    @Override
    protected HashMap<String, String> getParam() {
        ParamObject paramObject = new ParamObject();
        paramObject.setID(taskId);
        paramObject.setLastTime(0);
        paramObject.setObjType(objType);
        paramObject.setPage(page);
        paramObject.setRowsPerPage(adapter.getPageSize());
        HashMap<String, String> param = new HashMap<>();
        param.put("param", GsonUtils.ObjectToJson(paramObject));
        return param;
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // The layout's tag is expected to be a TaskDetailTopInfo. Any other tag type throws
        // ClassCastException.
        TaskDetailTopInfo mTaskTopInfo = (TaskDetailTopInfo) mCoordinatorLayout.getTag();
        // Type 1 opens task creation with the extra argument; a null tag or any other type uses
        // the default creation.
        if (mTaskTopInfo != null
                && mTaskTopInfo.getType() == 1) {
            TaskIntentUtils.jumpToTaskCreate(mActivity, 1);
        } else {
            // 创建新任务
            TaskIntentUtils.jumpToTaskCreate(mActivity);
        }
    }
}
