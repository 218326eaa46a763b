package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsViewHolderAdapter;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.chat.entity.CKIMChatGroup;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;

/**
 * Shows chat groups using the department row layout with its radio button hidden.
 */
public class CustomerDiscussGroupAddAdapter extends AbsViewHolderAdapter<CKIMChatGroup> {

    public CustomerDiscussGroupAddAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_contacts_item_top_department;
    }

    @Override
    public void convert(BaseViewHolder holder, CKIMChatGroup itemData) {
        holder.setVisible(R.id.rb_customer_depart,false);

        TextView department_name = holder.getView(R.id.department_name);
        // The group's display name is resolved from its name and id and written into the TextView
        // by the decorator.
        IMChatManagerDecorator.getRealGroupName(itemData.getName(),itemData.getId(),department_name);
    }
}
