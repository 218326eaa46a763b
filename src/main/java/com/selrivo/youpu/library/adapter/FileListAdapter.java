/*
 * Backs a checkable list of local media files. Each row shows an icon chosen by the adapter's
 * type, the display name, a readable size, the modification time and whether the file is selected.
 * Selection lives in each MediaModel's status, so changing the status and refreshing the adapter
 * updates the checkbox. A null list gives an empty view.
 */
package com.selrivo.youpu.library.adapter;

import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.library.model.MediaModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本机视频（type 1）、音乐（type 2）、文档（type 3）的可勾选列表：图标、名称、大小、时间和选中状态。
 */
public class FileListAdapter extends BaseAdapter {

    private Fragment fragment;
    private List<MediaModel> list;
    /**
     * Fixed for the adapter's lifetime, so every row gets the same icon.
     */
    private int type;

    public FileListAdapter(Fragment fragment, List<MediaModel> list, int type) {
        this.fragment = fragment;
        this.list = list;
        this.type = type;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, and each field is reset below so recycled rows show
        // no stale values.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_list_library, parent, false);
        }
        MediaModel model = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView size = (TextView) convertView.findViewById(R.id.size);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        CheckBox checked = (CheckBox) convertView.findViewById(R.id.checked);
        // Only types 1 and 2 have their own icon. Type 3, and any other value, falls to the
        // default branch.
        switch (type) {
            case 1:
                pic.setImageResource(ESNConstants.ICON[6]);
                break;
            case 2:
                pic.setImageResource(ESNConstants.ICON[8]);
                break;
            default:
                pic.setImageResource(ESNConstants.ICON[9]);
                break;
        }
        name.setText(model.getDisplayName());
        // formatFileSize turns the byte count into a short string with a unit such as kB or MB.
        size.setText(Formatter.formatFileSize(fragment.getActivity(), model.getSize()));
        // 媒体库的时间以秒计
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(model.getDate() * 1000)));
        // The checkbox only mirrors the model. It is made non-clickable and non-focusable so that
        // a tap on the row reaches the list's item click handler instead of toggling the box
        // directly.
        checked.setChecked(model.isStatus());
        checked.setClickable(false);
        checked.setFocusable(false);
        return convertView;
    }
}
