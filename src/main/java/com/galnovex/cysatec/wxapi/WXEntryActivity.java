/*
 * A titled page that also receives WeChat's replies. It builds an IWXAPI and passes both the
 * launching intent and any later intent to handleIntent, which calls back into onReq or onResp.
 * Each response code is turned into a toast: success, user cancel, or failure for any other code.
 */
package com.galnovex.cysatec.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.home.CommonActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The "超客红人" page of the CRM tiles, which shares to WeChat; WeChat answers a share here.
 */
public class WXEntryActivity extends CommonActivity implements IWXAPIEventHandler {

    /** WeChat's answer codes: done, and cancelled by the user. */
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("超客红人", 2);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Hands the launching intent to the SDK so that a reply which started this page reaches
        // onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced so that later getIntent calls see the newest one when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case ERR_OK:
                Toast.showToast(this, getString(R.string.share_success));
                break;
            case ERR_USER_CANCEL:
                Toast.showToast(this, getString(R.string.share_cancel));
                break;
            // Any code other than 0 or -2 is reported as a failed share.
            default:
                Toast.showToast(this, getString(R.string.share_failed));
                break;
        }
    }
}
