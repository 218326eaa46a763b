package com.galnovex.cysatec.newcustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.AbsViewHolderAdapter;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认地址/电话设置
 */
public class ConfigDefaultAddressAndPhoneActivity extends AbsBaseFragmentActivity
{

    @ViewInject(R.id.titleTextView)
    private TextView titleTextView;
    @ViewInject(R.id.btn_back)
    private TextView backTextView;
    @ViewInject(R.id.btn_ok)
    private TextView okTextView;

    @ViewInject(R.id.addressList)
    private ListView addressList;
    @ViewInject(R.id.phoneList)
    private ListView phoneList;

    private AddressAdapter addressAdapter;
    private AddressAdapter phoneAdapter;

    private int defaultAddressType;
    private int defaultPhoneType;

    List<AddressOrPhoneObject> addressDataList = new ArrayList<>();
    List<AddressOrPhoneObject> phoneDataList   = new ArrayList<>();

    @Override
    protected int getCustomThemeResId()
    {
        return R.style.NewAppTheme;
    }

    @Override
    protected void getBundle(Bundle bundle)
    {
        super.getBundle(bundle);
        // Both lists are read unchecked, so a bundle missing either key fails in the loops below.
        List<AddressOrPhoneObject> temp1 = (List<AddressOrPhoneObject>) bundle.getSerializable("addressDataList");
        List<AddressOrPhoneObject> temp2 = (List<AddressOrPhoneObject>) bundle.getSerializable("phoneDataList");

        // 过滤地址列表
        boolean isFindDefaultAddress = false;
        // An address entry is kept if it is type 1 or has a non-empty address, so type 1 always
        // appears even when blank.
        for (AddressOrPhoneObject addressOrPhoneObject : temp1) {
            if (addressOrPhoneObject.getAddressType() == 1 || !TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                addressDataList.add(addressOrPhoneObject);

                if (addressOrPhoneObject.getIsDefaultAddress() > 0) {
                    isFindDefaultAddress = true;
                }
            }
        }

        // With no default among the kept entries, the first type 1 entry becomes the default and
        // defaultAddressType is set to 1. If none is type 1, no default is set and the type stays
        // 0.
        if (!isFindDefaultAddress) {
            for (AddressOrPhoneObject addressOrPhoneObject : addressDataList) {
                if (addressOrPhoneObject.getAddressType() == 1) {
                    addressOrPhoneObject.setIsDefaultAddress(1);
                    defaultAddressType = 1;
                    break;
                }
            }
        }


        boolean isFindDefaultPhone = false;
        for (AddressOrPhoneObject addressOrPhoneObject : temp2) {
            // Type 8 entries are never offered as phones. Otherwise this uses the same rule as
            // addresses, type 1 or a non-empty number.
            if (addressOrPhoneObject.getAddressType() != 8 &&
                    (addressOrPhoneObject.getAddressType() == 1 || !TextUtils.isEmpty(addressOrPhoneObject.getTel()))) {
                phoneDataList.add(addressOrPhoneObject);

                if (addressOrPhoneObject.getIsDefaultTel() > 0) {
                    isFindDefaultPhone = true;
                }
            }
        }

        // Same fallback as for addresses, the first type 1 phone becomes the default.
        if (!isFindDefaultPhone) {
            for (AddressOrPhoneObject addressOrPhoneObject : phoneDataList) {
                if (addressOrPhoneObject.getAddressType() == 1) {
                    addressOrPhoneObject.setIsDefaultTel(1);
                    defaultPhoneType = 1;
                    break;
                }
            }
        }
    }

    @Override
    protected int getInflateLayout()
    {
        return R.layout.config_default_address_phone;
    }

