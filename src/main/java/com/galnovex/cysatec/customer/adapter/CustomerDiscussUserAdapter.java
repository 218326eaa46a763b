package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsMultiTypeViewHolderAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.customer.CustomerDiscussGroupBean;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.HashSet;

/**
 * Each item's adapter_type picks its row: 1 is the select-all row, 2 a department header, and 3 a
 * selectable person.
 */
public class CustomerDiscussUserAdapter extends AbsMultiTypeViewHolderAdapter<CustomerDiscussGroupBean> {

    private HashSet<Integer> cantModifySet;
    public boolean disableWithoutMobile ;//是否禁用没有手机号的人员

    public CustomerDiscussUserAdapter(@NonNull Context context,HashSet<Integer> cantModifySet) {
        super(context);
        this.cantModifySet = cantModifySet;

    }

    /**
     * Sets only the items' check flags and redraws; an empty or null data set is left alone
     * without a refresh.
     */
    public void setAllCheck(boolean check){
        if(CollectionsUtil.isNotEmpty(getData())){
            for (CustomerDiscussGroupBean departmentTypeModel : getData()) {

                departmentTypeModel.setIsCheck(check);

            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(int type) {
        switch (type){
            case 1:
                return R.layout.customer_select_all_items;

            case 2:
                return R.layout.customer_contacts_item_top_department;

            case 3:
                return R.layout.mail_list_item;

             // Any type other than 1, 2 or 3 fails when the layout is looked up, so every item
             // must carry one of these values.
             default:throw new UnsupportedOperationException("无效的布局,没有指定对应的type");
        }
    }

    @Override
    public void convert(int type, BaseViewHolder holder, CustomerDiscussGroupBean itemData) {
        switch (type){
            case 1:
                holder.setChecked(R.id.allCheckBox,itemData.isCheck());
                break;

            case 2:
                holder.setVisible(R.id.rb_customer_depart, false);
                holder.setText(R.id.department_name,itemData.getDept());
                break;

            case 3:
                holder.setVisible(R.id.catalog, false);

                holder.setText(R.id.mail_name, itemData.getName());
                if (TextUtils.isEmpty(itemData.getDept())) {
                    holder.setText(R.id.mail_department,context.getString(R.string.none_dept));
                } else {
                    holder.setText(R.id.mail_department, itemData.getDept());
                }
                holder.setImageUrl(R.id.mail_avatar, itemData.getAvatar(),
                        BaseApplication.getInstance().options_persion);
                holder.setChecked(R.id.mailCheckBox,itemData.isCheck());

                // Ids in cantModifySet always get the fixed-state checkbox background, whatever
                // disableWithoutMobile says.
                if (cantModifySet.contains(itemData.getId())) {
                    holder.setBackgroundResource(R.id.mailCheckBox,R.drawable.btn_img_5_d);
                } else {
                    holder.setBackgroundResource(R.id.mailCheckBox, R.drawable.btn_checkbox_bg);
                    // Only for modifiable people: when the flag is set, a person with an empty or
                    // null mobile number is drawn as disabled.
                    if (disableWithoutMobile) {//是否禁用没有手机号的人员
                        if (TextUtils.isEmpty(itemData.getMobile())) {//没有手机号的人员显示为禁用
                            holder.setBackgroundResource(R.id.mailCheckBox,R.drawable.btn_img_5_dd);
                        } else {
                            holder.setBackgroundResource(R.id.mailCheckBox,R.drawable.btn_checkbox_bg);
                        }
                    }
                }
                break;
              default:;
        }
    }

    /**
     * The flag is also public, so it can be set directly or through this setter, with the same
     * effect.
     */
    public boolean isDisableWithoutMobile() {
        return disableWithoutMobile;
    }

    public void setDisableWithoutMobile(boolean disableWithoutMobile) {
        this.disableWithoutMobile = disableWithoutMobile;
    }

    @Override
    public int getItemViewTypeByData(int position) {
        return getItem(position).getAdapter_type();

    }
}
