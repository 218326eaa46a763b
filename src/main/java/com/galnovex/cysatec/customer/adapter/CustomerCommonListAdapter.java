package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * Plain list row adding a time column to the common customer fields.
 */
public class CustomerCommonListAdapter extends BaseCustomerRecyclerAdapter
{
    public CustomerCommonListAdapter(@NonNull Context context)
    {
        super(context);
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.customer_list_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, CustomerObject item)
    {
        convertList(holder, item);
    }


    protected void convertList(BaseRecyclerViewHolder itemViewHolder, CustomerObject entity)
    {
        onEntitySetted(itemViewHolder, entity);

        // Shows the created time when present, otherwise the far value.
        if(!TextUtils.isEmpty(entity.createdTime))
        {
            itemViewHolder.setText(R.id.customerTime, entity.createdTime);
        }
        else
        {
            itemViewHolder.setText(R.id.customerTime, entity.far);
        }
    }
}
