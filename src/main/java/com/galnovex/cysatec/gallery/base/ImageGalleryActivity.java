/*
 * Scans the media store on a worker thread for JPEG and PNG images, newest modified first, and
 * groups their paths by the name of each file's parent folder. The result replaces mGruopMap and
 * list on the main thread, and the adapter then redraws. A row's position in list is the value
 * passed to selectFolder, and the group's paths can be found in mGruopMap under that bean's folder
 * name. Each row's cover is loaded through the shared NativeImageLoader.
 */
package com.galnovex.cysatec.gallery.base;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;
import com.galnovex.cysatec.view.GalleryImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册首页：读出手机里的全部图片，按所在文件夹分组列出（封面、文件夹名、张数）；
 * 点一个分组时交给子类的 selectFolder(位置) 打开它。
 */
public abstract class ImageGalleryActivity extends BaseActivity {

    /** 一个图片分组：文件夹名、第一张图片和张数 */
    public static class ImageBean {
        /**
         * Grouping key, which is only the last path segment, so folders with the same name in
         * different places share one group.
         */
        private final String folderName;
        /**
         * Path of the first image seen for the folder; given the query's order, that is its most
         * recently modified image.
         */
        private final String topImagePath;
        /**
         * Number of paths in the group when it was built.
         */
        private final int imageCounts;

        public ImageBean(String folderName, String topImagePath, int imageCounts) {
            this.folderName = folderName;
            this.topImagePath = topImagePath;
            this.imageCounts = imageCounts;
        }

        public String getFolderName() {
            return folderName;
        }
    }

    /** 文件夹名 -> 其中图片的路径 */
    protected Map<String, List<String>> mGruopMap = new LinkedHashMap<String, List<String>>();
    /** 分组列表，顺序与界面一致 */
    protected List<ImageBean> list = new ArrayList<ImageBean>();

    private GroupAdapter groupAdapter;
    /**
     * Carries the scan result back to the main thread, where list and the adapter are updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 打开第 pos 个分组 */
    protected abstract void selectFolder(int pos);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_group_layout);
        findViewById(R.id.gallery_group_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.gallery_group_list);
        groupAdapter = new GroupAdapter();
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches list order because the adapter reads list directly.
                selectFolder(position);
            }
        });
        // The scan starts last because its posted result calls notifyDataSetChanged on
        // groupAdapter, which must already exist.
        scanImages();
    }

    // reads the image paths from the media store off the main thread, then shows the groups
    private void scanImages() {
        // A plain thread keeps the query and the grouping off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled in a fresh map, so the fields the adapter reads are only replaced whole,
                // on the main thread.
                final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
                // Asks only for the file path column, limited to the two mime types and sorted
                // newest modified first; this order decides both the group order and each group's
                // cover.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // If query returns a null cursor, no groups are built and an empty list is still
                // posted.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // new File would throw on a null path, so such rows are dropped.
                            if (path == null) {
                                continue;
                            }
                            File parent = new File(path).getParentFile();
                            // A path with no parent directory falls into one group keyed by an
                            // empty name.
                            String folder = parent == null ? "" : parent.getName();
                            List<String> paths = groups.get(folder);
                            // The first path in a folder creates its list; LinkedHashMap keeps
                            // folders in the order first seen, so the folder holding the newest
                            // image comes first.
                            if (paths == null) {
                                paths = new ArrayList<String>();
                                groups.put(folder, paths);
                            }
                            paths.add(path);
                        }
                    } finally {
                        // Closing in finally releases the cursor even if reading a row throws.
                        cursor.close();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Swapped in here rather than on the worker, so the adapter never reads a
                        // map or list while it is being filled.
                        mGruopMap = groups;
                        list.clear();
                        for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
                            // get(0) always has a value because a list is created only when a path
                            // is added to it; that first path is the group's newest image.
                            list.add(new ImageBean(entry.getKey(), entry.getValue().get(0), entry.getValue().size()));
                        }
                        groupAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private class GroupAdapter extends BaseAdapter {
        /**
         * One size shared by all rows, set by whichever cover view was measured last; it stays
         * (0,0) until then, which the loader treats as decoding at full size.
         */
        private final Point point = new Point(0, 0);

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The listener is attached only when a row view is first inflated; recycled rows keep
            // theirs.
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGalleryActivity.this).inflate(R.layout.gallery_group_item, parent, false);
                ((GalleryImageView) convertView.findViewById(R.id.gallery_group_image))
                        .setOnMeasureListener(new GalleryImageView.OnMeasureListener() {
                            @Override
                            public void onMeasureSize(int width, int height) {
                                point.set(width, height);
                            }
                        });
            }
            ImageBean bean = list.get(position);
            final GalleryImageView imageView = (GalleryImageView) convertView.findViewById(R.id.gallery_group_image);
            ((TextView) convertView.findViewById(R.id.gallery_group_name)).setText(bean.getFolderName());
            ((TextView) convertView.findViewById(R.id.gallery_group_count)).setText("(" + bean.imageCounts + ")");
            // The tag records which path this view now waits for, so a late callback for an
            // earlier path on a recycled row is ignored.
            imageView.setTag(bean.topImagePath);
            // Placeholder until the bitmap arrives, so a recycled row does not keep showing the
            // previous folder's cover.
            imageView.setImageResource(R.drawable.img_100);
            Bitmap cached = NativeImageLoader.getInstance().loadNativeImage(bean.topImagePath, point,
                    new NativeImageLoader.NativeImageCallBack() {
                        @Override
                        public void onImageLoader(String path, Bitmap bitmap, String tag) {
                            // A failed decode delivers null, and a scrolled row may now be waiting
                            // for another path, so both are checked.
                            if (bitmap != null && path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
            // On a cache hit the bitmap comes back at once and no callback follows.
            if (cached != null) {
                imageView.setImageBitmap(cached);
            }
            return convertView;
        }
    }
}
