package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared row binding for customer lists; subclasses pick the layout and add their own fields after
 * calling onEntitySetted.
 */
public abstract class BaseCustomerRecyclerAdapter extends BaseRefreshAdapter<CustomerObject>
{
    public BaseCustomerRecyclerAdapter(@NonNull Context context)
    {
        super(context);
    }

    /**
     * Every field is set on both branches so a recycled row never keeps the previous customer's
     * text, avatar or selection state.
     */
    public void onEntitySetted(BaseRecyclerViewHolder itemViewHolder, CustomerObject entity)
    {
        String customerName;
        // TODO 存储位置需要改下分为简称和全称
        if (TextUtils.isEmpty(entity.thumbPath))
        {
            itemViewHolder.setVisibility(R.id.tv_customer_simplename, View.VISIBLE);

            if (TextUtils.isEmpty(entity.getShortName()))
            {
                // entity.name must be non-null here; a null name with an empty short name throws.
                customerName = entity.name.trim();
            } else
            {
                customerName = entity.getShortName();
            }

            if (!TextUtils.isEmpty(customerName))
            {
                // A name such as "用友软件" gives the badge "用友"; a one-character name is shown whole.
                if (customerName.length() >= 2)
                {
                    String simpleName = customerName.substring(0, 2);
                    itemViewHolder.setText(R.id.tv_customer_simplename, simpleName);
                } else if (customerName.length() == 1)
                {
                    itemViewHolder.setText(R.id.tv_customer_simplename, customerName);
                }
            }
            // An empty URL lets the image options supply the default placeholder behind the badge.
            itemViewHolder.setImageUrl(R.id.customer_avatar, "", BaseApplication.getInstance().options_customer_depart_all);
        } else
        {
            // The badge is hidden so it does not cover a real thumbnail.
            itemViewHolder.setVisibility(R.id.tv_customer_simplename, View.GONE);
            itemViewHolder.setImageUrl(R.id.customer_avatar, entity.thumbPath, BaseApplication.getInstance().options_customer_depart_all);
        }

        itemViewHolder.setText(R.id.customerName, entity.name);
        String address;
        if (!TextUtils.isEmpty(entity.address))
        {
            address = entity.address;
        } else
        {
            address = "未设置地址";
        }

        itemViewHolder.setText(R.id.customerAddress, address);
        // With no owner, customerOwnerName is cleared so a recycled row shows no stale text.
        if(entity.owner!=null)
        {
            itemViewHolder.setText(R.id.customerOwnerName, entity.owner.name);
        }
        else
        {
            itemViewHolder.setText(R.id.customerOwnerName, "");
        }

        // INVISIBLE rather than GONE keeps the row layout from shifting when the selection mark
        // toggles.
        itemViewHolder.setVisibility(R.id.selected, entity.selection ? View.VISIBLE : View.INVISIBLE);

        // Related customers are drawn in the focused and pressed state to mark them.
        if(entity.isRelate)
        {
            initSelected(itemViewHolder, true);
        }
        else
        {
            initSelected(itemViewHolder, false);
        }
    }

    /**
     * 选中状态控制
     *
     * @param itemViewHolder
     * @param aIsSelected
     */
    public void initSelected(BaseRecyclerViewHolder itemViewHolder, boolean aIsSelected)
    {
        itemViewHolder.setFocusable(R.id.customerOwnerName, aIsSelected);
        itemViewHolder.setFocusable(R.id.customerName, aIsSelected);
        itemViewHolder.setFocusable(R.id.customerAddress, aIsSelected);
        itemViewHolder.setFocusable(R.id.customerTime, aIsSelected);

        itemViewHolder.setPressed(R.id.customerOwnerName, aIsSelected);
        itemViewHolder.setPressed(R.id.customerName, aIsSelected);
        itemViewHolder.setPressed(R.id.customerAddress, aIsSelected);
        itemViewHolder.setPressed(R.id.customerTime, aIsSelected);

    }


    /**
     * 正则判断是否包含汉字
     */
    public  boolean adjustCheness(String text){
        // Matches one character in the CJK Unified Ideographs range; find() returns true if any
        // character of text falls in it, and false for an empty string.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher=pat.matcher(text);
        boolean flg=false;
        if (matcher.find())
            flg=true;
        return flg;
    }

}
