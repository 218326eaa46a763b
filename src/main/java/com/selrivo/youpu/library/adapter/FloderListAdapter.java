package com.selrivo.youpu.library.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.model.MediaModel;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;

import java.io.File;
import java.util.List;

/**
 * 文件夹列表界面使用
 */
public class FloderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MediaModel> list;

    private LayoutInflater inflater;

    class ViewHolder {
        CheckBox checked;
        TextView name;
        ImageView pic;
    }

    public FloderListAdapter(Context context, List<MediaModel> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_folder, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.checked = (CheckBox) convertView.findViewById(R.id.checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaModel fileInfo = list.get(position);
        // A null URL throws here. isDirectory touches the file system on every bind.
        File filePath = new File(fileInfo.getUrl());
        // getMimeType is compared against bare extensions such as "doc", not full MIME strings.
        // Values that do not match fall through to the directory or generic-file icon.
        if ("doc".equals(fileInfo.getMimeType()) || "docx".equals(fileInfo.getMimeType()) || "wps".equals(fileInfo.getMimeType()) || "dps".equals(fileInfo.getMimeType()) || "wpt".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[0]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("pot".equals(fileInfo.getMimeType()) || "potx".equals(fileInfo.getMimeType()) || "ppt".equals(fileInfo.getMimeType()) || "pptx".equals(fileInfo.getMimeType()) || "dpt".equals(fileInfo.getMimeType()) || "pps".equals(fileInfo.getMimeType()) || "ppsx".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[1]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("xls".equals(fileInfo.getMimeType()) || "xlsx".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[2]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("txt".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[3]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("pdf".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[4]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("rar".equals(fileInfo.getMimeType()) || "zip".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[5]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("avi".equals(fileInfo.getMimeType()) || "rmvb".equals(fileInfo.getMimeType()) || "rm".equals(fileInfo.getMimeType())
                || "asf".equals(fileInfo.getMimeType()) || "divx".equals(fileInfo.getMimeType()) || "mpg".equals(fileInfo.getMimeType())
                || "mpeg".equals(fileInfo.getMimeType()) || "mpe".equals(fileInfo.getMimeType()) || "wmv".equals(fileInfo.getMimeType())
                || "mp4".equals(fileInfo.getMimeType()) || "mkv".equals(fileInfo.getMimeType())
                || "vob".equals(fileInfo.getMimeType()) || "flv".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[6]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("jpg".equals(fileInfo.getMimeType()) || "jpeg".equals(fileInfo.getMimeType()) || "bmp".equals(fileInfo.getMimeType())
                || "psd".equals(fileInfo.getMimeType()) || "divx".equals(fileInfo.getMimeType()) || "gif".equals(fileInfo.getMimeType()) || "png".equals(fileInfo.getMimeType()) || "tiff".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[7]);
            holder.pic.setBackgroundDrawable(null);
        } else if ("mp3".equals(fileInfo.getMimeType()) || "wav".equals(fileInfo.getMimeType())
                || "wma".equals(fileInfo.getMimeType())) {
            holder.pic.setImageResource(ESNConstants.ICON[8]);
            holder.pic.setBackgroundDrawable(null);
        } else {
            // A directory gets an oval blue background behind the folder icon. Other files clear
            // the background, so a recycled view does not keep it.
            if (filePath.isDirectory()) {
                GradientDrawable gd = new GradientDrawable();

                gd.setShape(GradientDrawable.OVAL);

                gd.setColor(mContext.getResources().getColor(R.color.link_text_blue));
                holder.pic.setBackgroundDrawable(gd);
                holder.pic.setImageResource(R.drawable.icon_folder);
            } else {
                holder.pic.setBackgroundDrawable(null);
                holder.pic.setImageResource(ESNConstants.ICON[9]);
            }
        }
        // Only files can be selected, so the checkbox is hidden for directories. The checked state
        // is still bound either way, which keeps recycled views consistent.
        if (filePath.isDirectory()) {
            holder.checked.setVisibility(View.GONE);

        } else {
            holder.checked.setVisibility(View.VISIBLE);
        }
        holder.checked.setChecked(fileInfo.isStatus());
        holder.name.setText(fileInfo.getName());
        return convertView;
    }
}
