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
 * Mail contact list where one user id and any contact whose mobile is in the given phone list are
 * marked, and contacts without a mobile cannot be checked.
 */
public class MailSelectAdapter extends BaseAdapter implements SectionIndexer {
    private List<MailObject> list = null;
    private Context context;
    /**
     * Zero means no row is marked, since the check below skips id 0.
     */
    private int userId = 0;
    /**
     * May be null; getView then skips the phone check.
     */
    private String[] phones;


    public MailSelectAdapter(Context mContext, String[] phones) {
        this.context = mContext;
        this.list = new ArrayList<MailObject>();
        this.phones = phones;
    }

    public void updateList(List<MailObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Marks a single id; a later call replaces the previous one.
     */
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

        // The header shows only on the first row whose uppercased section char matches this row's
        // uppercased char.
        int section = getSectionForPosition(position);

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

        //设置checkbox
        viewHolder.checkBox.setChecked(mailObject.isCheck);
        // The background is set here, then may be replaced by the phone match and again by the
        // mobile check below; the last call wins.
        if (userId != 0 && userId == mailObject.id) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_d);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_checkbox_bg);
        }
        //已经添加
        if (phones != null && phones.length > 0) {
            // TextUtils.equals treats two nulls as equal, so a null entry matches a contact with a
            // null mobile.
            for (String ph : phones) {
                if (TextUtils.equals(mailObject.mobile, ph)) {
                    viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_d);
                    break;
                }
            }
        }
        //手机号为空
        if (TextUtils.isEmpty(mailObject.mobile)) {
            viewHolder.checkBox.setEnabled(false);
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_n);
        } else {
            viewHolder.checkBox.setEnabled(true);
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
