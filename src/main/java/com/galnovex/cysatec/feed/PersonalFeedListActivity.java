/*
 * Points the inherited speak list at one user's feed by replacing only the request step and the
 * top bar title. Paging counters come from the base class, and the call is tagged FEED_LIST.
 */
package com.galnovex.cysatec.feed;

import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.speak.speaklist.SpeakListActivity;
import com.galnovex.cysatec.view.Topbar;

import java.util.Map;

/**
 * 某人的发言列表（个人详情里"发言"一项）：userId 为空时是自己的。列表、刷新和翻页同"我的收藏"。
 */
public class PersonalFeedListActivity extends SpeakListActivity {

    @Override
    public void requestData() {
        String userId = getIntent().getStringExtra("userId");
        // Page and row count are sent as strings built from the inherited pageNum and pageSize, so
        // each refresh or next page only changes those counters before calling here; type is
        // always "0".
        CKEncryptRequestBody body = new CKEncryptRequestBody().add("type", "0").add("page", "" + pageNum)
                .add("rowsPerPage", "" + pageSize);
        // The user key is added only when the intent carries an id, so a missing extra sends no
        // user key at all.
        if (userId != null) {
            body.add("user", userId);
        }
        Map<String, String> requestBody = body.getParamMap();
        ICKRequestParams requestParams = new FeedListRequestParams.Builder(this).setRequestParams(requestBody).build();
        CKRequest request = new CKRequest.Builder(requestParams, this).build();
        // Runs asynchronously with this activity as the receiver; the FEED_LIST status tags the
        // request.
        request.requestAsync(this, RequestStatus.FEED_LIST);
    }

    @Override
    public void configTopbar(Topbar topbar) {
        topbar.showConfig("发言");
    }
}
