/*
 * Backs the category grid of the file center pop-up. Each cell draws the model's icon over a
 * background of its colour, with the category name below. The list is used as the caller passed
 * it, and a null list gives an empty grid.
 */
package com.selrivo.youpu.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.model.GridFileModel;

import java.util.List;

/**
 * 文件中心分类弹窗的网格：每格是分类图标（带分类底色）和名称。
 */
public class GridViewLibraryTypeAdapter extends BaseAdapter {

    private Context context;
    private List<GridFileModel> list;

    public GridViewLibraryTypeAdapter(Context context, List<GridFileModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GridFileModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are reused through convertView, and icon, background and name are all set
            // again for each position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_library_type, parent, false);
        }
        GridFileModel model = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // The icon is a drawable resource id.
        pic.setImageResource(model.getIcon());
        // The model holds a colour resource id, not a colour value, so it is resolved through the
        // context's resources here.
        pic.setBackgroundColor(context.getResources().getColor(model.getColor()));
        name.setText(model.getName());
        return convertView;
    }
}