    @Override
    protected void setUpView(View view)
    {
        // The back button is hidden because both OK and the system back key return the chosen
        // types.
        titleTextView.setText("默认地址/电话设置");
        backTextView.setVisibility(View.GONE);

        okTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                setResultOk();
            }
        });

        addressAdapter = new AddressAdapter(context, addressDataList, true);
        phoneAdapter = new AddressAdapter(context, phoneDataList, false);

        addressList.setAdapter(addressAdapter);
        phoneList.setAdapter(phoneAdapter);

        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The type is recorded only when the tapped row was not already default. Tapping a
                // row that is already default leaves the last recorded type unchanged.
                if (addressAdapter.getItem(position).isDefaultAddress <= 0) {
                    addressAdapter.getItem(position).setIsDefaultAddress(1);
                    defaultAddressType = addressAdapter.getItem(position).getAddressType();
                }

                // Clears every other row so that at most one address is default after a tap.
                for (int i = 0; i < addressAdapter.getData().size(); i++) {
                    if (i != position) {
                        addressAdapter.getData().get(i).setIsDefaultAddress(0);
                    }
                }

                addressAdapter.notifyDataSetChanged();
            }
        });

        phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Same single-default rule as the address list, applied to isDefaultTel.
                if (phoneAdapter.getItem(position).isDefaultTel <= 0) {
                    phoneAdapter.getItem(position).setIsDefaultTel(1);
                    defaultPhoneType = phoneAdapter.getItem(position).getAddressType();
                }

                for (int i = 0; i < phoneAdapter.getData().size(); i++) {
                    if (i != position) {
                        phoneAdapter.getData().get(i).setIsDefaultTel(0);
                    }
                }

                phoneAdapter.notifyDataSetChanged();
            }
        });

        // Called after the adapters are set, because the measurement reads the adapter. Each list
        // is sized to show every row, presumably because both sit inside one scrolling parent.
        setListViewHeightBasedOnChildren(addressList);
        setListViewHeightBasedOnChildren(phoneList);
    }

    /**
     * Returns only the chosen types, 0 if nothing was chosen, not the edited lists.
     */
    private void setResultOk()
    {
        Intent intent = new Intent();
        intent.putExtra("defaultAddressType", defaultAddressType);
        intent.putExtra("defaultPhoneType", defaultPhoneType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // setResultOk already calls finish, and the result must be set before super finishes the
        // activity.
        setResultOk();
        super.onBackPressed();
    }

    /**
     * One adapter serves both lists. isAddress picks the address fields or the phone fields, and
     * the matching default flag.
     */
    public class AddressAdapter extends AbsViewHolderAdapter<AddressOrPhoneObject>
    {
        boolean isAddress;

        public AddressAdapter(@NonNull Context context, List<AddressOrPhoneObject> list, boolean isAddress)
        {
            super(context);
            this.isAddress = isAddress;
            setData(list);
        }

        @Override
        public int getLayoutId()
        {
            return R.layout.activity_customer_lv;
        }

        @Override
        public void convert(BaseViewHolder holder, AddressOrPhoneObject itemData)
        {

            boolean isDefault;

            if (isAddress) {
                isDefault = itemData.isDefaultAddress > 0;
            } else {
                isDefault = itemData.isDefaultTel > 0;
            }

            String title;

            if (isAddress) {
                title = itemData.getAddressTitle();
            } else {
                title = itemData.getPhoneTitle();
            }

            if (isDefault) {
                // The default row gets a "(默认)" suffix and the selected image. Others get the
                // unselected image.
                title += "(默认)";
                holder.setBackgroundResource(R.id.cust_iv_img, R.drawable.btn_sele);
            } else {
                holder.setBackgroundResource(R.id.cust_iv_img, R.drawable.btn_sel);
            }

            String address;

            if (isAddress) {
                address = itemData.getAddress();
            } else {
                address = itemData.getTel();
            }

            holder.setText(R.id.cust_tv_address, TextUtils.isEmpty(address) ? "未设置" : address);
            holder.setText(R.id.cust_tv_title, title);
        }
    }

    /**
     * 测量listview里面的item的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        // Returns early on a null view or adapter, leaving the height unchanged.
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so rows that wrap by width may be measured
            // shorter than when laid out.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, hence count minus one. For example, 3 rows of 100 with a
        // divider of 2 give 304. An empty list gives minus the divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
