package com.galnovex.cysatec.speak.post;

import com.selrivo.youpu.feed.CustomGalleryActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galnovex.cysatec.base.esn.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * 更多选项点击事件监听
 */
public class MoreOptionClickListener implements MoreOptionContainerView.OnMoreOptionClickListener {

    /**
     * Request codes passed to startActivityForResult. Each must be distinct so the host activity
     * can route results; the values run upward from 0x9100.
     */
    public static final int OPTION_CHOOSE_PICTURE_REQUEST_CODE = 0x9100;
    public static final int OPTION_CAPTURE_REQUEST_CODE = 0x9101;
    public static final int OPTION_CHOOSE_ATTACHMENT_REQUEST_CODE = 0x9102;
    public static final int OPTION_CHOOSE_VIDEO_REQUEST_CODE = 0x9103;


    public static final int OPTION_ADD_LOCATION_REQUEST_CODE = 0x9104;
    public static final int OPTION_ADD_VOICE_REQUEST_CODE = 0x9105;

    public static final int OPTION_ASSOCATION_CUSTOMER_REQUEST_CODE = 0x9106;
    public static final int OPTION_ASSOCATION_BUSINESS_REQUEST_CODE = 0x9107;
    public static final int OPTION_ASSOCATION_CONTACT_REQUEST_CODE = 0x9108;
    public static final int OPTION_ASSOCATION_CLUE_REQUEST_CODE = 0x9109;
    public static final int OPTION_CHOOSE_FILE_FROM_FILELIBRARY_REQUEST_CODE = 0x910A;
    public static final int OPTION_ASSOCATION_TASK_REQUEST_CODE = 0x910B;
    public static final int OPTION_ASSOCATION_SCHEDULE_REQUEST_CODE = 0x910C;

    private String mCurrentPhotoPath;
    protected Activity delegateActivity;

    /**
     * @return mCurrentPhotoPath 照相片路径
     */
    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /**
     * @param mCurrentPhotoPath the mCurrentPhotoPath to set
     */
    public void setmCurrentPhotoPath(String mCurrentPhotoPath) {
        this.mCurrentPhotoPath = mCurrentPhotoPath;
    }

    /**
     * All pickers are launched from this activity, and results come back to it.
     */
    public MoreOptionClickListener(Activity delegateActivity){
        this.delegateActivity = delegateActivity;
    }

    @Override
    public void onAddPicture() {
        Intent intent = new Intent(delegateActivity, CustomGalleryActivity.class);
        intent.setAction("action_multiple_pick");
        delegateActivity.startActivityForResult(intent, MoreOptionClickListener.OPTION_CHOOSE_PICTURE_REQUEST_CODE);
    }

    @Override
    public void onTakePhoto() {
        // The old path is cleared first, so a failed capture setup leaves no stale path behind.
        mCurrentPhotoPath = null;
        try {
            // A random 16-character name in the app's pictures folder gives each photo its own
            // file, so earlier captures are not overwritten.
            File f = File.createTempFile(Util.createRandomStr(16), ".jpg", delegateActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));

            setmCurrentPhotoPath(f.getAbsolutePath());

            if(null != getmCurrentPhotoPath()){
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes full-size output to this file. After the result arrives, the
                // caller must read the file through getmCurrentPhotoPath.
                Uri contentUri = Uri.fromFile(f);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

                delegateActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), OPTION_CAPTURE_REQUEST_CODE);
            }
        } catch (IOException e) {
            Toast.makeText(delegateActivity, "照片文件创建失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectVideo() {
        Intent intent = new Intent(delegateActivity, CustomGalleryActivity.class);
        intent.setAction("action_multiple_pick");
        // A media type of 1 makes the shared gallery screen pick videos instead of pictures.
        intent.putExtra("req_media_type", 1);
        delegateActivity.startActivityForResult(intent, OPTION_CHOOSE_VIDEO_REQUEST_CODE);
    }

    /**
     * Association callbacks do nothing here; subclasses override the ones they support.
     */
    @Override
    public void onAssociationCustomer() {
    }

    @Override
    public void onAssociationBusiness() {
    }

    @Override
    public void onAssociationContact() {
    }

    @Override
    public void onAssociationClue() {
    }

    @Override
    public void onAssociationReceipt() {

    }

    @Override
    public void onChooseFileFromFileLibrary() {

    }

    @Override
    public void onAssociationTask() {

    }

    @Override
    public void onAssociationSchedule() {

    }

}
