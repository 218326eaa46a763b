package com.galnovex.cysatec.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.DailyListActivity;

/**
 * 日报消息
 */
public class ReportNotificationDialogAtivity extends CustomDialogActivity {

    @Bind(R.id.custom_dialog_content)
    EditText custom_dialog_content;

    @Bind(R.id.custom_go)
    Button custom_go;
    @Bind(R.id.custom_wait)
    Button custom_wait;

    private String message;
    /**
     * Closes the dialog when the home key is pressed, so it is not still showing when the app
     * comes back to the front.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getAction() is not null-checked, so an intent with no action would throw here.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    if (!isFinishing()) {
                        // The isFinishing check stops a second finish() while the activity is
                        // already closing.
                        finish();
                    }

                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表

                }
            }
        }
    };


    @Override
    protected int getInflateLayout() {
        return R.layout.dialog_report_notify;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            message = (String) bundle.get("key_daily_edit_notifi_str");
        }
        custom_go.setOnClickListener(this);
        custom_wait.setOnClickListener(this);
        // Registered in initView and removed in onDestroy; the two calls must stay paired.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // A missing bundle or string leaves the dialog with its layout text.
        if (message != null) {
            setReportData(message);
        }
    }

    @Override
    public void setReportData(String message) {
        super.setReportData(message);
        custom_dialog_content.setText(message);
        custom_dialog_content.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_go:
                // Event name reported to the stats service; a changed name shows up there as a
                // separate event.
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0007a" , null);
                Intent intent = new Intent(this, DailyListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.custom_wait:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0007b" , null);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver; registration happens only in initView, so that must have run
        // before the activity is destroyed.
        unregisterReceiver(mHomeKeyEventReceiver);
    }

}
