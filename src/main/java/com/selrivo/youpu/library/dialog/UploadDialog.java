package com.selrivo.youpu.library.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selrivo.youpu.library.GalleryActivity;
import com.selrivo.youpu.library.LibraryListActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.utilties.UtlsTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for picking an upload category; each choice opens GalleryActivity with the same
 * three type values and name list plus a type code.
 */
public class UploadDialog implements View.OnClickListener {

    private Dialog dialog;

    private View dialogContainer;
    private LibraryListActivity activity;
    /**
     * This field is replaced by the constructor argument, so the caller's list is the one passed
     * on.
     */
    private List<String> nameList = new ArrayList<String>();
    private int firstType;
    private int secondTYpe;
    private int thirdType;

    public UploadDialog(LibraryListActivity activity, int firstType,
                        int secondType, int thirdType, List<String> nameList) {
        this.activity = activity;
        this.nameList = nameList;
        this.firstType = firstType;
        this.secondTYpe = secondType;
        this.thirdType = thirdType;
        dialogContainer = LayoutInflater.from(activity).inflate(
                R.layout.dialog_select_upload_type, null);
        dialogContainer.findViewById(R.id.picture).setOnClickListener(this);
        dialogContainer.findViewById(R.id.file).setOnClickListener(this);
        dialogContainer.findViewById(R.id.music).setOnClickListener(this);
        dialogContainer.findViewById(R.id.video).setOnClickListener(this);
        dialogContainer.findViewById(R.id.all).setOnClickListener(this);
        dialogContainer.findViewById(R.id.close).setOnClickListener(this);

        dialog = new Dialog(activity, R.style.action_sheet);
        dialog.setContentView(dialogContainer);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Matches the screen width so the sheet spans the bottom edge.
        lp.width = UtlsTools.getwidth(activity);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog == null || dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        int id = v.getId();
        if (id == R.id.picture) {// 图片
            Bundle bundlePhoto = new Bundle();
            bundlePhoto.putInt("first_type", firstType);
            bundlePhoto.putInt("second_type", secondTYpe);
            bundlePhoto.putInt("third_type", thirdType);
            bundlePhoto.putBoolean("is_bucket", true);
            // The list is cast to Serializable, so the caller must pass a list type that
            // implements it, such as ArrayList.
            bundlePhoto.putSerializable("namelist",
                    (Serializable) nameList);
            // Type codes sent to GalleryActivity: picture 0, video 1, audio 2, document 3, all 4.
            bundlePhoto.putInt("type", 0);
            intent.putExtras(bundlePhoto);
            activity.startActivity(intent);
        } else if (id == R.id.file) {// 文档
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_bucket", true);
            bundle.putInt("first_type", firstType);
            bundle.putInt("second_type", secondTYpe);
            bundle.putInt("third_type", thirdType);
            bundle.putSerializable("namelist",
                    (Serializable) nameList);
            bundle.putInt("type", 3);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (id == R.id.music) {// 音频
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("is_bucket", true);
            bundle2.putInt("first_type", firstType);
            bundle2.putInt("second_type", secondTYpe);
            bundle2.putInt("third_type", thirdType);
            bundle2.putSerializable("namelist",
                    (Serializable) nameList);
            bundle2.putInt("type", 2);
            intent.putExtras(bundle2);
            activity.startActivity(intent);
        } else if (id == R.id.video) {// 视频
            Bundle bundleVideo = new Bundle();
            bundleVideo.putBoolean("is_bucket", true);
            bundleVideo.putInt("first_type", firstType);
            bundleVideo.putInt("second_type", secondTYpe);
            bundleVideo.putSerializable("namelist",
                    (Serializable) nameList);
            bundleVideo.putInt("third_type", thirdType);
            bundleVideo.putInt("type", 1);
            intent.putExtras(bundleVideo);
            activity.startActivity(intent);
        } else if (id == R.id.all) {// 全部
            Bundle bundle3 = new Bundle();
            bundle3.putInt("first_type", firstType);
            bundle3.putInt("second_type", secondTYpe);
            bundle3.putInt("third_type", thirdType);
            bundle3.putBoolean("is_bucket", true);
            bundle3.putSerializable("namelist",
                    (Serializable) nameList);
            bundle3.putInt("type", 4);
            intent.putExtras(bundle3);
            activity.startActivity(intent);
        } else if (id == R.id.close) {// 关闭

        }
        // Runs for every click, including close, so the sheet always goes away after a choice.
        dismiss();
    }
}
