package com.galnovex.cysatec.base.esn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.model.MediaModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册里图片的可勾选网格；点勾选框交给 OnGridItemListener 处理勾选，点图片由网格自己的点击处理（预览）。
 */
public class GridViewAdapter extends BaseAdapter {

    public interface OnGridItemListener {
        void onItemListener(int position);
    }

    private Context context;
    private List<MediaModel> list;
    private OnGridItemListener onGridItemListener;

    public GridViewAdapter(Context context, List<MediaModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnGridItemListener(OnGridItemListener listener) {
        this.onGridItemListener = listener;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; recycled cells keep their layout and are rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        }
        MediaModel model = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
        CheckBox checked = (CheckBox) convertView.findViewById(R.id.checked);
        ImageLoader.getInstance().displayImage("file://" + model.getUrl(), pic);
        checked.setChecked(model.isChecked());
        // Keeping the box unfocusable lets the grid still receive item clicks on the cell.
        checked.setFocusable(false);
        // A new listener is set on every bind so the captured position matches the item this
        // recycled cell now shows.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGridItemListener != null) {
                    onGridItemListener.onItemListener(position);
                }
            }
        });
        return convertView;
    }
}
