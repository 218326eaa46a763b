package com.galnovex.cysatec.feed.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;

import java.util.Map;

public class FeedScheduleFragment extends FeedFragmentParent {
    /**
     * The id is stored under "scheduleId", which handleArguments reads back into objId.
     */
    public static FeedScheduleFragment newInstance(ArgumentData data) {
        FeedScheduleFragment customerFragment = new FeedScheduleFragment();
        Bundle bundle = new Bundle();
        // A null data argument throws here.
        bundle.putString("scheduleId", data.getId());
        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        objId = bundle.getString("scheduleId");
    }

    @Override
    protected void requestFeedData() {
//        relateType 15代表传是日程类型
//        objType  15代表传是日程类型
//        type  150代表日程也是普通动态 用来筛选条件
        Map<String, String> requestBody = new CKEncryptRequestBody().add("subType", "0").add("relateType", String.valueOf(15))
                .add("objType", "15").add("objID", String.valueOf(objId)).add("page", String.valueOf(page))
                .add("rowsPerPage", String.valueOf(rowsPerPage)).add("type", "150").getParamMap();
        // Each call asks for the current page with rowsPerPage items; relate and object type 15
        // mark a schedule, and type 150 is the plain-feed filter.
        ICKRequestParams requestParams = new FeedListRequestParams.Builder(getHostActivity()).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, FeedScheduleFragment.this).build().requestAsync(getHostActivity(), RequestStatus.FEED_LIST);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // The create action for a schedule feed always opens a new, blank schedule form.
        Intent intent = new Intent(mActivity, ScheduleCreateActivity.class);
        startActivity(intent);
    }
}
