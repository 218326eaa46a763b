/*
 * Backs a grid of photo albums from a list the caller owns. Each cell shows the album name, its
 * count and a cover image loaded from a local file path. addLatestEntry updates that same list in
 * place after a new picture is taken. The caller then has to refresh the grid, because nothing
 * here notifies observers.
 */
package com.selrivo.youpu.library.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.library.utilties.BucketEntry;

import java.io.File;
import java.util.List;

/**
 * 相册网格：每格显示相册封面、名称和图片数。
 */
public class BucketGridAdapter extends BaseAdapter {

    private Fragment fragment;
    private List<BucketEntry> list;
    private int mediaType;

    public BucketGridAdapter(Fragment fragment, List<BucketEntry> list, int mediaType) {
        this.fragment = fragment;
        this.list = list;
        this.mediaType = mediaType;
    }

    /**
     * 新拍的图片 url 记到它所在目录的相册：封面换成它、数目加一；没有这个相册时新加一个。
     */
    public void addLatestEntry(String url) {
        if (url == null) {
            return;
        }
        File parent = new File(url).getParentFile();
        // A path with no parent folder gets an empty name and an empty folder path.
        String name = parent == null ? "" : parent.getName();
        String dir = parentPath(url);
        for (BucketEntry entry : list) {
            // An album matches only if both its name and its cover image's folder match. For
            // /sdcard/DCIM/Camera/a.jpg, the name is Camera and the folder is /sdcard/DCIM/Camera,
            // so same-named folders in different places stay separate albums.
            if (name.equals(entry.getBucketName()) && dir.equals(parentPath(entry.getBucketUrl()))) {
                // The new picture becomes the album cover.
                entry.setBucketUrl(url);
                entry.setCount(entry.getCount() + 1);
                return;
            }
        }
        // A new album's id is the hash of its lowercased folder path, so the same folder always
        // gives the same id. BucketEntry equality compares only this id.
        int id = parent == null ? 0 : parent.getAbsolutePath().toLowerCase().hashCode();
        // Inserted at the front, so the newest album is the first cell.
        list.add(0, new BucketEntry(id, name, url, 1));
    }

    private static String parentPath(String url) {
        File p = url == null ? null : new File(url).getParentFile();
        return p == null ? "" : p.getAbsolutePath();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public BucketEntry getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are inflated once and then reused through convertView. Every field is set
            // again below, so a reused cell shows no data from its previous position.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_grid_bucket, parent, false);
        }
        BucketEntry entry = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(entry.getBucketName() + "(" + entry.getCount() + ")");
        ImageLoader.getInstance().displayImage("file://" + entry.getBucketUrl(), pic);
        return convertView;
    }
}
