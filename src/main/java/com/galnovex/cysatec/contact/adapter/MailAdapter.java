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
 * List adapter for mail contacts grouped by the first character of each item's section, with a
 * letter header shown on the first row of each group.
 */
@Deprecated
public class MailAdapter extends BaseAdapter implements SectionIndexer {
    private List<MailObject> list = null;
    private Context context;
    private List<Integer> uncheckList;

    public MailAdapter(Context mContext) {
        this.context = mContext;
        this.list = new ArrayList<MailObject>();
        uncheckList = new ArrayList<Integer>();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up only after another
     * notifyDataSetChanged.
     */
    public void updateList(List<MailObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Ids in this list get the disabled checkbox background; a null list would fail in getView.
     */
    public void setUnClickItem(List<Integer> uncheck) {
        uncheckList = uncheck;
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

        // The header shows only on the first row whose uppercased section char matches this row's
        // raw char; a lowercase section never matches, so its header stays hidden.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mailObject.section);

        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.mailName.setText(mailObject.name);
        // Department and title are built in two steps: setText, then append, so the append must
        // come after the setText that clears the recycled text.
        if (TextUtils.isEmpty(mailObject.dept)) {
            viewHolder.deptAndTitle.setText(R.string.none_dept);
        } else {
            viewHolder.deptAndTitle.setText(mailObject.dept);
        }
        if (TextUtils.isEmpty(mailObject.title)) {
            viewHolder.deptAndTitle.append(context.getString(R.string.default_title));
        } else {
            // Example: dept "Sales", title "Lead" gives "Sales|Lead"; an empty title appends the
            // default title string with no separator.
            viewHolder.deptAndTitle.append("|" + mailObject.title);
        }

        ImageLoader.getInstance().displayImage(mailObject.avatar, viewHolder.avatar, BaseApplication.getInstance().options_persion);

        viewHolder.checkBox.setChecked(mailObject.isCheck);

        // Linear scan over the id list for each row drawn; the first match ends the search.
        boolean uncheck = false;
        for (Integer u : uncheckList) {
            if (u.intValue() == mailObject.id) {
                uncheck = true;
                break;
            }
        }

        if (uncheck) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_img_5_d);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.btn_checkbox_bg);
        }

        // Keeps the checkbox from taking focus so the row itself still receives list item clicks.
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
        // No section objects are given, so a fast-scroll overlay has no labels to show.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first index whose section starts with this character after uppercasing, or
        // -1 when none does; a null or empty section throws.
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
        // The section is the char code of the upper-cased first character, not an index into getSections.
        return list.get(position).section.toUpperCase().charAt(0);
    }
}
