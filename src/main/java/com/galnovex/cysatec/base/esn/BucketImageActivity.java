/*
 * Queries the media store once when the screen is set up and groups the image paths into folders
 * for a grid. Each cell shows a folder's first image and its image count. Tapping a cell starts
 * GalleryToolsActivity with the caller's extras, a default "text" and the folder name. A
 * successful result is passed back unchanged, and this screen then closes.
 */
package com.galnovex.cysatec.base.esn;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.attachment.GalleryToolsActivity;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图第一步：列出本机相册的各个文件夹（第一个是按时间排列的全部图片“最近浏览”），
 * 点一个文件夹进入 GalleryToolsActivity 勾选图片；选好后把它的结果（all_path 等）原样交回调用方。
 * 调用方的 "text"、"select_list"、"selected_size" 都转交给下一页。
 */
public class BucketImageActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener {

    private static final String RECENT = "最近浏览";
    private static final int REQUEST_GALLERY = 0;

    /**
     * When the query completes, index 0 is the all-images entry and the folders follow in
     * first-seen order.
     */
    private final List<Bucket> buckets = new ArrayList<Bucket>();
    private BucketAdapter adapter;

    static class Bucket {
        String name;
        String cover;
        int count;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.esn_activity_bucket_image);
        NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setTitle(R.string.esn_bucket_title);
        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new BucketAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        loadBuckets();
    }

    private void loadBuckets() {
        buckets.clear();
        Cursor cursor = null;
        try {
            // Rows of zero size are left out and the newest DATE_TAKEN comes first, so the first
            // path seen for any folder is its newest image.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    MediaStore.Images.Media.SIZE + " > 0", null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            Bucket recent = new Bucket();
            recent.name = RECENT;
            // LinkedHashMap keeps the folders in the order their first image appeared, which is
            // the order of their newest images.
            Map<String, Bucket> byName = new LinkedHashMap<String, Bucket>();
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                if (recent.cover == null) {
                    recent.cover = path;
                }
                recent.count++;
                // A row with a path but no folder name counts toward the all-images entry only.
                // Example: rows A and B in Camera, C in Screenshots and D with no name give all
                // images 4 with cover A, Camera 2 with cover A, and Screenshots 1 with cover C.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                Bucket bucket = byName.get(name);
                if (bucket == null) {
                    bucket = new Bucket();
                    bucket.name = name;
                    bucket.cover = path;
                    byName.put(name, bucket);
                }
                bucket.count++;
            }
            buckets.add(recent);
            buckets.addAll(byName.values());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This call sits outside the try, so the grid refreshes on success and on failure alike.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GalleryToolsActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A "text" from the caller wins; the default is used only when it is missing or empty.
        if (TextUtils.isEmpty(intent.getStringExtra("text"))) {
            intent.putExtra("text", getString(R.string.esn_bucket_confirm));
        }
        intent.putExtra("name", buckets.get(position).name);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen open on the folder list.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public Bucket getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_grid_bucket, parent, false);
            }
            Bucket bucket = buckets.get(position);
            ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            if (bucket.cover != null) {
                ImageLoader.getInstance().displayImage("file://" + bucket.cover, pic);
            } else {
                pic.setImageDrawable(null);
            }
            // Example label: Camera（2）.
            name.setText(bucket.name + "（" + bucket.count + "）");
            return convertView;
        }
    }
}
