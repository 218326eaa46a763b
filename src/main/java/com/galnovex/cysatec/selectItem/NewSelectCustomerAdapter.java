package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Row adapter for picking customers, showing the customer name, owner name and a frozen marker.
 */
public class NewSelectCustomerAdapter extends AbsSelectItemAdapter<CustomerObject> {

    public NewSelectCustomerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull CustomerObject customerObject) {
        return customerObject.getId();
    }

    @Override
    public String getItemTitle(@NonNull CustomerObject customerObject) {
        return customerObject.getName();
    }

    @Override
    public String getItemContent(@NonNull CustomerObject customerObject) {
        // getOwner() must not be null here, or building the row fails.
        return customerObject.getOwner().name;
    }

    @Override
    public String getItemAvatar(@NonNull CustomerObject customerObject) {
        // No avatar URL, so ImageLoader shows the options_persion placeholder for every row.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_select_customer;
    }

    @Override
    public void convert(BaseViewHolder holder, CustomerObject mailInfor) {
        TextView mail_department = holder.getView(R.id.mail_department);
        TextView mail_catalog = holder.getView(R.id.catalog);
        CircleImageView mail_avatar = holder.getView(R.id.mail_avatar);
        CheckBox mailCheckBox = holder.getView(R.id.mailCheckBox);

        mail_department.setText(getItemContent(mailInfor));
        // The catalog header in this layout is never shown for customer rows.
        mail_catalog.setVisibility(View.GONE);
        holder.setText(R.id.mail_name, getItemTitle(mailInfor));

        ImageLoader.getInstance().displayImage(getItemAvatar(mailInfor), mail_avatar, BaseApplication.getInstance().options_persion);
        // The checkbox reflects the item's own selection flag, so recycled views always get reset.
        mailCheckBox.setChecked(mailInfor.selection);
        // The frozen icon is visible only when isPool is above 0.
        holder.setVisible(R.id.iv_frozen,mailInfor.isPool>0);
    }

}
