package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsMultiTypeViewHolderAdapter;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.HashSet;

/**
 * Multi-type list for picking departments and people: view type 1 is the select-all row, 2 a
 * department header, 3 a person row.
 */
public class CustomerDepartmentAddAdapter extends AbsMultiTypeViewHolderAdapter<DepartmentTypeModel> {

    /**
     * 不可以修改集合 记录id
     */
    private HashSet<Integer> cantModifySet;

    /**
     * The given set is stored directly, so later changes by the caller affect which rows are
     * locked.
     */
    public CustomerDepartmentAddAdapter(@NonNull Context context,HashSet<Integer> cantModifySet) {
        super(context);

        this.cantModifySet =cantModifySet;
    }

    /**
     * Without a set, no row is marked as unmodifiable.
     */
    public CustomerDepartmentAddAdapter(Context context) {
        super(context);
        this.cantModifySet =new HashSet<>();
    }

    /**
     * Sets isCheck on every item, including select-all and header rows, then redraws; an empty
     * list is left unchanged and not redrawn.
     */
    public void setAllCheck(boolean check) {
        if (CollectionsUtil.isNotEmpty(getData())) {
            for (DepartmentTypeModel departmentTypeModel : getData()) {
                departmentTypeModel.isCheck = check;
            }

            notifyDataSetChanged();
        }
    }



    @Override
    public int getLayoutId(int viewType) {
        // The type comes from each item's getAdapter_type; any value besides 1, 2 or 3 throws
        // here.
        switch (viewType) {
            case 1:
                return R.layout.customer_select_all_items;

            case 2:
                return R.layout.customer_contacts_item_top_department;

            case 3:
                return R.layout.mail_list_item;

            default:
                throw new UnsupportedOperationException("无效的布局,没有指定对应的type");
        }
    }

    @Override
    public void convert(int viewType, BaseViewHolder holder, DepartmentTypeModel itemData) {
        switch (viewType) {
            case 1:
                holder.setChecked(R.id.allCheckBox, itemData.isCheck);
                break;

            case 2:
                holder.setVisible(R.id.rb_customer_depart, false);
                holder.setText(R.id.department_name, itemData.getName());
                break;

            case 3:
                holder.setVisible(R.id.catalog, false);
                holder.setText(R.id.mail_name, itemData.getName());
                // An empty department falls back to the none_dept string.
                if (TextUtils.isEmpty(itemData.getDept())) {
                    holder.setText(R.id.mail_department, context.getString(R.string.none_dept));
                } else {
                    holder.setText(R.id.mail_department, itemData.getDept());
                }
                holder.setImageUrl(R.id.mail_avatar, itemData.getAvatar(), BaseApplication.getInstance().options_persion);
                holder.setChecked(R.id.mailCheckBox,itemData.isCheck);

                // Ids in cantModifySet get a separate checkbox background to mark them as locked;
                // only the look changes here, isCheck is still bound.
                if(cantModifySet.contains(itemData.getID()))
                {
                    holder.setBackgroundResource(R.id.mailCheckBox,R.drawable.btn_img_5_d);
                }
                else
                {
                    holder.setBackgroundResource(R.id.mailCheckBox,R.drawable.btn_checkbox_bg);
                }
                break;

            default:

                break;
        }
    }

    @Override
    public int getItemViewTypeByData(int position) {
        return getItem(position).getAdapter_type();
    }

    public HashSet<Integer> getCantModifySet() {
        return cantModifySet;
    }

    /**
     * A null set makes binding type 3 rows throw in contains.
     */
    public void setCantModifySet(HashSet<Integer> cantModifySet) {
        this.cantModifySet = cantModifySet;
    }
}
