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
 * 输入框下方横向图片条（TransGallery）的适配器：每张本机图片带一个勾选框，点勾选框交给
 * OnPagerItemListener 处理勾选。
 */
public class ViewPagerAdapter extends BaseAdapter {

    public interface OnPagerItemListener {
        void onItemListener(int position);
    }

    private Context context;
    private List<MediaModel> list;
    private OnPagerItemListener onPagerItemListener;

    public ViewPagerAdapter(Context context, List<MediaModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnPagerItemListener(OnPagerItemListener listener) {
        this.onPagerItemListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tools_gallery, parent, false);
        }
        MediaModel model = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
        CheckBox checked = (CheckBox) convertView.findViewById(R.id.checked);
        ImageLoader.getInstance().displayImage("file://" + model.getUrl(), pic);
        checked.setChecked(model.isChecked());
        // The box is unfocusable so it does not take focus and block item clicks on the strip.
        checked.setFocusable(false);
        // Replaced on each bind because the cell may be recycled for another position. With no
        // listener set, a tap only toggles the box on screen until the next bind resets it from
        // the model.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPagerItemListener != null) {
                    onPagerItemListener.onItemListener(position);
                }
            }
        });
        return convertView;
    }
}
