/*
 * Launches the system camera with a file of its own choosing as the output. If the activity is
 * recreated, it restores that file path from saved state. When the camera returns a photo, the
 * file is wrapped in a one-element list for `TaskDetailImageUploadTask`, which reports back
 * through a main-thread `Handler`. Every path ends in `finish()`: camera cancelled, file missing,
 * no camera app, upload start failing, or any message reaching the handler.
 */
package com.galnovex.cysatec.upload;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.upload.config.Constant;
import com.galnovex.cysatec.upload.task.TaskDetailImageUploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照上传：打开相机拍一张照片，拍好后用 TaskDetailImageUploadTask 上传，上传完成（成功或失败）后关闭；
 * 取消拍照时直接关闭。
 */
public class ActivityCamera extends Activity {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final String KEY_PHOTO_PATH = "photoPath";

    private String photoPath;

    /**
     * Any message closes the screen. Only `STATU_IMG_UPLOAD_SUCCED_DANG` shows the success toast
     * and sets `RESULT_OK`; every other message finishes without setting a result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constant.STATU_IMG_UPLOAD_SUCCED_DANG) {
                Toast.showToast(ActivityCamera.this, R.string.coreA2_upload_success);
                setResult(RESULT_OK);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera is already open. Restoring the path and returning here avoids
        // launching it a second time; the photo still arrives in `onActivityResult`.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            return;
        }
        // The external cache directory is preferred, with the internal cache used when the
        // external one is null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp in the name, as in `camera_<millis>.jpg`, gives each capture
        // its own file.
        File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.showToast(this, R.string.coreA2_no_camera);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path so `onCreate` can restore it if the activity is recreated while the
        // camera app is in front.
        outState.putString(KEY_PHOTO_PATH, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        File photo = photoPath == null ? null : new File(photoPath);
        // A cancelled capture, a lost path or a file the camera never wrote all close the screen
        // without uploading.
        if (resultCode != RESULT_OK || photo == null || !photo.exists()) {
            finish();
            return;
        }
        List<File> files = new ArrayList<File>();
        files.add(photo);
        try {
            // The task gets `handler`, whose `handleMessage` is the only place this screen closes
            // after an upload has started.
            new TaskDetailImageUploadTask(this, files, handler).execute();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
