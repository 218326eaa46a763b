package com.galnovex.cysatec.dynamic.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.newcustomer.detail.ParamObject;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.HashMap;

/**
 * 日程动态
 */
public class DynamicScheduleFragment extends DynamicFragmentParent {
    private String scheduleId;

    public static DynamicScheduleFragment newInstance(ArgumentData argument) {
        DynamicScheduleFragment customerFragment = new DynamicScheduleFragment();
        Bundle mBundle = new Bundle();
        // The id travels in the arguments bundle under the same key that handleArguments reads
        // back.
        mBundle.putString("scheduleId", argument.getId());
        customerFragment.setArguments(mBundle);
        return customerFragment;
    }

    @Override
    protected void handleArguments(Bundle mBundle) {
        super.handleArguments(mBundle);
        scheduleId = mBundle.getString("scheduleId");
        // Schedule object type, sent to the server in getParam.
        objType = 15;
    }

    @Override
    protected HashMap<String, String> getParam() {
        ParamObject paramObject = new ParamObject();
        paramObject.setID(scheduleId);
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
        // 跳转到新建日程
        Intent mIntent = new Intent(mActivity, ScheduleCreateActivity.class);
        startActivity(mIntent);
    }
}
