package com.selrivo.youpu.library.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.model.BaseFileModel;
import com.selrivo.youpu.library.model.DirModel;
import com.selrivo.youpu.library.model.FileModel;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;

import java.util.List;

/**
 * Binds a mixed list of folders and files to the library list rows; a folder is told apart by
 * isDir() and cast to DirModel, anything else is cast to FileModel.
 */
public class LibraryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaseFileModel> fileModelList;
    private LayoutInflater inflater;
    private boolean isShow;

    private int padd;
    private int type;

    /**
     * isShow decides whether file rows show their check box; padd is read once here and reused as
     * the folder icon inset.
     */
    public LibraryListAdapter(Context context, List<BaseFileModel> fileModelList, boolean isShow) {
        mContext = context;
        this.fileModelList = fileModelList;
        inflater = LayoutInflater.from(mContext);
        padd = (int) context.getResources().getDimension(
                R.dimen.public_middle_padding);
        this.isShow = isShow;
    }

    /**
     * Type -2 or -3 makes file rows show the reference time instead of the creation time.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int getType() {
        return type;
    }

    @Override
    public int getCount() {
        return fileModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Views are recycled, so every branch below must set each view property the other
            // branch changes (padding, gravity, desc visibility), or a reused row keeps the look
            // of its previous item.
            convertView = inflater.inflate(R.layout.item_list_library, null);
            viewHolder = new ViewHolder();
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.size = (TextView) convertView.findViewById(R.id.size);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.desc = (LinearLayout) convertView.findViewById(R.id.desc);
            viewHolder.checked = (CheckBox) convertView.findViewById(R.id.checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (fileModelList.get(position).isDir()) {
            DirModel dirModel = (DirModel) fileModelList.get(position);
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            // team documents show the team's own icon
            if (dirModel.getBelongsTeamDoc() == 2) {
                viewHolder.pic.setPadding(0, 0, 0, 0);
                viewHolder.pic.setBackgroundDrawable(null);
                ImageLoader.getInstance().displayImage(dirModel.getTeamIcon(), viewHolder.pic);
            } else {
                viewHolder.pic.setPadding(padd, padd, padd, padd);
                // getDirBg() is a boxed value, so the null check must come before the > 0
                // comparison to avoid unboxing null.
                if (dirModel.getDirBg() != null
                        && dirModel.getDirBg() > 0) {
                    gd.setColor(mContext.getResources().getColor(dirModel.getDirBg()));
                    viewHolder.pic.setImageResource(dirModel.getDirPic());
                } else {
                    gd.setColor(mContext.getResources().getColor(R.color.link_text_blue));
                    viewHolder.pic.setImageResource(R.drawable.icon_folder);
                }
                viewHolder.pic.setBackgroundDrawable(gd);
            }

            viewHolder.desc.setVisibility(View.GONE);
            viewHolder.checked.setVisibility(View.GONE);
            viewHolder.name.setText(dirModel.getDirName());
            viewHolder.name.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            FileModel fileModel = (FileModel) fileModelList.get(position);
            viewHolder.pic.setPadding(0, 0, 0, 0);
            viewHolder.pic.setBackgroundDrawable(null);
            // Adds the extension only when the file name does not already end with it, e.g.
            // "report" with "pdf" shows "report.pdf", while "report.pdf" stays as is.
            if (fileModel.getFilename().endsWith("." + fileModel.getFileext())) {
                viewHolder.name.setText(fileModel.getFilename());
            } else {
                viewHolder.name.setText(fileModel.getFilename() + "."
                        + fileModel.getFileext());
            }
            // Extflag 0 to 8 indexes ICON directly and -1 maps to ICON[9]; any other value sets no
            // icon, so a recycled row keeps its old image.
            if (fileModel.getExtflag() >= 0 && fileModel.getExtflag() < 9) {
                viewHolder.pic.setImageResource(ESNConstants.ICON[fileModel
                        .getExtflag()]);
            } else if (fileModel.getExtflag() == -1) {
                viewHolder.pic.setImageResource(ESNConstants.ICON[9]);
            }
            if (isShow) {
                viewHolder.checked.setChecked(fileModel.isChecked());
                viewHolder.checked.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checked.setVisibility(View.GONE);
            }
            viewHolder.size.setText(FileUtil.formatFileSize(fileModel
                    .getFileSize()));

            // Times are stored in seconds and turned into milliseconds; the long literal keeps the
            // multiplication from overflowing int.
            if (getType() == -2 || getType() == -3) {
                viewHolder.time
                        .setText(DateUtil.getTimeFormat4((fileModel.getReftime()) * 1000L));
            } else {
                viewHolder.time
                        .setText(DateUtil.getTimeFormat4(fileModel.getCreated() * 1000L));
            }
            viewHolder.name.setGravity(Gravity.TOP);
            viewHolder.desc.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView name, size, time;
        LinearLayout desc;
        CheckBox checked;
    }
}
