package com.galnovex.cysatec.base.esn.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Province;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * Bottom-sheet picker with a province wheel and a city wheel; the city wheel is rebuilt whenever
 * the province wheel changes.
 */
public class CityDialogAdapter extends DialogAdapter implements OnWheelChangedListener {
    private WheelView mWheelProvince;
    private WheelView mWheelCity;
    private String[] mProvinces;
    private Map<String, List<String>> mCities;
    private View.OnClickListener mOnClickListener;
    private Context context;

    public CityDialogAdapter(Context context,
                              View.OnClickListener onClickListener) {
        super(context);
        // Reads the "province" asset as JSON into Province objects; each province name keys its
        // own city list in mCities, so a name that appears twice keeps only the cities of its last
        // entry.
        List<Province> provinces = (List<Province>) GsonUtils
                .toObject(MLog.getAssetContent(context,"province"), new TypeToken<List<Province>>() {}.getType());
        mProvinces = new String[provinces.size()];
        mCities = new HashMap<String, List<String>>();
        for(int i =0;i< provinces.size();i++){
            mProvinces[i] = provinces.get(i).getProvince();
            mCities.put(mProvinces[i],provinces.get(i).getCities());
        }
        mOnClickListener = onClickListener;
        this.context = context;
    }

    /**
     * Valid only after getContentView has created the wheels; before that mWheelProvince is null.
     */
    public String getCurrentProvince() {
        return mProvinces[mWheelProvince.getCurrentItem()];
    }

    public String getCurrentCity() {
        // Returns null when the current province has no city list.
        List<String> cites=mCities.get(getCurrentProvince());
        if(cites!=null&&cites.size()>mWheelCity.getCurrentItem())
            return cites.get(mWheelCity.getCurrentItem());
        else
            return null;
    }

    @Override
    public int getDialogTheme() {
        return R.style.action_sheet;
    }

    @Override
    public View getContentView() {
        LayoutInflater mInflater=LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.ckp_dialog_user_city, null);


        view.findViewById(R.id.tv_city_cancel).setOnClickListener(
                mOnClickListener);
        view.findViewById(R.id.tv_city_ok).setOnClickListener(mOnClickListener);

        mWheelProvince = (WheelView) view.findViewById(R.id.province);
        mWheelCity = (WheelView) view.findViewById(R.id.city);

        // Passing -1 as the current value means no row ever matches it, so no row gets the
        // highlight colour.
        mWheelProvince.setViewAdapter(new RegionAdapter(context, mProvinces, -1));
        // Registers this adapter as the change listener, so turning the province wheel calls
        // onChanged and reloads the cities.
        mWheelProvince.addChangingListener(this);
        // Fills the city wheel for the province shown first; it must run after the province
        // adapter is set, because it reads mWheelProvince.getCurrentItem().
        updateDays();
        mWheelCity.setCurrentItem(0);
        return view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /**
     * Swaps in the city list of the current province and resets the selection to its first city,
     * so a city index from the previous province is not carried over.
     */
    private void updateDays() {
        mWheelCity.setViewAdapter(new RegionAdapter(context, mCities.get(mProvinces[mWheelProvince.getCurrentItem()]).toArray(new String[0]), -1));
        mWheelCity.setCurrentItem(0);
    }

    /**
     * Text wheel adapter; getItem records the index being drawn so configureTextView can colour
     * the row whose index equals currentValue.
     */
    class RegionAdapter extends ArrayWheelAdapter<String> {

        int currentItem;
        int currentValue;

        public RegionAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    @Override
    public int getWindowAnimations() {
        return R.style.action_sheet_animation;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
