/*
 * Offers camera, album and cancel buttons, all handled in onClick, and relays results from the
 * screens it opens through onActivityResult. For the camera, it first chooses a timestamped file
 * under the picture save path and keeps it in photoPath, so the path is still known when the
 * camera reports success. For the album, it passes the IS_ADD_CUSTOMER extra through and closes
 * this screen however the album returns.
 */
package com.galnovex.cysatec.record;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.gallery.GalleryICActivity;
import com.galnovex.cysatec.gallery.util.ImageUtils;

import java.io.File;

/**
 * 选一张照片：拍照，或从相册选（GalleryICActivity；带 IS_ADD_CUSTOMER 时裁剪，选中的图片以 "IS_PHOTO" 广播发出）。
 * 拍照得到的图片路径以结果码 IS_GALLERY 和 "url" 返回给打开本页的页面。
 */
public class PhotoChooseActivity extends BaseActivity {

    public static final int IS_GALLERY = 1001;
    private static final int TAKE_PHOTO = 1;
    private static final int ALBUM = 2;

    /**
     * Set just before the camera is launched and read back when TAKE_PHOTO succeeds.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_choose);
        findViewById(R.id.photo_choose_camera).setOnClickListener(this);
        findViewById(R.id.photo_choose_album).setOnClickListener(this);
        findViewById(R.id.photo_choose_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_choose_camera:
                File dir = new File(ImageUtils.PICTRUE_SAVE_PATH);
                // Makes sure the folder exists before the camera is asked to write into it.
                dir.mkdirs();
                // The file is named by the current time in milliseconds, as <millis>.jpg.
                photoPath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                startActivityForResult(cameraIntent, TAKE_PHOTO);
                break;
            case R.id.photo_choose_album:
                Intent albumIntent = new Intent(this, GalleryICActivity.class);
                albumIntent.putExtra("IS_ADD_CUSTOMER", getIntent().getStringExtra("IS_ADD_CUSTOMER"));
                startActivityForResult(albumIntent, ALBUM);
                break;
            case R.id.photo_choose_cancel:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera leaves this screen open so the user can choose again.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // IS_GALLERY is a custom result code, not RESULT_OK, so the caller has to check
                // for it to read "url".
                setResult(IS_GALLERY, new Intent().putExtra("url", photoPath));
                finish();
            }
        } else if (requestCode == ALBUM) {
            // 相册页已把选中的图片广播出去
            finish();
        }
    }
}
