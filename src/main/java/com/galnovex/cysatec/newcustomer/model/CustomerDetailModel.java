package com.galnovex.cysatec.newcustomer.model;

import android.content.Context;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Builds customer-detail requests and turns a CustomerDetail into address and phone strings. It
 * uses the application context, so it holds no Activity.
 */
public class CustomerDetailModel {
    private final Context mContext = BaseApplication.getInstance();

    public void requestCustomerDetailInfo(final String customerId, HttpAsynCallback callback) {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                // An anonymous HashMap subclass initialised in place with the customer id.
                return new HashMap<String, String>() {{
                    put("ID", customerId);
                }};
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_customer_summary);
            }

            @Override
            public Object getTag() {
                return null;
            }

        }, callback);
    }

    public void concernCustomer(final String customerId,final int isConcern, HttpAsynCallback callback) {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {{
                    put("ID", customerId);
                    // isConcern is sent as its decimal string, for example 1 becomes "1".
                    put("isConcern", String.valueOf(isConcern));
                }};
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.customer_concern);
            }

            @Override
            public Object getTag() {
                return null;
            }

        }, callback);
    }

    public void requestConfig(HttpAsynCallback callback) {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_page_config);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("pageName", "appAccountSummary");
                // config is a JSON array literal naming the single setting requested.
                dataMap.put("config", "[\"tabsDisplay\"]");
                return dataMap;
            }
        }, callback);
    }

    public void requestSignConfig(HttpAsynCallback callback) {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.set_sign_config_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                // Sends no parameter map at all; how a null map is treated is up to HttpUtil.
                return null;
            }
        }, callback);
    }
    /**
     * Returns the first non-null entry marked isDefaultAddress == 1. Without one it falls back to
     * mCustomerDetail.address, which may be null, and it returns "" only when the detail itself is
     * null.
     */
    public String getDefaultAddress(CustomerDetail mCustomerDetail) {
        String address = "";
        if (mCustomerDetail != null) {
            List<AddressOrPhoneObject> addressOrPhoneObjects = mCustomerDetail
                    .getAddressList();
            address = mCustomerDetail.address;
            if (addressOrPhoneObjects != null) {
                int size = addressOrPhoneObjects.size();
                for (int i = 0; i < size; i++) {
                    AddressOrPhoneObject addressOrPhoneObject = addressOrPhoneObjects
                            .get(i);
                    if (addressOrPhoneObject != null && addressOrPhoneObject.isDefaultAddress == 1) {
                        address = addressOrPhoneObject.address;
                        return address;
                    }
                }
            }

        }
        return address;
    }

    /**
     * Same pattern as the address lookup, using isDefaultTel and tel, with the detail's own phone
     * as the fallback.
     */
    private String getDefaultPhone(CustomerDetail mCustomerDetail) {
        String phone = "";
        if (mCustomerDetail != null) {
            List<AddressOrPhoneObject> addressOrPhoneObjects = mCustomerDetail
                    .getAddressList();
            phone = mCustomerDetail.phone;
            if (addressOrPhoneObjects != null) {
                int size = addressOrPhoneObjects.size();
                for (int i = 0; i < size; i++) {
                    AddressOrPhoneObject addressOrPhoneObject = addressOrPhoneObjects
                            .get(i);
                    if (addressOrPhoneObject != null && addressOrPhoneObject.isDefaultTel == 1) {
                        phone = addressOrPhoneObject.tel;
                        return phone;
                    }
                }
            }
        }
        return phone;
    }

    /**
     * Unlike the phone lookup, this returns "" when there is no default entry, and also when the
     * type code is not 1–7.
     */
    private String getDefaultPhoneType(CustomerDetail mCustomerDetail) {
        String type = "";
        if (mCustomerDetail != null) {
            List<AddressOrPhoneObject> addressOrPhoneObjects = mCustomerDetail
                    .getAddressList();

            if (addressOrPhoneObjects != null) {
                int size = addressOrPhoneObjects.size();
                for (int i = 0; i < size; i++) {
                    AddressOrPhoneObject addressOrPhoneObject = addressOrPhoneObjects
                            .get(i);
                    if (addressOrPhoneObject != null && addressOrPhoneObject.isDefaultTel == 1) {
                        type = getAddressAndPhoneType(addressOrPhoneObject, type);
                        return type;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Every number appears twice, once in each of two formats. For a default phone that gives
     * exactly two entries. Otherwise all entries in the first format come before all in the
     * second, with exact duplicates dropped. For example, two distinct tels give 4 strings.
     * mCustomerDetail must not be null when there is no default phone.
     */
    public String[] getPhoneList(CustomerDetail mCustomerDetail) {
        List<String> phones = Utility.listNewInstance();
        String phone = getDefaultPhone(mCustomerDetail);
        // An empty default phone, whether from no detail, no tel, or an empty tel, switches to
        // listing every entry.
        if (TextUtils.isEmpty(phone)) {
            List<AddressOrPhoneObject> addressOrPhoneObjects = mCustomerDetail
                    .getAddressList();
            if (addressOrPhoneObjects != null) {
                // entries of address type 8 are left out of the phone list
                for (AddressOrPhoneObject addressOrPhoneObject : addressOrPhoneObjects) {
                    // List elements are read without a null check here, unlike in the default
                    // lookups.
                    if (!TextUtils.isEmpty(addressOrPhoneObject.tel) && addressOrPhoneObject.addressType != 8) {
                        String type = "";
                        type = getAddressAndPhoneType(addressOrPhoneObject, type);
                        String temp = String.format(mContext.getResources().getString(R.string.contactType1format), type, addressOrPhoneObject.tel);
                        if (!phones.contains(temp))
                            phones.add(temp);
                    }
                }
                for (AddressOrPhoneObject addressOrPhoneObject : addressOrPhoneObjects) {
                    if (!TextUtils.isEmpty(addressOrPhoneObject.tel) && addressOrPhoneObject.addressType != 8) {
                        String type = "";
                        type = getAddressAndPhoneType(addressOrPhoneObject, type);
                        String temp = String.format(mContext.getResources().getString(R.string.contactType3format), type, addressOrPhoneObject.tel);
                        if (!phones.contains(temp))
                            phones.add(temp);
                    }
                }
            }
        } else {
            // The type label is looked up again for each format; both calls give the same value.
            phones.add(String.format(mContext.getResources().getString(R.string.contactType1format), getDefaultPhoneType(mCustomerDetail), phone));
            phones.add(String.format(mContext.getResources().getString(R.string.contactType3format), getDefaultPhoneType(mCustomerDetail), phone));
        }
        return phones.toArray(new String[phones.size()]);
    }

    /**
     * Maps address type codes 1–7 to labels; any other code returns the passed-in type unchanged,
     * which callers here pass as "".
     */
    private String getAddressAndPhoneType(AddressOrPhoneObject addressOrPhoneObject, String type) {
        switch (addressOrPhoneObject.addressType) {
            case 1:
                type = mContext.getResources().getString(R.string.company_phone_label);
                break;
            case 2:
                type = mContext.getResources().getString(R.string.customer_sales_phone);
                break;
            case 3:
                type = mContext.getResources().getString(R.string.customer_factory_phone);
                break;
            case 4:
                type = mContext.getResources().getString(R.string.customer_warehouse_phone);
                break;
            case 5:
                type = mContext.getResources().getString(R.string.customer_delivery_phone);
                break;
            case 6:
                type = mContext.getResources().getString(R.string.customer_store_phone);
                break;
            case 7:
                type = mContext.getResources().getString(R.string.customer_other_phone);
                break;
        }
        return type;
    }
}
