package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.HeadUtils;

/**
 * 新客户联系人的adapter
 */
public class NewCustomerContactAdapter extends BaseRefreshAdapter<ContactObject> {
    private String businessId;
    private ContactService contactService = new ContactService();
    /**
     * Joins department and title, e.g. "Sales" and "Manager" give "Sales|Manager".
     */
    private String specialSympol = "%s|%s";
    private String smsto = "smsto:";

    public NewCustomerContactAdapter(Context context) {
        super(context);
    }

    public void setBusinessId(String businessid) {
        businessId = businessid;
    }

    /**
     * The section is the upper-cased first character of the contact's section, or '#' when it is
     * missing.
     */
    public int getSectionForPosition(int position) {
        ContactObject contactObject = getItem(position);
        return getSectionChar(contactObject);
    }


    /**
     * Returns the first index whose section matches, or -1 when none does; this is a linear scan
     * on each call.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            int sectionChar = getSectionChar(getData().get(i));
            if (sectionChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_contact_list_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final ContactObject item) {
        int section = getSectionForPosition(holder.getAdapterPosition());
        int position = holder.getAdapterPosition();
        // The catalog header is shown only on the first row of each section, so the list must be
        // sorted by section for headers to group.
        if (position == getPositionForSection(section)) {
            holder.setVisibility(R.id.catalog, View.VISIBLE);
            holder.setText(R.id.catalog, item.section);
        } else {
            holder.setVisibility(R.id.catalog, View.GONE);
        }
        holder.setText(R.id.contact_name, item.name);
        // Company and department are set only when accountId exists; the department text is
        // overwritten just below in every case.
        if (item.accountId != null) {
            holder.setText(R.id.contact_company, item.accountId.name);
            holder.setText(R.id.contact_department_and_title, item.dept);
        }

        if (!TextUtils.isEmpty(item.dept) && !TextUtils.isEmpty(item.title)) {
            holder.setText(R.id.contact_department_and_title, String.format(specialSympol, item.dept, item.title));
        } else if (TextUtils.isEmpty(item.dept) && TextUtils.isEmpty(item.title)) {//当部门和title都没有的时候，显示暂无数据
            holder.setText(R.id.contact_department_and_title, context.getResources().getString(R.string.display_business_canyu));
        } else {
            // With only a title, the title is followed by the "department not set" text; with only
            // a department, the department is shown.
            holder.setText(R.id.contact_department_and_title, TextUtils.isEmpty(item.dept) ?
                    item.title + context.getResources().getString(R.string.department_is_not_set_up)
                    : item.dept);//部门未设置
        }
        HeadUtils.setHead(item.name, "", item.thumbPath, (CircleTextImageView) holder.getView(R.id.contact_avatar));
        // The message button looks enabled only with a mobile number; the call button with either
        // a mobile or a phone number.
        if (TextUtils.isEmpty(item.mobile)) {
            holder.setBackgroundResource(R.id.contact_send, R.drawable.btn_mes_dis);
        } else {
            holder.setBackgroundResource(R.id.contact_send, R.drawable.send_message_customer);
        }
        if (TextUtils.isEmpty(item.mobile) && TextUtils.isEmpty(item.phone)) {
            holder.setBackgroundResource(R.id.contact_call, R.drawable.btn_pho_dis);
        } else {
            holder.setBackgroundResource(R.id.contact_call, R.drawable.call_phone_customer_yes);
        }
        View.OnClickListener listener = new View.OnClickListener() {//监听拨打电话和发短信的方法
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.contact_call:
                        if (!TextUtils.isEmpty(item.mobile) || !TextUtils.isEmpty(item.phone)) {
                            DialogUtil.showAlertDialog(context, item, businessId);
                        }
                        break;
                    case R.id.contact_send:
                        if (!TextUtils.isEmpty(item.mobile)) {
                            // Opens the SMS app for the mobile number and then reports the message
                            // to the service; the result is ignored.
                            Uri smsToUri = Uri.parse(smsto + item.mobile);
                            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                            context.startActivity(intent);
                            contactService.sendMessageToContact(new YYCallback<Boolean>() {
                                @Override
                                public void invoke(Boolean result, Throwable t, String errMsg) {

                                }
                            }, item.id, businessId);
                        }
                        break;
                }
            }
        };
        holder.setOnclick(R.id.contact_call, listener);
        holder.setOnclick(R.id.contact_send, listener);
    }
    //获取section char   也就是字母
    public int getSectionChar(ContactObject contactObject) {
        // Non-empty sections give the character code of their first letter, e.g. "abc" gives 'A',
        // 65.
        return contactObject != null && !TextUtils.isEmpty(contactObject.section) ? (int) contactObject.section.toUpperCase().charAt(0) : '#';
    }
}
