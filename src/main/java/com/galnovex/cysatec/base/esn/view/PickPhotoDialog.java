/*
 * Shows a bottom-anchored, full-width sheet with three actions; the two photo actions start
 * activities through the Activity passed in, so results arrive in that Activity's onActivityResult
 * under REQUEST_TAKE_PHOTO or REQUEST_PICK_PHOTO. For the camera it first picks a new file path
 * and keeps it, so the caller reads getTakePhotoPath() when the result arrives. The photo actions
 * leave the dialog open; only cancel dismisses it.
 */
package com.galnovex.cysatec.base.esn.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.FileUtil;

import java.io.File;

/**
 * 选头像的底部对话框：拍照（请求码 0，照片存到 getTakePhotoPath()）、从相册选择（请求码 1）、取消。
 * 结果回到打开它的 Activity 的 onActivityResult。
 */
public class PickPhotoDialog extends Dialog implements View.OnClickListener {

    public static final int REQUEST_TAKE_PHOTO = 0;
    public static final int REQUEST_PICK_PHOTO = 1;

    /**
     * Requests go through this Activity rather than the dialog's context so the request code
     * reaches the Activity's onActivityResult.
     */
    private final Activity activity;
    /**
     * Null until take photo is clicked; each click replaces it with a new path.
     */
    private String takePhotoPath;

    public PickPhotoDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.esn_dialog_pick_photo);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the full width and bottom gravity override the default
        // dialog size and position.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.pick_photo).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public String getTakePhotoPath() {
        return takePhotoPath;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_photo) {
            // The millisecond timestamp gives each capture its own file name in the camera folder.
            File file = new File(FileUtil.getSdcardDir("camera", false),
                    "IMG_" + System.currentTimeMillis() + ".jpg");
            takePhotoPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else if (id == R.id.pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }
}
