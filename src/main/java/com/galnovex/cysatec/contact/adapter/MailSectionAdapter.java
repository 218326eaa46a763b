package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseSectionAdapter;
import com.galnovex.cysatec.base.AbsFilterableViewHolderAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.HashSet;

/**
 * Section adapter for mail contacts that can mark some ids as not modifiable.
 */
public class MailSectionAdapter extends AbsBaseSectionAdapter<MailObject> {
    /**
     * Null when the one-argument constructor is used; convert treats null like an empty set.
     */
    private HashSet<Integer> cantModifySet;

    @Override
    public int getLayoutId() {
        return R.layout.mail_list_item;
    }

    public MailSectionAdapter(@NonNull Context context, HashSet<Integer> cantModifySet) {
        super(context);
        this.cantModifySet = cantModifySet;
    }

    public MailSectionAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public AbsFilterableViewHolderAdapter.FilterPredicate getFilterPredicate() {
        return new AbsFilterableViewHolderAdapter.FilterPredicate<MailObject>() {
            @Override
            public boolean apply(@NonNull MailObject mailObject, String searchKey) {
                // Case-sensitive substring match on the name; a null name would throw.
                return mailObject.name.contains(searchKey);
            }
        };
    }

    @Override
    public int getSectionChar(MailObject item) {
        // Empty or null sections are grouped under '#'.
        return TextUtils.isEmpty(item.section) ? '#' : item.section.charAt(0);
    }

    @Override
    public void convert(BaseViewHolder holder, MailObject mailObject) {
        int position = holder.getPosition();
        int section = getSectionForPosition(position);
        // The catalog header shows only on the first row of each section.
        if (position == getPositionForSection(section)) {
            holder.setVisible(R.id.catalog, true);
            holder.setText(R.id.catalog, mailObject.section);

        } else {
            holder.setVisible(R.id.catalog, false);
        }
        holder.setText(R.id.mail_name, mailObject.name);
        String dept = mailObject.dept;
        String title = mailObject.title;
        // none dept
        if (TextUtils.isEmpty(dept) && !TextUtils.isEmpty(title)) {
            holder.setText(R.id.mail_department, context.getString(R.string.none_dept) + "|" + title);
            //no title
        } else if (!TextUtils.isEmpty(dept) && TextUtils.isEmpty(title)) {
            holder.setText(R.id.mail_department, dept + "|" + context.getString(R.string.default_title));
        } else if (!TextUtils.isEmpty(dept) && !TextUtils.isEmpty(title)) {
            holder.setText(R.id.mail_department, dept + "|" + title);
        } else {
            holder.setText(R.id.mail_department, context.getString(R.string.none_dept) + "|" + context.getString(R.string.default_title));

        }
        holder.setImageUrl(R.id.mail_avatar, mailObject.avatar, BaseApplication.getInstance().options_persion);

        // Ids in the set get the disabled background; every other row gets the normal one, so
        // recycled rows are reset.
        if (!CollectionsUtil.isEmpty(cantModifySet)) {
            if (cantModifySet.contains(mailObject.id)) {
                holder.setBackgroundResource(R.id.mailCheckBox, R.drawable.btn_img_5_d);
            } else {
                holder.setBackgroundResource(R.id.mailCheckBox, R.drawable.btn_checkbox_bg);
            }
        } else {
            holder.setBackgroundResource(R.id.mailCheckBox, R.drawable.btn_checkbox_bg);
        }
        holder.setChecked(R.id.mailCheckBox, mailObject.isCheck);
    }
}
