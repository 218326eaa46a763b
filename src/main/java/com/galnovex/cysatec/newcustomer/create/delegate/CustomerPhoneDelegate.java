package com.galnovex.cysatec.newcustomer.create.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.CustomerTelActivity;
import com.galnovex.cysatec.newcustomer.create.CustomerUtil;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerModuleEnum;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.view.CustomerPhoneLayout;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerPhoneDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements CustomerPhoneLayout.TextWatchListener
{

    private View itemView;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Static, so the expanded or collapsed state of the add-phone box is shared by every instance
     * and survives a new delegate. onBindViewHolder restores the checkbox from it.
     */
    private static boolean isCheck = false;
    /**
     * Insertion order matters, and map keys are address types 2 to 8. Type 1 is never stored.
     */
    private Map<Integer, CustomerPhoneLayout> phoneMap = new LinkedHashMap<>(); //此处使用LinkedHashMap 为了让value按照key顺序插入
    private List<AddressOrPhoneObject> phoneDataList = new ArrayList<>();
    private final int MAX_ADDRESS_PHONE_COUNT = 8;
    private boolean isShow = false;
    private static String KEY_ADDRESS_DATA = "AddressList";
    private Gson gson = new Gson();
    private JsonParser parser = new JsonParser();
    private int type; //添加或者是详情显示
    /**
     * 电话类型与名称资源的对应：公司电话，销售电话，工厂电话，仓库电话，发货电话，门店电话，其他电话，传真
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Integer> phoneNameMap = new LinkedHashMap<Integer, Integer>()
    {
        {
            put(1, R.string.company_phone_label);
            put(2, R.string.customer_sales_phone);
            put(3, R.string.customer_factory_phone);
            put(4, R.string.customer_warehouse_phone);
            put(5, R.string.customer_delivery_phone);
            put(6, R.string.customer_store_phone);
            put(7, R.string.customer_other_phone);
            put(8, R.string.customer_fax);
        }
    };
    private CustomerPhoneViewHolder viewHolder;
    private ModuleBean module;
    private LayoutInflater inflater;
    private Activity activity;
    private Map<String, Object> customerDetail;
    private String phoneType;

    public CustomerPhoneDelegate(Activity activity, Map<String, Object> customerMap)
    {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.customerDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> date)
    {
        this.customerDetail = date;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position)
    {
        Log.d("isForViewType：94",(items.get(position).getAttrType() == 94) + "");
        // The log above compares against the literal 94, which this check assumes equals the
        // widget type value.
        return items.get(position).getAttrType() == WidgetType.CUSTOM_WIDAGET_PHONE_LIST.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        Log.d("Scroll", "CustomerReginDelegate create");
        itemView = inflater.inflate(R.layout.customer_contact_widget, parent, false);
        // Kept in a field; onBindViewHolder points it at the holder being bound.
        viewHolder = new CustomerPhoneViewHolder(itemView);
        viewHolder.customer_create_phone.setChecked(false);
        registerBrocast();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type)
    {
        this.type = type;
        viewHolder = (CustomerPhoneViewHolder) holder;
        module = items.get(position);
        if (CustomerModuleEnum.CUSTOM_MODULE_DETAIL.value() == type)
        {
            viewHolder.ll_detail_phone.setVisibility(View.VISIBLE);
            viewHolder.ll_company_phone_edit.setVisibility(View.GONE);
            setPhone();
        } else
        {
            viewHolder.ll_detail_phone.setVisibility(View.GONE);
            viewHolder.ll_company_phone_edit.setVisibility(View.VISIBLE);
            setAddressAndPhone();
            // This label is overwritten by initCompanyPhone inside setAddressAndPhone's call order
            // only when it runs first. Here it runs afterwards and wins.
            viewHolder.ll_company_phone.setTextView("公司电话");
            if (module.getIsRequired() == 1)
            {
                String name = "添加电话 *";
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(name);
                viewHolder.customer_create_phone.setText(myName);
            } else
            {
                String name="添加电话";
                viewHolder.customer_create_phone.setText(name);
            }
            // The checkbox state is restored before the listener is attached, so restoring it does
            // not trigger the listener.
            viewHolder.customer_create_phone.setChecked(isCheck);
            initCheckoutBox(isCheck);

            viewHolder.customer_create_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {

                    initCheckoutBox(isChecked);
                }

            });
            Log.d("Scroll", "CustomerReginDelegate bind  " + position);
        }


    }


    private void initCheckoutBox(boolean isSelect)
    {
        if (isSelect)
        {
            viewHolder.ll_phone_add.setVisibility(View.VISIBLE);
            isCheck = true;
        } else
        {
            viewHolder.ll_phone_add.setVisibility(View.GONE);
            isCheck = false;
        }
    }

    /*
    *   显示默认电话信息
    */
    private void setPhone()
    {
        String isDeaultPhone="";
        // getFormatAddressList builds a fresh copy on every call, and returns null when the stored
        // list is null. Only the first entry flagged default is shown.
        List<AddressOrPhoneObject> addressList = getFormatAddressList();
        for (int i = 0; addressList != null && i < addressList.size(); i++)
        {
            AddressOrPhoneObject object = addressList.get(i);
            if (object.getIsDefaultTel() == 1)
            {
                isDeaultPhone=object.getTel();
                phoneType= CustomerUtil.getNameForKey(activity,object.getAddressType());
                viewHolder.customer_phone_label.setText(phoneType);
                viewHolder.customer_phone_value.setText(isDeaultPhone);
                viewHolder.right_button.setVisibility(View.VISIBLE);
                break;
            }
        }
        MailObject ower = (MailObject) customerDetail.get(KeyConstant.KEY_CUSTOMER_OWNER_NAME);
        // 只有客户所有者本人且客户不在公海时才允许修改电话
        final String customerId=String.valueOf(customerDetail.get("ID"));
        // String.valueOf turns a missing value into the text "null", hence the explicit check
        // below.
        String isPool=String.valueOf(customerDetail.get("IsPool"));
        int ownerId = Preferences.getInstance(activity).getUserId();
        // Throws if the owner entry is missing or its id is not numeric. The edit link is offered
        // only to the owner, and only while IsPool is not "1".
        int requestId = Integer.parseInt(String.valueOf(ower.getId()));
        if (requestId == ownerId&&(TextUtils.isEmpty(isPool)||isPool.equals("null")||!isPool.equals("1")))
        {
            viewHolder.customer_phone_value.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    activity.startActivityForResult(new Intent(activity, CustomerTelActivity.class).
                            putExtra("customerId",customerId).
                            putExtra("type",phoneType),1001);
                }
            });
        }
        else{
            // Without a default phone these set the label to the last phoneType, possibly one left
            // from an earlier bind, and an empty value.
            viewHolder.customer_phone_label.setText(phoneType);
            viewHolder.customer_phone_value.setText(isDeaultPhone);
            viewHolder.right_button.setVisibility(View.INVISIBLE);
            viewHolder.ll_detail_phone.setFocusable(false);
        }
    }

    /**
     * 填充电话数据列表：优先使用已有数据，否则按类型生成空项
     */
    private void createOtherPhoneLayout()
    {
        List<AddressOrPhoneObject> list = (List<AddressOrPhoneObject>) customerDetail.get(module.getName());
        if (list != null && list.size() > 0)
        {
            // The map may hold phoneDataList itself (getTextWatcherValue puts it there): copy before clearing.
            list = new ArrayList<>(list);
            phoneDataList.clear();
            for (AddressOrPhoneObject obj : list)
            {
                phoneDataList.add(obj);
            }
        } else
        {
            for (Integer type : phoneNameMap.keySet())
            {
                // phoneMap only gains keys in createPhoneView, so a type that already has a view
                // gets no placeholder entry. On a first bind all eight types are added, in
                // phoneNameMap key order.
                if (phoneMap.get(type) == null)
                {
                    AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                    addressOrPhoneObject.setAddressType(type);
                    addressOrPhoneObject.setPhoneTitle(activity.getString(phoneNameMap.get(type)));
                    phoneDataList.add(addressOrPhoneObject);
                }
            }
        }
    }

    private void createPhoneView(@NonNull AddressOrPhoneObject addressOrPhoneObject)
    {
        // Type 1 is the company phone, shown by ll_company_phone in initCompanyPhone. It gets no
        // row in ll_phone_add, so it never appears twice.
        if (addressOrPhoneObject.getAddressType() != 1)
        {
            // Views are cached per address type, so a rebind reuses the layout and its listener
            // instead of attaching a second text watcher.
            CustomerPhoneLayout phoneLayout = phoneMap.get(addressOrPhoneObject.getAddressType());
            if (phoneLayout == null)
            {

                phoneLayout = new CustomerPhoneLayout(activity, null);
                viewHolder.ll_phone_add.addView(phoneLayout);
                phoneMap.put(addressOrPhoneObject.getAddressType(), phoneLayout);

                if (phoneNameMap.containsKey(addressOrPhoneObject.getAddressType()))
                {
                    phoneLayout.setTextView(activity.getString(phoneNameMap.get(addressOrPhoneObject.getAddressType())));
                }
                phoneLayout.setOnTextWatchListener(this, addressOrPhoneObject.getAddressType());
                phoneLayout.addTextWatchListener();
            } else
            {
                if (phoneLayout.getParent() != null)
                {
                    ((ViewGroup) phoneLayout.getParent()).removeView(phoneLayout);
                }
                viewHolder.ll_phone_add.addView(phoneLayout);
            }
            phoneLayout.setEditTextNum();
            phoneLayout.setEditText(addressOrPhoneObject.getTel());
        }
    }

    private void setAddressAndPhone()
    {
        // Types 1 and 3 fill the list from customerDetail under the module name, or from empty
        // placeholders. Any other type starts from the server address list, which also covers the
        // detail module value.
        if (1 != type && 3 != type)
        {
            List<AddressOrPhoneObject> netList = getFormatAddressList();
            splitNetAddressList(CollectionsUtil.isNotEmpty(netList) ? netList : createDefaultPhoneObjectList());
        } else
        {
            createOtherPhoneLayout();
        }
        //将phoneDataList内容排序
        sort(phoneDataList);
        //从list中取出公司电话默认展示
        AddressOrPhoneObject company = phoneDataList.get(0);
        initCompanyPhone(company);

        createPhoneViewList(phoneDataList);
    }

    private void initCompanyPhone(AddressOrPhoneObject addressOrPhoneObject)
    {
        if (phoneNameMap.containsKey(addressOrPhoneObject.getAddressType()))
        {
            viewHolder.ll_company_phone.setTextView(activity.getString(phoneNameMap.get(addressOrPhoneObject.getAddressType())));
        }
        viewHolder.ll_company_phone.setOnTextWatchListener(this, addressOrPhoneObject.getAddressType());
        viewHolder.ll_company_phone.addTextWatchListener();
        viewHolder.ll_company_phone.setEditTextNum();
        viewHolder.ll_company_phone.setEditText(addressOrPhoneObject.getTel());
    }

    private void sort(List<AddressOrPhoneObject> list)
    {
        Collections.sort(list, new Comparator<AddressOrPhoneObject>()
        {
            @Override
            public int compare(AddressOrPhoneObject lhs, AddressOrPhoneObject rhs)
            {
                // Never returns 0, so two entries of the same type compare as unequal in both
                // directions. Collections.sort may then throw for breaking the comparator
                // contract. Entries with distinct types still come out in ascending type order.
                return lhs.getAddressType() < rhs.getAddressType() ? -1 : 1;
            }
        });
    }

    private void createPhoneViewList(List<AddressOrPhoneObject> list)
    {
        // All rows are detached here, but phoneMap keeps its entries. For a cached type,
        // createPhoneView adds the cached view back into ll_phone_add.
        viewHolder.ll_phone_add.removeAllViews();
        for (int i = 0; i < list.size(); i++)
        {
            AddressOrPhoneObject addressOrPhoneObject = list.get(i);
            createPhoneView(addressOrPhoneObject);
        }
    }

    public List<AddressOrPhoneObject> getFormatAddressList()
    {
        // Returns a new list copying the stored one when it is non-empty. Otherwise it returns the
        // stored reference unchanged, which is null or an empty list.
        List<AddressOrPhoneObject> phoneList = (List<AddressOrPhoneObject>) customerDetail.get(KeyConstant.KEY_CUSTOMER_ADDRESS_NAME);
        List<AddressOrPhoneObject> result;
        if (phoneList != null && phoneList.size() > 0)
        {
            result = new ArrayList<>();

            if (CollectionsUtil.isNotEmpty(phoneList))
            {
                result.addAll(phoneList);
            }
        } else
        {
            result = phoneList;
        }

        return result;
    }

    /**
     * 将网络获得的电话列表放入phoneDataList，并保证其中包含公司电话
     */
    private void splitNetAddressList(List<AddressOrPhoneObject> cArray)
    {
        if (CollectionsUtil.isNotEmpty(cArray))
        {
            Log.e("yy", "splitNetAddressList: addressList " + cArray);
            phoneDataList.clear();
            boolean isContainCompanyPhone = false;
            for (AddressOrPhoneObject addressOrPhoneObject : cArray)
            {
                // phoneNameMap.get returns null for a type outside 1..8, and passing that to
                // getString fails on unboxing. The server list must only contain types 1 to 8.
                addressOrPhoneObject.setPhoneTitle(activity.getString(phoneNameMap.get(addressOrPhoneObject.getAddressType())));
                if (addressOrPhoneObject.getAddressType() == 1)
                {
                    isContainCompanyPhone = true;
                }
                phoneDataList.add(addressOrPhoneObject);
                if (addressOrPhoneObject.getAddressType() != 1)
                {
                    if (!TextUtils.isEmpty(addressOrPhoneObject.getTel()))
                    {
                        // Any non-company phone with a number clears this shared flag on
                        // CustomerCreateActivity.
                        CustomerCreateActivity.isJustSetDefaultPhone = false;
                    }
                }

            }
            // Ensures the sorted list always starts with a company phone entry, even when the
            // server sent none, so initCompanyPhone has something to bind.
            if (!isContainCompanyPhone)
            {
                AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
                addressOrPhoneObject.setAddressType(1);
                addressOrPhoneObject.setPhoneTitle(activity.getString(phoneNameMap.get(1)));
                phoneDataList.add(0, addressOrPhoneObject);
            }
        }
    }

    private List<AddressOrPhoneObject> createDefaultPhoneObjectList()
    {
        List<AddressOrPhoneObject> result = new ArrayList<>();
        AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
        addressOrPhoneObject.setAddressType(1);
        addressOrPhoneObject.setIsDefaultTel(1);
        addressOrPhoneObject.setPhoneTitle(activity.getString(phoneNameMap.get(1)));
        result.add(addressOrPhoneObject);
        return result;
    }

    public void showToast(String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getTextWatcherValue(String s, int type)
    {
        // Every entry of the edited type receives the text. The whole list is then written back
        // into customerDetail under the module name, so the create screen reads the current
        // values.
        if (phoneDataList != null && phoneDataList.size() > 0)
        {
            for (AddressOrPhoneObject addressObject : phoneDataList)
            {
                if (addressObject.getAddressType() == type)
                {
                    addressObject.setTel(s);
                }
            }
            // Stores the same list object that this delegate keeps editing, not a copy.
            customerDetail.put(module.getName(), phoneDataList);
        }
    }

    //注册广播
    public void registerBrocast()
    {
        if (receiveBroadCast != null)
        {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("customer_phone_action");
        // The receiver is registered once per delegate; later holders reuse it.
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(receiveBroadCast, filter);
    }

    public class ReceiveBroadCast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Fires after the phone screen opened from setPhone changes the default. Only the
            // detail labels are refreshed.
            if (intent.getAction().equals("customer_phone_action"))
            {
                //重新显示默认电话
                for (int i = 0; i < getFormatAddressList().size(); i++)
                {
                    AddressOrPhoneObject object = getFormatAddressList().get(i);
                    if (object.getIsDefaultTel() == 1)
                    {
                        phoneType= CustomerUtil.getNameForKey(activity,object.getAddressType());
                        viewHolder.customer_phone_label.setText(phoneType);
                        viewHolder.customer_phone_value.setText(object.getTel());
                        viewHolder.right_button.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }


        }
    }

    static class CustomerPhoneViewHolder extends RecyclerView.ViewHolder
    {
        //公司电话
        CustomerPhoneLayout ll_company_phone;
        //电话添加布局
        LinearLayout ll_phone_add;
        //电话添加按钮
        LinearLayout tv_phone_add;
        //详情中展示客户电话的布局
        LinearLayout ll_detail_phone;
        //编辑添加客户电话的布局
        LinearLayout ll_company_phone_edit;
        //控制是否展开添加电话的复选框
        CheckBox customer_create_phone;
        //显示电话类型
        TextView customer_phone_label;
        //显示电话记录
        TextView customer_phone_value;
        //右侧按钮
        ImageView right_button;

        public CustomerPhoneViewHolder(View itemView)
        {
            super(itemView);
            ll_company_phone = (CustomerPhoneLayout) itemView.findViewById(R.id.company_phone);
            ll_phone_add = (LinearLayout) itemView.findViewById(R.id.customer_phone_layout);
            tv_phone_add = (LinearLayout) itemView.findViewById(R.id.customer_phone_add);
            ll_detail_phone = (LinearLayout) itemView.findViewById(R.id.ll_detail_phone);
            ll_company_phone_edit = (LinearLayout) itemView.findViewById(R.id.ll_company_phone_edit);
            customer_create_phone = (CheckBox) itemView.findViewById(R.id.customer_create_phone);
            customer_phone_label = (TextView) itemView.findViewById(R.id.customer_create_label);
            customer_phone_value = (TextView) itemView.findViewById(R.id.customer_create_value);
            right_button = (ImageView) itemView.findViewById(R.id.right_button);
        }
    }

}
