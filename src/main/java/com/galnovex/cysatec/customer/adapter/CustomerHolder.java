package com.galnovex.cysatec.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYCommonHolder;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.utils.ConstantsStr;

/**
 * 客户列表项
 */

public class CustomerHolder extends YYCommonHolder<CustomerObject> {

    @ViewInject(R.id.customer_avatar)
    private ImageView customer_avatar;

    @ViewInject(R.id.customerName)
    private TextView customerName;

    @ViewInject(R.id.customerAddress)
    private TextView customerAddress;

    @ViewInject(R.id.customerTime)
    private TextView customerTime;

    @ViewInject(R.id.customerOwnerName)
    private TextView customerOwnerName;

    @ViewInject(R.id.selected)
    private ImageView selected;

    public CustomerHolder(View listitem) {
        super(listitem);
    }

    @Override
    protected void onEntitySetted() {
        // A null entity leaves the row exactly as it was last bound.
        if (null != entity) {
            ImageLoader.getInstance().displayImage(entity.thumbPath, customer_avatar,
                    BaseApplication.getInstance().options_customer);
            customerName.setText(entity.name);
            // 设置地址
            String str = "未设置地址";
            if (ConstantsStr.isNotEmty(entity.address)) {
                str = entity.address;
            }
            customerAddress.setText(str);
            // 设置时间
            if (ConstantsStr.isNotEmty(entity.createdTime)) {
                customerTime.setText(entity.createdTime);
            } else {
                customerTime.setText(entity.far);
            }
            // With no owner the owner text is cleared, so a recycled view does not keep the
            // previous customer's owner name.
            if (null != entity && null != entity.owner) {
                customerOwnerName.setText(entity.owner.name);
            } else {
                customerOwnerName.setText("");
            }
            if (entity.selection) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.INVISIBLE);
            }
            // Related customers have their text views drawn as focused and pressed; all others
            // have both states cleared.
            if(entity.isRelate){
                initSelected(true);
                
            }else{
                
                initSelected(false);
            }
        }
    }

    /**
     * Sets focusable and pressed together on all four text views so their state drawables show a
     * selected look.
     */
    private void initSelected(boolean isSelect){
        customerOwnerName.setFocusable(isSelect);
        customerName.setFocusable(isSelect);
        customerAddress.setFocusable(isSelect);
        customerTime.setFocusable(isSelect);
        customerOwnerName.setPressed(isSelect);
        customerName.setPressed(isSelect);
        customerAddress.setPressed(isSelect);
        customerTime.setPressed(isSelect);
    }
}
