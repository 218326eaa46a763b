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

/***
 * 选择联系人
 * 
 * detail:已选择列表、不可选择列表
 * 
 */
public class UserSelectAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;

    private List<MailObject> list;

    private List<MailObject> unableChoosedList;

    private List<MailObject> haveChoosedList;

    public UserSelectAdapter(Context context) {

        this.context = context;

        list = new ArrayList<MailObject>();

    }

    public void updateList(List<MailObject> list) {
        // 刷新
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Must be set before the list is shown, since getView walks it for any contact with a mobile
     * number.
     */
    public void setUnableChoosedList(List<MailObject> unableChoosedList) {
        this.unableChoosedList = unableChoosedList;
        notifyDataSetChanged();
    }

    /**
     * Must be set before the list is shown, since getView walks it for every row.
     */
    public void setHaveChoosedList(List<MailObject> haveChoosedList) {
        this.haveChoosedList = haveChoosedList;
        notifyDataSetChanged();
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
        return position;
    }

    /**
     * Only resets the flags; the caller must refresh the view for the change to show.
     */
    public void clearCheck() {
        for (MailObject mailObject : list) {
            mailObject.isCheck = false;
        }

    }

    static final class ViewHolder {
        @Bind(R.id.catalog)
        TextView tvLetter;

        @Bind(R.id.mail_name)
        TextView mailName;

        @Bind(R.id.mail_department)
        TextView deptAndTitle;

        @Bind(R.id.mail_avatar)
        CircleImageView avatar;

        @Bind(R.id.mailCheckBox)
        CheckBox checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MailObject object = list.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mail_list_item, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(object.section);

        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.mailName.setText(object.name);

        // setText then append builds "dept|title" or placeholders; the append must follow the
        // setText so a recycled row does not keep old text.
        if (TextUtils.isEmpty(object.dept)) {
            holder.deptAndTitle.setText(R.string.none_dept);
        } else {
            holder.deptAndTitle.setText(object.dept);
        }

        if (TextUtils.isEmpty(object.title)) {
            holder.deptAndTitle.append(context.getString(R.string.none_title));
        } else {
            holder.deptAndTitle.append("|" + object.title);
        }

        ImageLoader.getInstance().displayImage(object.avatar, holder.avatar,
                BaseApplication.getInstance().options_persion);

        // Set from the contact first, then forced to checked below if the id is in the
        // already-chosen list.
        holder.checkBox.setChecked(object.isCheck);

        // 不可选定的状态

        if (!TextUtils.isEmpty(object.mobile)) {

            boolean flag = false;
            // Linear scan by id on every bind; cost grows with the size of the unable list.
            for (MailObject mailObject : unableChoosedList) {
                if (mailObject.id == object.id) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                holder.checkBox
                        .setBackgroundResource(R.drawable.btn_img_5_d);

            } else {
                holder.checkBox
                        .setBackgroundResource(R.drawable.btn_checkbox_bg);

            }


        } else {

            // Contacts without a mobile number always get this background, whatever the unable
            // list holds.
            holder.checkBox
                    .setBackgroundResource(R.drawable.btn_img_5_dd);

        }

        // 已经选定的状态

        for (MailObject mailObject : haveChoosedList) {
            if (mailObject.id == object.id) {
                holder.checkBox.setChecked(true);


                break;
            }
        }

        // Not focusable so the row itself still receives list item clicks.
        holder.checkBox.setFocusable(false);

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; callers use only the char-based position lookups.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).section;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public int getSectionForPosition(int position) {
        // Upper-cased like getPositionForSection so a lower-case section matches its header row.
        return list.get(position).section.toUpperCase().charAt(0);
    }

}
