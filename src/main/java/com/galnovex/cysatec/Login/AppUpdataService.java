package com.galnovex.cysatec.Login;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galnovex.cysatec.version.UpdateAppBean;
import com.galnovex.cysatec.version.VersionUpdateManager;
import com.galnovex.cysatec.view.DialogActivity;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;

/**
 * app版本检查
 */
public class AppUpdataService extends IntentService {

    public AppUpdataService() {
        super("AppUpdataService");
    }

    /**
     * The check starts here rather than in onHandleIntent, so it runs on the caller's thread for
     * every start request.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkVersion();
        super.onStartCommand(intent, flags, startId);
        // Not sticky: a killed service is not restarted to check again.
        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 检测app版本
     */
    private void checkVersion() {
        // Only a non-null result acts: 1 shows an update dialog, 2 opens DialogActivity, any other
        // value does nothing.
        VersionUpdateManager.getUpdateApp(new VersionUpdateManager.OnCheckVersionListener() {
            @Override
            public void onAsynSuccess(UpdateAppBean versionInfoObj, Object tag) {

                if (versionInfoObj != null) {
                    if (versionInfoObj.getNeedUpdate() == 1) {
                        showUpdateDialog(AppUpdataService.this, versionInfoObj);
                    } else if (versionInfoObj.getNeedUpdate() == 2) {
                        Intent intent = new Intent(AppUpdataService.this,DialogActivity.class);
                        // NEW_TASK is required because the activity is started from a service, not
                        // an activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("key_download_url_str", versionInfoObj);
                        startActivity(intent);
                    }
                }
            }

            // Network errors are ignored; no dialog is shown.
            @Override
            public void onAsynError(HttpException exception, Object tag) {

            }
        });
    }
    /**
     * 弹出版本更新对话框
     */
    public void showUpdateDialog(Context context, UpdateAppBean versionObj) {
        iAlertDialog.showUpdateAlertDialog(context, versionObj);

    }

}
