package com.galnovex.cysatec.feed.factory;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.task.utils.TaskIntentUtils;

import java.util.Map;

public class FeedTaskFragment extends FeedFragmentParent {
    /**
     * The id is stored under "taskId", which handleArguments reads back into objId.
     */
    public static FeedTaskFragment newInstance(ArgumentData data) {
        FeedTaskFragment customerFragment = new FeedTaskFragment();
        Bundle bundle = new Bundle();
        // A null data argument throws here.
        bundle.putString("taskId", data.getId());
        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        objId = bundle.getString("taskId");
    }

    @Override
    protected void requestFeedData() {

//        relateType  14代表传是任务类型
//        objType  14代表传是任务类型
        // type                  150代表日程也是普通动态 用来筛选条件
        Map<String, String> requestBody = new CKEncryptRequestBody().add("subType", "0").add("relateType", String.valueOf(14))
                .add("objType", "14").add("objID", String.valueOf(objId))
                .add("page", String.valueOf(page)).add("rowsPerPage", String.valueOf(rowsPerPage)).add("type", "150").getParamMap();
        // Same request as the schedule feed, but relate and object type 14 mark a task; type 150
        // is the same plain-feed filter.
        ICKRequestParams requestParams = new FeedListRequestParams.Builder(getHostActivity()).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, FeedTaskFragment.this).build().requestAsync(getHostActivity(), RequestStatus.FEED_LIST);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // The layout's tag may be unset or of another type; a tag that is not TaskDetailTopInfo
        // throws on the cast.
        TaskDetailTopInfo taskDetailTopInfo = (TaskDetailTopInfo) mCoordinatorLayout.getTag();
        // Task type 1 opens task creation with an extra argument of 1; a missing tag or any other
        // type uses the default create screen.
        if (taskDetailTopInfo != null && taskDetailTopInfo.getType() == 1) {
            TaskIntentUtils.jumpToTaskCreate(mActivity, 1);
        } else {
            TaskIntentUtils.jumpToTaskCreate(mActivity);
        }
    }


}
