package com.galnovex.cysatec.personalCenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.MailSectionAdapter;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Preferences;

/**
 * Contact list adapter with section headers. Each row shows department and title, call and chat
 * actions, and a catalog letter on the first row of its section.
 */
public class BusinessContactsListAdapter extends MailSectionAdapter{
    public BusinessContactsListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.business_contact_list_item;
    }

    @Override
    public void convert(BaseViewHolder holder, final MailObject itemData) {
        int section = getSectionForPosition(holder.getPosition());
        // The catalog header is shown only on the first position of each section. Every other row
        // hides it explicitly because holders are reused.
        if (holder.getPosition() == getPositionForSection(section)) {
            holder.setVisible(R.id.catalog, true);
            holder.setText(R.id.catalog, itemData.section);
        }else {
            holder.setVisible(R.id.catalog, false);
        }
        holder.setText(R.id.contact_name,itemData.name);
        // Fallback labels are used when dept or title is empty. The line is rendered as
        // "dept|title".
        String departmentName ="未设置部门";
        String sign ="部门成员";
        if (!TextUtils.isEmpty(itemData.dept)){
            departmentName = itemData.dept;
        }
        if (!TextUtils.isEmpty(itemData.title)){
            sign = itemData.title;
        }
        holder.setText(R.id.contact_company,departmentName + "|"+sign);

        holder.setImageUrl(R.id.contact_avatar,itemData.avatar, BaseApplication.getInstance().options_mebackground);

        // With neither a mobile nor a phone number, the call button shows the disabled image and
        // its listener is cleared, because holders are reused.
        if (TextUtils.isEmpty(itemData.mobile)&&TextUtils.isEmpty(itemData.phone)){
            holder.setBackgroundResource(R.id.contact_call, R.drawable.btn_img_7_d);
            holder.setOnclick(R.id.contact_call, (View.OnClickListener) null);
        }else {
            holder.setBackgroundResource(R.id.contact_call, R.drawable.btn_img_7_n);
            holder.setOnclick(R.id.contact_call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showAlertDialog(context,itemData,null);
                }
            });
        }

        holder.setOnclick(R.id.contact_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's id is compared with the logged-in user's id, so the user cannot open a
                // chat with themselves.
                if (itemData.id == Preferences.getInstance(context).getUserId()){
                    Toast.showToast(context,"不能和自己对话");
                }else {
                    IMChatManagerDecorator.getInstance().createSingleChat(context, ""+itemData.id);
                }
            }
        });
    }
}
