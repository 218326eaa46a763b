package com.galnovex.cysatec.constants;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.business.BussSourceItemData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lookup tables of sale stages, business sources and payment types; labels come from string
 * resources through the application context.
 */
public class ConstantsData implements Serializable {


    private static ConstantsData constantsData;
    /**
     * Read once when the class loads, so BaseApplication.getInstance() must already be set by
     * then.
     */
    private static Context mContext = BaseApplication.getInstance();

    /**
     * Keys "1" to "6" are stage ids as strings; a lookup with any other key returns null.
     */
    public HashMap<String, String> bussStateData = new HashMap<String, String>() {
        {
            put("1", mContext.getString(
                    R.string.sale_stage_first_communication));
            put("2", mContext.getString(R.string.sale_stage_follow_up));
            put("3", mContext.getString(R.string.sale_stage_scheme_quote));
            put("4", mContext.getString(R.string.sale_stage_negotiation));
            put("5", mContext.getString(R.string.sale_stage_win_rate));
            put("6", mContext.getString(R.string.sale_stage_lose_rate));
        }
    };

    private ConstantsData() {
    }


    /**
     * The context argument is ignored; strings come from mContext. Creation is unsynchronized, so
     * two threads may each build an instance.
     */
    public static ConstantsData getInstance(Context context) {
        if (null == constantsData) {
            constantsData = new ConstantsData();
        }
        return constantsData;
    }

    /**
     * Each call builds a new list of ten items with ids "1" to "10", so callers may change it
     * freely.
     */
    public ArrayList<BussSourceItemData> getBusinessSourceData() {
        ArrayList<BussSourceItemData> data = new ArrayList<BussSourceItemData>();
        data.add(new BussSourceItemData("1", R.drawable.list_img_9,
                mContext.getString(R.string.business_source_1)));
        data.add(new BussSourceItemData("2", R.drawable.list_img_10,
                mContext.getString(R.string.business_source_2)));
        data.add(new BussSourceItemData("3", R.drawable.list_img_11,
                mContext.getString(R.string.business_source_3)));
        data.add(new BussSourceItemData("4", R.drawable.list_img_12,
                mContext.getString(R.string.business_source_4)));
        data.add(new BussSourceItemData("5", R.drawable.list_img_13,
                mContext.getString(R.string.business_source_5)));
        data.add(new BussSourceItemData("6", R.drawable.list_img_21,
                mContext.getString(R.string.business_source_6)));
        data.add(new BussSourceItemData("7", R.drawable.list_img_22,
                mContext.getString(R.string.business_source_7)));
        data.add(new BussSourceItemData("8", R.drawable.list_img_18,
                mContext.getString(R.string.business_source_8)));
        data.add(new BussSourceItemData("9", R.drawable.list_img_19,
                mContext.getString(R.string.business_source_9)));
        data.add(new BussSourceItemData("10", R.drawable.list_img_20,
                mContext.getString(R.string.business_source_10)));
        return data;
    }

    /**
     * Seven payment types with ids "1" to "7"; a new list is built on every call.
     */
    public ArrayList<BussSourceItemData> getPaymentTypeData() {
        ArrayList<BussSourceItemData> data = new ArrayList<BussSourceItemData>();

        data.add(new BussSourceItemData("1", R.drawable.list_img_110_n,
                mContext.getString(R.string.paymentType1)));
        data.add(new BussSourceItemData("2", R.drawable.list_img_111_n,
                mContext.getString(R.string.paymentType2)));
        data.add(new BussSourceItemData("3", R.drawable.list_img_112_n,
                mContext.getString(R.string.paymentType3)));
        data.add(new BussSourceItemData("4", R.drawable.list_img_113_n,
                mContext.getString(R.string.paymentType4)));
        data.add(new BussSourceItemData("5", R.drawable.list_img_114_n,
                mContext.getString(R.string.paymentType5)));
        data.add(new BussSourceItemData("6", R.drawable.list_img_23,
                mContext.getString(R.string.paymentType6)));
        data.add(new BussSourceItemData("7", R.drawable.btn_300_h_copy,
                mContext.getString(R.string.paymentType7)));
        return data;
    }


    /**
     * Scans every source without stopping early; if ids repeat, the last match wins. An unknown or
     * null id yields an empty BussSourceItemData, never null.
     */
    public BussSourceItemData getSourceDataById(String id) {
        BussSourceItemData itemData = new BussSourceItemData();
        ArrayList<BussSourceItemData> dataList = getBusinessSourceData();
        for (BussSourceItemData data : dataList) {
            // A null id never matches here, because the item id is the receiver of equals.
            if (data.getId().equals(id)) {
                itemData = data;
            }
        }
        return itemData;
    }
}
