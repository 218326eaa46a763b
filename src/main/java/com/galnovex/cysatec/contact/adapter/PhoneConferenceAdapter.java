package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list for choosing call participants; rows without a mobile get a distinct checkbox
 * background, and one user id is marked.
 */
public class PhoneConferenceAdapter extends BaseAdapter implements SectionIndexer {
    private List<MailObject> list = null;
    private Context context;
    /**
     * Zero means no row is marked.
     */
    private int userId = 0;

    public PhoneConferenceAdapter(Context mContext) {
        this.context = mContext;
        this.list = new ArrayList<MailObject>();
    }

    public void updateList(List<MailObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setUnClickItem(int id) {
        this.userId = id;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old check state until the
     * next redraw.
     */
    public void clearCheck() {
        for (MailObject obj : list) {
            obj.isCheck = false;
        }
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        final MailObject mailObject = list.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mail_list_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        int section = getSectionForPosition(position);

        // The header shows only on the first row whose uppercased section char matches this row's
        // uppercased char.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mailObject.section);

        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.mailName.setText(mailObject.name);
        if (TextUtils.isEmpty(mailObject.dept)) {
            viewHolder.deptAndTitle.setText(R.string.none_dept);
        } else {
            viewHolder.deptAndTitle.setText(mailObject.dept);
        }
        if (TextUtils.isEmpty(mailObject.title)) {
            // No "|" separator is added before the title string when the title is empty.
            viewHolder.deptAndTitle.append(context.getString(R.string.none_title));
        } else {
            viewHolder.deptAndTitle.append("|" + mailObject.title);
        }

        ImageLoader.getInstance().displayImage(mailObject.avatar, viewHolder.avatar, BaseApplication.getInstance().options_persion);

        // The id check below replaces this background only for the marked row or a row with a
        // mobile.
        if (TextUtils.isEmpty(mailObject.mobile)) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_dd);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_checkbox_bg);
        }

        //设置checkbox
        viewHolder.checkBox.setChecked(mailObject.isCheck);
        // Runs after the mobile check, so its background is the one that shows.
        if (userId != 0 && userId == mailObject.id) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_d);
        } else if (!TextUtils.isEmpty(mailObject.mobile)) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_checkbox_bg);
        }

        // Keeps the checkbox from taking focus so row clicks still reach the list.
        viewHolder.checkBox.setFocusable(false);
        return view;

    }

    static final class ViewHolder {
        @Bind(R.id.mail_name)
        TextView mailName;
        @Bind(R.id.mail_department)
        TextView deptAndTitle;
        @Bind(R.id.mailCheckBox)
        CheckBox checkBox;
        @Bind(R.id.catalog)
        TextView tvLetter;
        @Bind(R.id.mail_avatar)
        CircleImageView avatar;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first matching index or -1; a null or empty section throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).section;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The char code of the uppercased first character is used as the section value.
        return list.get(position).section.toUpperCase().charAt(0);
    }
}
