/*
 * Picks images from the device gallery, or takes one camera shot, and returns the result to the
 * calling chat screen. loadPhotos fills photos from MediaStore, newest first. Taps toggle items in
 * selected up to MAX_SELECT, and the grid and send button are refreshed from that list. Send
 * returns the selected items with RESULT_OK; a camera shot is instead saved as a JPEG file and its
 * path is returned with RESULT_CAMERA. The original-image checkbox value goes back with either
 * result.
 */
package com.galnovex.cysatec.chat.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.entity.YYPhotoItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 从相册选图片发送（最多 9 张，可选原图），或拍一张照片发送
 */
public class AlbumPhotoActivity extends AppCompatActivity {

    /** 拍照返回给聊天窗口的 resultCode */
    public static final int RESULT_CAMERA = 99;
    /**
     * Upper bound for selected; once it is reached, taps on unselected photos are ignored.
     */
    public static final int MAX_SELECT = 9;
    /**
     * Request code for the camera intent, checked in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Every photo found in the gallery, in display order; grid positions index into this list.
     */
    private final List<YYPhotoItem> photos = new ArrayList<>();
    /**
     * Photos chosen for sending, in tap order. Being an ArrayList of Serializable items, it can be
     * put into the result intent directly.
     */
    private final ArrayList<YYPhotoItem> selected = new ArrayList<>();
    private Button sendBtn;
    private CheckBox originalBox;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo);
        // Thumbnails use the shared ImageLoader, which must be initialized before displayImage is
        // called; the default configuration is applied only when nothing has initialized it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        findViewById(R.id.album_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.album_photo_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is launched only when some app can handle image capture; otherwise
                // the tap does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            }
        });
        originalBox = (CheckBox) findViewById(R.id.album_photo_original);
        sendBtn = (Button) findViewById(R.id.album_photo_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending with nothing chosen is ignored; updateSendButton also disables the
                // button in that state.
                if (selected.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("ALBUM_PHOTOS", selected);
                data.putExtra("IS_ORIGANL", originalBox.isChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.album_photo_grid);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YYPhotoItem item = photos.get(position);
                // contains and remove use YYPhotoItem.equals, which compares paths, so tapping a
                // chosen photo unselects it. Example: with 9 chosen, a tap on a tenth photo is
                // dropped, while a tap on a chosen one frees a slot.
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() < MAX_SELECT) {
                    selected.add(item);
                }
                updateSendButton();
                // Redraws the grid so each cell's checkbox matches the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter must exist before this call, because loadPhotos ends with
        // notifyDataSetChanged.
        loadPhotos();
        updateSendButton();
    }

    private void loadPhotos() {
        photos.clear();
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted by DATE_ADDED descending so the newest
            // photos come first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are skipped, so the grid never tries to load a
                // missing path.
                if (path != null && new File(path).exists()) {
                    photos.add(new YYPhotoItem(path));
                }
            }
        } catch (RuntimeException e) {
            // 没有读相册的权限
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even when the query failed, which leaves an empty grid.
        adapter.notifyDataSetChanged();
    }

    private void updateSendButton() {
        sendBtn.setEnabled(!selected.isEmpty());
        // With 3 chosen, for example, the count string is formatted with 3 and MAX_SELECT (9);
        // with none, the plain send label is shown.
        sendBtn.setText(selected.isEmpty() ? getString(R.string.album_photo_send)
                : getString(R.string.album_photo_send_count, selected.size(), MAX_SELECT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled captures and results without extras.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // A capture intent without an output URI returns a small Bitmap in the "data" extra; any
        // other value ends here with no result.
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        // Prefers the app's external files directory and falls back to internal storage when that
        // is unavailable (null).
        File dir = getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(getFilesDir(), "camera");
        }
        dir.mkdirs();
        // A random UUID name keeps each capture from overwriting an earlier one.
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        FileOutputStream out = null;
        try {
            // The bitmap is written as JPEG at quality 90. If the file can't be opened, the method
            // returns without a result and the screen stays open.
            out = new FileOutputStream(file);
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent result = new Intent();
        // The camera result uses its own code, RESULT_CAMERA, and its own path key, so the caller
        // can tell a single captured file from a gallery selection.
        result.putExtra("CAMERA_FILE_PATH", file.getAbsolutePath());
        result.putExtra("IS_ORIGINAL", originalBox.isChecked());
        setResult(RESULT_CAMERA, result);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given. A new cell is a FrameLayout whose child 0
            // is the image and child 1 the checkbox, and the lines after the if rely on that
            // order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // Cell height comes from a dimension resource, and the width fills the column.
                int size = getResources().getDimensionPixelSize(R.dimen.album_photo_size);
                cell = new FrameLayout(AlbumPhotoActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                ImageView imageView = new ImageView(AlbumPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                CheckBox checkBox = new CheckBox(AlbumPhotoActivity.this);
                // The checkbox only shows state; it is not clickable so the grid's item click
                // still fires.
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = android.view.Gravity.TOP | android.view.Gravity.RIGHT;
                cell.addView(checkBox, lp);
            }
            YYPhotoItem item = photos.get(position);
            ImageView imageView = (ImageView) cell.getChildAt(0);
            ImageLoader.getInstance().displayImage("file://" + item.getPhotoPath(), imageView);
            ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(item));
            return cell;
        }
    }
}
