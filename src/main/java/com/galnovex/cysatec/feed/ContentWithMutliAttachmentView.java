/*
 * Shows a reply's attachments as a three-column image grid plus a vertical list of name labels for
 * videos, audio and files. setAllFile resets both parts and rebuilds them from the Files object,
 * and the grid's adapter reads the same path list. Tapping an image opens BigImageActivity with
 * that index and a copy of all paths.
 */
package com.galnovex.cysatec.feed;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.vo.Files;
import com.galnovex.cysatec.base.esn.vo.MemailFile;
import com.galnovex.cysatec.record.BigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条回复的附件：图片九宫格（点开看大图）和其它文件（视频、语音、文件）的名称列表。
 */
public class ContentWithMutliAttachmentView extends LinearLayout implements AdapterView.OnItemClickListener {

    private final GridView imageGrid;
    private final LinearLayout fileList;
    /**
     * Backs the grid adapter, and its index matches the grid position used by the tap handler.
     */
    private final ArrayList<String> imagePaths = new ArrayList<String>();
    private final ImageAdapter imageAdapter = new ImageAdapter();

    public ContentWithMutliAttachmentView(Context context) {
        this(context, null);
    }

    public ContentWithMutliAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageGrid = new GridView(context);
        imageGrid.setNumColumns(3);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        addView(imageGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        fileList = new LinearLayout(context);
        fileList.setOrientation(VERTICAL);
        addView(fileList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clears first, so a reused view never keeps the previous reply's attachments; a null Files
     * leaves both parts empty.
     */
    public void setAllFile(Files files) {
        imagePaths.clear();
        fileList.removeAllViews();
        if (files != null) {
            if (files.getImage() != null) {
                for (MemailFile image : files.getImage()) {
                    imagePaths.add(image.getFilepath());
                }
            }
            addNames(files.getVideo());
            addNames(files.getAudio());
            addNames(files.getFile());
        }
        // The grid is hidden when there are no images, so the view then shows only the file names.
        imageGrid.setVisibility(imagePaths.isEmpty() ? GONE : VISIBLE);
        imageAdapter.notifyDataSetChanged();
    }

    private void addNames(List<MemailFile> list) {
        if (list == null) {
            return;
        }
        for (MemailFile file : list) {
            TextView name = new TextView(getContext());
            // Uses the title when a file has no name.
            name.setText(file.getName() != null ? file.getName() : file.getTitle());
            // The padding is in raw pixels, not dp.
            name.setPadding(0, 6, 0, 6);
            fileList.addView(name);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), BigImageActivity.class);
        intent.putExtra("IMAGEPOSITION", position);
        // Sends a new ArrayList holding the current paths together with the tapped position.
        intent.putExtra("PICTUREPATHLIST", new ArrayList<String>(imagePaths));
        getContext().startActivity(intent);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell, since every cell is an ImageView created below.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // Each cell is an 80dp square with centre crop.
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListViewParams(size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageLoader.getInstance().displayImage(imagePaths.get(position), imageView);
            return imageView;
        }
    }

    /**
     * Grid children need AbsListView layout params; this subclass only passes the same size for
     * both width and height.
     */
    private static class AbsListViewParams extends android.widget.AbsListView.LayoutParams {
        AbsListViewParams(int size) {
            super(size, size);
        }
    }
}
