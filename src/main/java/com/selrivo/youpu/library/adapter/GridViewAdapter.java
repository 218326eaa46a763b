/*
 * Backs a checkable grid of the pictures in one album. Each cell loads its picture from the local
 * path and shows the selection held in the model's status. The list belongs to the caller, and
 * changes appear once the adapter is refreshed.
 */
package com.selrivo.youpu.library.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.library.model.MediaModel;

import java.util.List;

/**
 * 相册里图片的可勾选网格。
 */
public class GridViewAdapter extends BaseAdapter {

    private Fragment fragment;
    private List<MediaModel> list;
    private int mediaType;

    public GridViewAdapter(Fragment fragment, List<MediaModel> list, int mediaType) {
        this.fragment = fragment;
        this.list = list;
        this.mediaType = mediaType;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public MediaModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused through convertView; both the image and the checkbox are set again for
        // every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_grid_image, parent, false);
        }
        MediaModel model = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
        CheckBox checked = (CheckBox) convertView.findViewById(R.id.checked);
        ImageLoader.getInstance().displayImage("file://" + model.getUrl(), pic);
        checked.setChecked(model.isStatus());
        // With click and focus disabled on the box, taps reach the grid's item click handler; the
        // box only reflects status.
        checked.setClickable(false);
        checked.setFocusable(false);
        return convertView;
    }
}
