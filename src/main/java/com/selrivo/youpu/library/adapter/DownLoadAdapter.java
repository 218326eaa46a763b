package com.selrivo.youpu.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjy.http.download.DownLoadData;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.zhy.view.RoundProgressBarWidthNumber;

import java.util.List;

/**
 * List adapter for download rows with two view types: header rows (type 0) and file rows (type 1).
 * The list is held by reference, so callers must call notifyDataSetChanged after changing it.
 */
public class DownLoadAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DownLoadData> list;
    private Context mContext;
    private onDeleteListener listener;
    private onDownListener downListener;
    private onSelectListener selectListener;

    public DownLoadAdapter(List<DownLoadData> list, Context context) {
        this.list = list;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    // 删除监听器接口
    public interface onDeleteListener {
        public void onClick(int position);
    }

    public interface onDownListener {
        public void onClick(boolean status, int position);
    }

    public interface onSelectListener {
        public void onClick(int position, boolean ischecked);
    }

    public void setOnDeleteListener(onDeleteListener listener) {
        this.listener = listener;
    }

    public void setOnDownistener(onDownListener listener) {
        this.downListener = listener;
    }

    public void setOnSelectistener(onSelectListener listener) {
        this.selectListener = listener;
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // Out-of-range or empty lists fall through to type 1. In that case getView would still
        // fail on list.get.
        if (list != null && list.size() > 0 && list.size() > position) {
            if (list.get(position).isHeader()) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, so that ListView
        // recycles each layout separately.
        return 2;
    }

    class HeaderHolder {
        TextView download;
        TextView header;
    }

    // 缓存类
    class ViewHolder {
        ImageView pic;
        CheckBox checkBox;
        TextView name;
        TextView time;
        TextView size;
        TextView delete;
        ImageView arrow;
        RoundProgressBarWidthNumber progress;
    }

    // HeaderHolder类
    HeaderHolder headerHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DownLoadData downLoadData = list.get(position);
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_download, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checked);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.size = (TextView) convertView.findViewById(R.id.size);
                holder.delete = (TextView) convertView.findViewById(R.id.delete);
                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
                holder.progress = (RoundProgressBarWidthNumber) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                headerHolder = new HeaderHolder();
                convertView = inflater.inflate(R.layout.item_down_header, null);
                headerHolder.download = (TextView) convertView.findViewById(R.id.download);
                headerHolder.header = (TextView) convertView.findViewById(R.id.header);
                convertView.setTag(headerHolder);
            }
        } else {
            if (convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                headerHolder = (HeaderHolder) convertView.getTag();
            }
        }
        if (getItemViewType(position) == 0) {
            if (position == 0) {
                // The first header keeps its bulk-download button only when the row after it is
                // finished or has no filename. This reads list.get(1), so a header must never be
                // the only row.
                if (list.get(1).getProgress() < 100 && list.get(1).getFilename() != null && !TextUtils.isEmpty(list.get(1).getFilename())) {
                    headerHolder.download.setVisibility(View.GONE);
                } else {
                    headerHolder.download.setVisibility(View.VISIBLE);
                }
            } else {
                // Every header other than the first hides its bulk button. Because views are
                // recycled, the first header sets it back to VISIBLE when it should show.
                headerHolder.download.setVisibility(View.GONE);
            }
            headerHolder.download.setTag(position);
            headerHolder.download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row position is read back from the view tag, because the handler may
                    // outlive the position it was created for.
                    String position = v.getTag() + "";
                    int index = Integer.parseInt(position);
                    // The down listener must be set before a header is clicked, or this throws a
                    // NullPointerException.
                    downListener.onClick(true, index);
                    // The label is compared with a literal string. This only toggles correctly
                    // while the all_download_pause resource text equals that literal.
                    if ("全部暂停下载".equals(((TextView) v).getText())) {
                        ((TextView) v).setText(R.string.all_download_resume);
                    } else {
                        ((TextView) v).setText(R.string.all_download_pause);//全部暂停下载
                    }

                }
            });
            headerHolder.header.setText(downLoadData.getHeader());
        } else {
            if (downLoadData.isShow()) {
                // A file row always has a holder here. The null checks in the else branch do not
                // guard this path.
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                if (holder != null) {
                    if (holder.checkBox != null) {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                }
            }
            holder.progress.setProgress(downLoadData.getProgress());
            if (downLoadData.getProgress() < 100) {
                holder.size.setText(FileUtil.formatFileSize(downLoadData.getCompeleteSize()) + "/" + FileUtil.formatFileSize(downLoadData.getSize()));

                // The progress ring is shown only for type 1 items and hidden for other types, so
                // a recycled view does not keep an earlier state.
                if (downLoadData.getType() == 1) {
                    holder.progress.setVisibility(View.VISIBLE);
                } else {
                    holder.progress.setVisibility(View.GONE);
                }
                holder.arrow.setVisibility(View.GONE);
            } else {
                holder.size.setText(FileUtil.formatFileSize(downLoadData.getSize()));
                if (downLoadData.getType() == 1) {
                    holder.arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.arrow.setVisibility(View.GONE);
                }
                holder.progress.setVisibility(View.GONE);
            }
            holder.progress.setTag(position);
            holder.checkBox.setChecked(downLoadData.isChecked());
            holder.checkBox.setTag(position);
            // The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so
            // the whole filename is used. A null filename throws.
            String subffixName = downLoadData.getFilename().substring(
                    downLoadData.getFilename().lastIndexOf(".") + 1);
            // A row matches by extension or by extflag, checked in this order. Because extflag 0
            // is tested first, any item with extflag 0 gets the first icon whatever its extension.
            // When nothing matches, the recycled icon is left unchanged.
            if ("doc".equals(subffixName) || "docx".equals(subffixName) || "wps".equals(subffixName) || "dps".equals(subffixName) || "wpt".equals(subffixName) || downLoadData.getExtflag() == 0) {
                holder.pic.setImageResource(ESNConstants.ICON[0]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("pot".equals(subffixName) || "potx".equals(subffixName) || "ppt".equals(subffixName) || "pptx".equals(subffixName) || "dpt".equals(subffixName) || "pps".equals(subffixName) || "ppsx".equals(subffixName) || downLoadData.getExtflag() == 1) {
                holder.pic.setImageResource(ESNConstants.ICON[1]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("xls".equals(subffixName) || "xlsx".equals(subffixName) || downLoadData.getExtflag() == 2) {
                holder.pic.setImageResource(ESNConstants.ICON[2]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("txt".equals(subffixName) || downLoadData.getExtflag() == 3) {
                holder.pic.setImageResource(ESNConstants.ICON[3]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("pdf".equals(subffixName) || downLoadData.getExtflag() == 4) {
                holder.pic.setImageResource(ESNConstants.ICON[4]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("rar".equals(subffixName) || "zip".equals(subffixName) || downLoadData.getExtflag() == 5) {
                holder.pic.setImageResource(ESNConstants.ICON[5]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("avi".equals(subffixName) || "rmvb".equals(subffixName) || "rm".equals(subffixName)
                    || "asf".equals(subffixName) || "divx".equals(subffixName) || "mpg".equals(subffixName)
                    || "mpeg".equals(subffixName) || "mpe".equals(subffixName) || "wmv".equals(subffixName)
                    || "mp4".equals(subffixName) || "mkv".equals(subffixName)
                    || "vob".equals(subffixName) || "flv".equals(subffixName) || downLoadData.getExtflag() == 6) {
                holder.pic.setImageResource(ESNConstants.ICON[6]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("jpg".equals(subffixName) || "jpeg".equals(subffixName) || "bmp".equals(subffixName)
                    || "psd".equals(subffixName) || "divx".equals(subffixName) || "gif".equals(subffixName) || "png".equals(subffixName) || "tiff".equals(subffixName) || downLoadData.getExtflag() == 7) {
                holder.pic.setImageResource(ESNConstants.ICON[7]);
                holder.pic.setBackgroundDrawable(null);
            } else if ("mp3".equals(subffixName) || "wav".equals(subffixName)
                    || "wma".equals(subffixName) || downLoadData.getExtflag() == 8) {
                holder.pic.setImageResource(ESNConstants.ICON[8]);
                holder.pic.setBackgroundDrawable(null);
            }
            holder.name.setText(downLoadData.getFilename());
            holder.time.setText(DateUtil.getTimeFormat4(downLoadData.getTime()));
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String position = v.getTag() + "";
                    Log.i("Listener", "adapter 删除 tag" + position);
                    // The delete listener must be set before a delete is clicked. The tag holds
                    // the position as it was when the row was last bound.
                    listener.onClick(Integer.parseInt(position));
                }
            });
        }
        return convertView;
    }

}
