package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联客户列表适配器
 */
public class TaskRelativeCustomerAdapter extends AbsSelectItemAdapter<CustomerObject> {

    /**
     * This is the same list object the caller passed to mergeSelectedList, not a copy. Address
     * choices made here update it in place.
     */
    private List<CustomerObject> selectData;

    public TaskRelativeCustomerAdapter(@NonNull Context ctx) {
        super(ctx);

    }

    @Override
    public int getItemId(@NonNull CustomerObject cus) {
        return cus.getId();
    }

    @Override
    public String getItemTitle(@NonNull CustomerObject cus) {
        return cus.getName();
    }

    @Override
    public String getItemContent(@NonNull CustomerObject customerObject) {
        // Assumes every customer has an owner. A null owner throws here and in convert.
        return customerObject.getOwner().name;
    }

    @Override
    public String getItemAvatar(@NonNull CustomerObject item) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_task_relative_customer_item;
    }

    @Override
    public void convert(BaseViewHolder holder, final CustomerObject itemData) {
        holder.setText(R.id.tv_name, getItemTitle(itemData));
        holder.setText(R.id.tv_visit_date, itemData.visitedDaysAlias);
        holder.setText(R.id.tv_content, "负责人: " + itemData.getOwner().name);

        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        // The checkbox only reflects `selection`. It is disabled and unclickable, so the row click
        // handles toggling.
        checkBox.setEnabled(false);
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        checkBox.setVisibility(isShowCheck() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(itemData.selection);

        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_address_container);
        // In checkbox mode, unselected rows hide their addresses. Selected rows, and all rows in
        // read-only mode, show them.
        if (!itemData.selection && isShowCheck()) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        } else {
            createChildLayout(container,itemData);
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the address rows from scratch on each bind, because recycled views may still hold
     * the previous item's rows.
     */
    private void createChildLayout(final ViewGroup container, final CustomerObject itemData) {
        container.removeAllViews();
        List<AddressOrPhoneObject> addressList = itemData.getAddressList();
        if (CollectionsUtil.isNotEmpty(addressList)) {
            for (final AddressOrPhoneObject address : addressList) {
                AddressItemLayout layout = new AddressItemLayout(context);
                String targetAddress = address.getAddress();
                // Blank addresses get no row.
                if (TextUtils.isEmpty(targetAddress)) {
                    continue;
                }
                layout.setAddress(targetAddress);
                if (itemData.getAddressType() == address.getAddressType()) {
                    layout.setChecked(true);
                } else {
                    layout.setChecked(false);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In read-only mode, a tap on an address opens the customer detail instead
                        // of changing the choice.
                        if (!isShowCheck()) {
                            Intent intent = new Intent(context, NewCustomerDetailActivity.class);
                            intent.putExtra("customerId", String.valueOf(itemData.id));
                            intent.putExtra("customerName", itemData.name);
                            context.startActivity(intent);
                        } else {
                            // The choice is written both to the row's item and to the matching
                            // entry in selectData, matched by id. The result built on ok reads
                            // selectData.
                            itemData.setAddressType(address.getAddressType());
                            //更新当前选中的数据
                            if (CollectionsUtil.isNotEmpty(selectData)) {
                                for (CustomerObject customerObject : selectData) {
                                    if (customerObject != null && customerObject.getId() == itemData.getId()) {
                                        customerObject.setAddressType(itemData.getAddressType());
                                        break;
                                    }
                                }
                            }
                            int childIndex = 0;
                            for (int i = 0; i < itemData.getAddressList().size(); i++) {
                                if (TextUtils.isEmpty(itemData.getAddressList().get(i).getAddress())) {
                                    continue;
                                }
                                AddressItemLayout layout = (AddressItemLayout) container.getChildAt(childIndex++);
                                if (layout != null) {
                                    if (itemData.getAddressType() == itemData.getAddressList().get(i).getAddressType()) {
                                        layout.setChecked(true);
                                    } else {
                                        layout.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                });
                // In read-only mode, only the customer's chosen address is shown.
                if (isShowCheck() || itemData.getAddressType() == address.getAddressType()) {
                    container.addView(layout);
                }
            }
        }
    }

    @Override
    public void mergeSelectedList(List<CustomerObject> dataList, List<CustomerObject> selectedList) {
        // The reference is kept so that later address taps can update the caller's selection.
        selectData = selectedList;
        if (dataList != null && !dataList.isEmpty()) {
            //获取当前页面的选中数据
            List<CustomerObject> tempList = new ArrayList<>();
            if (selectedList != null && selectedList.size() > 0) {
                for (CustomerObject selected : selectedList) {
                    // Null entries in the selected list are skipped.
                    if (selected != null) {//筛选额外添加的脏数据对象
                    for (CustomerObject customerObject : dataList) {
                        if (customerObject != null && getItemId(customerObject) == getItemId(selected)) {
                            // Each matched row takes the address choice from the selected entry,
                            // so earlier choices stay checked after a reload.
                            customerObject.setAddressType(selected.getAddressType());
                            customerObject.selection = true;
                            tempList.add(customerObject);
                            break;
                        }
                    }
                }
                }
            }
            // Checkbox mode appends the whole page. Read-only mode replaces the list with only the
            // selected items found in this page.
            if (isShowCheck()) {
                addMoreDataList(dataList);
            } else {//如果是关联关系,只显示已选中的数据
                setNewData(tempList);
            }
        }
    }

    class AddressItemLayout extends LinearLayout {
        private TextView cvAddress;
        private CheckBox cbCheck;

        public AddressItemLayout(Context context) {
            super(context);
            init();
        }

        public AddressItemLayout(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            init();
        }

        public AddressItemLayout(Context context, AttributeSet attributeSet, int defType) {
            super(context, attributeSet, defType);
            init();
        }

        private void init() {
            // Inflates into this view. The checkbox is display-only and hidden outside checkbox
            // mode.
            LayoutInflater.from(TaskRelativeCustomerAdapter.this.context).inflate(R.layout.item_relation_address_layout, this);
            cvAddress = (TextView) findViewById(R.id.tv_address);
            cbCheck = (CheckBox) findViewById(R.id.cb_address_check);
            cbCheck.setEnabled(false);
            cbCheck.setClickable(false);
            cbCheck.setFocusable(false);
            cbCheck.setVisibility(isShowCheck() ? View.VISIBLE : View.GONE);
        }

        public void setChecked(boolean selection) {
            cbCheck.setChecked(selection);
        }

        public void setAddress(String address) {
            cvAddress.setText(address);
        }
    }
}
