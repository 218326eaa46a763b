package com.galnovex.cysatec.view.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galnovex.cysatec.bean.cityinfo.BaseCityInfo;
import com.galnovex.cysatec.bean.cityinfo.City;
import com.galnovex.cysatec.bean.cityinfo.District;
import com.galnovex.cysatec.bean.cityinfo.Province;
import com.galnovex.cysatec.bean.cityinfo.ProvinceEntry;

import java.util.List;

import javax.xml.transform.TransformerException;

/**
 * 城市级联控件
 */
public class CityWheelGroup extends LinearLayout implements
        CKWheelView.ICKWheelChangedListener {
    /**默认可视化数量*/
    public static final int VISIBLE_ITEM = 5;
    /**default layout weight 1*/
    public static final int DEFAULT_LAYOUT_WEIGHT = 1;
    /**default init select item*/
    public static final int DEFAULT_SELECT_ITEM = 0;

    private CKWheelView mViewProvince;
    private CKWheelView mViewCity;
    private CKWheelView mViewDistrict;
    private OnAfterScrolledListener onAfterScrolledListener;
    private Context context;
    private ProvinceEntry provinceEntry;
    private Province curProvince;
    private City curCity;
    private District curDistrict;

    public CityWheelGroup(Context context) {
        super(context);
        initData(context);
    }

    public CityWheelGroup(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CityWheelGroup(Context context,
                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    public void initData(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams itemLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, DEFAULT_LAYOUT_WEIGHT);
        mViewProvince = new CKWheelView(context);
        mViewProvince.setLayoutParams(itemLayoutParams);
        mViewCity = new CKWheelView(context);
        mViewCity.setLayoutParams(itemLayoutParams);
        mViewDistrict = new CKWheelView(context);
        mViewDistrict.setLayoutParams(itemLayoutParams);

        this.addView(mViewProvince);
        this.addView(mViewCity);
        this.addView(mViewDistrict);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    @Override
    public void onChanged(CKWheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            //省份被改变
            mViewCity.setCurrentItem(DEFAULT_SELECT_ITEM);
            mViewDistrict.setCurrentItem(DEFAULT_SELECT_ITEM);
            // Reloads the city and district wheels for the new province; passing null skips any
            // default matching, so both wheels keep index 0 set just above.
            updateCities(null);
        } else if (wheel == mViewCity) {
            //城市被改变
            mViewDistrict.setCurrentItem(DEFAULT_SELECT_ITEM);
            // Only the district wheel is rebuilt; the province and city selections stay as they
            // are.
            updateDistrict(null);
        } else if (wheel == mViewDistrict) {
            //区被改变
            curDistrict = curCity.getSub().get(newValue);
            if (null != onAfterScrolledListener) {
                onAfterScrolledListener.afterScrolled(curProvince.getValue(),
                        curCity.getValue(), curDistrict.getValue());
            }
        }
    }

    /**
     * 通过json的字符串填充数据(非默认选中值)
     * @param cityJsonStr 城市信息的json格式的字符串
     * @throws TransformerException
     */
    public void setUpData(String cityJsonStr) throws TransformerException {
        setUpData(cityJsonStr, null);
    }

    /**
     * 通过json的字符串填充数据
     * @param cityJsonStr 城市信息的json格式的字符串
     * @param builder 默认选中属性
     * @throws TransformerException
     */
    public void setUpData(String cityJsonStr, Builder builder) throws TransformerException {
        // Gson returns null for empty input, so that case becomes a TransformerException rather
        // than a later NullPointerException.
        ProvinceEntry jsonProvinceEntry = new Gson().fromJson(cityJsonStr, ProvinceEntry.class);
        if (jsonProvinceEntry == null) {
            throw new TransformerException("the error json format to parse ProvinceEntry");
        }
        setUpData(jsonProvinceEntry, builder, null);
    }
    /**
     *
     * @param provinceEntry 城市对象信息
     * @param builder 默认选中属性
     */
    public void setUpData(ProvinceEntry provinceEntry, Builder builder) {
        setUpData(provinceEntry, builder, null);
    }

    /**
     * setUpData mutil define
     * @param provinceEntry 城市对象信息
     * @param builder 默认选中属性
     * @param onAfterScrolledListener 滚动监听
     */
    public void setUpData(ProvinceEntry provinceEntry, Builder builder, OnAfterScrolledListener onAfterScrolledListener) {
        this.provinceEntry = provinceEntry;
        if (onAfterScrolledListener != null)
            this.setOnAfterScrolledListener(onAfterScrolledListener);
        // provinceEntry must be non-null with a non-null list; the province wheel shows each
        // item's value text.
        List<Province> list = provinceEntry.getList();
        mViewProvince.setViewAdapter(new CKWheelTextAdapter<>(
                context, list, new CKWheelTextAdapter.OnGetItemTextListener<Province>() {
            @Override
            public String onGetItemText(Province item) {
                return item.getValue();
            }
        }));
        if (builder != null) {
            // Without a builder the province wheel keeps whatever index it already had.
            setCurrentItem(list, mViewProvince, new DefaultSetterListener<Province>() {
                @Override
                public boolean accept(Province item) {
                    // Key mode compares ints with ==, name mode compares strings; isUserKey is
                    // true only when no default province name is set, so a name always wins over
                    // keys.
                    return builder.isUserKey() ?
                            builder.getDefaultProvinceKey() == item.getKey() :
                            builder.getDefaultProvince().equals(item.getValue());
                }
            });
        }
        mViewProvince.setVisibleItems(VISIBLE_ITEM);
        mViewCity.setVisibleItems(VISIBLE_ITEM);
        mViewDistrict.setVisibleItems(VISIBLE_ITEM);
        // Cascades down: cities for the selected province, then districts, then fires the listener
        // once with the full selection.
        updateCities(builder);
    }

    /**
     * Selects the first non-null item that the listener accepts and stops there; if none match,
     * the wheel is left unchanged. Only a null listener forces index 0.
     */
    public <T extends BaseCityInfo> void setCurrentItem(List<T> list, CKWheelView wheelView, DefaultSetterListener<T> defaultSetterListener) {
        if (defaultSetterListener != null) {
            for (int i=0;i<list.size();i++) {
                T item = list.get(i);
                if (item != null) {
                    if (defaultSetterListener.accept(item)) {
                        wheelView.setCurrentItem(i);
                        return;
                    }
                }
            }
        } else {
            wheelView.setCurrentItem(DEFAULT_SELECT_ITEM);
        }
    }


    private void updateCities(Builder builder) {
        int pCurrent = mViewProvince.getCurrentItem();
        // The province wheel index is used directly as a list index, so the wheel and
        // provinceEntry's list must have the same order and size.
        curProvince = provinceEntry.getList().get(pCurrent);
        List<City> list = curProvince.getSub();
        mViewCity.setViewAdapter(new CKWheelTextAdapter<City>(
                context, list, new CKWheelTextAdapter.OnGetItemTextListener<City>() {
            @Override
            public String onGetItemText(City item) {
                return item.getValue();
            }
        }));
        // Keys and names for city come from the same builder, so defaults only match if they
        // belong to the selected province.
        if (builder != null) {
            setCurrentItem(list, mViewCity, new DefaultSetterListener<City>() {
                @Override
                public boolean accept(City item) {
                    return builder.isUserKey() ?
                            builder.getDefaultCityKey() == item.getKey() :
                            builder.getDefaultCity().equals(item.getValue());
                }
            });
        }
        updateDistrict(builder);
    }

    private void updateDistrict(Builder builder) {
        int pCurrent = mViewCity.getCurrentItem();
        // Assumes the province has at least one city and the city wheel index is in range of
        // curProvince's list.
        curCity = curProvince.getSub().get(pCurrent);
        List<District> list = curCity.getSub();
        mViewDistrict.setViewAdapter(new CKWheelTextAdapter<District>(
                context, list, new CKWheelTextAdapter.OnGetItemTextListener<District>() {
            @Override
            public String onGetItemText(District item) {
                return item.getValue();
            }
        }));
        if (builder != null) {
            setCurrentItem(list, mViewDistrict, new DefaultSetterListener<District>() {
                @Override
                public boolean accept(District item) {
                    return builder.isUserKey() ?
                            builder.getDefaultDistrictKey() == item.getKey() :
                            builder.getDefaultDistrict().equals(item.getValue());
                }
            });
        }
        // Read after the default is applied so curDistrict reflects the final district selection;
        // an empty district list throws here.
        curDistrict = curCity.getSub().get(mViewDistrict.getCurrentItem());
        // Fires on every cascade, including the initial setUpData call, not only after user
        // scrolling.
        if (null != onAfterScrolledListener) {
            onAfterScrolledListener.afterScrolled(curProvince.getValue(),
                    curCity.getValue(), curDistrict.getValue());
        }
    }

    public void setOnAfterScrolledListener(OnAfterScrolledListener onAfterScrolledListener) {
        this.onAfterScrolledListener = onAfterScrolledListener;
    }

    public interface OnAfterScrolledListener {

        void afterScrolled(String province, String city, String district);
    }

    public interface DefaultSetterListener<T> {
        boolean accept(T item);
    }

    /** 默认选中属性*/
    public static class Builder {
        private String defaultProvince;
        private String defaultCity;
        private String defaultDistrict;

        private int defaultProvinceKey;
        private int defaultCityKey;
        private int defaultDistrictKey;

        //当默认省份名称为空时，userKey才生效
        private boolean userKey = true;

        public Builder setDefaultProvince(String defaultProvince) {
            this.defaultProvince = defaultProvince;
            return this;
        }

        public Builder setDefaultCity(String defaultCity) {
            this.defaultCity = defaultCity;
            return this;
        }

        public Builder setDefaultDistrict(String defaultDistrict) {
            this.defaultDistrict = defaultDistrict;
            return this;
        }

        public Builder setDefaultProvinceKey(int defaultProvinceKey) {
            this.defaultProvinceKey = defaultProvinceKey;
            return this;
        }

        public Builder setDefaultCityKey(int defaultCityKey) {
            this.defaultCityKey = defaultCityKey;
            return this;
        }

        public Builder setDefaultDistrictKey(int defaultDistrictKey) {
            this.defaultDistrictKey = defaultDistrictKey;
            return this;
        }

        public boolean isUserKey() {
            // Key matching applies only while no province name is set and userKey is still true
            // (its default).
            return TextUtils.isEmpty(defaultProvince) && userKey;
        }

        public void setUserKey(boolean userKey) {
            this.userKey = userKey;
        }

        public String getDefaultProvince() {
            // Null names read as empty so the equals comparisons in accept never throw.
            return defaultProvince == null ? "" : defaultProvince;
        }

        public String getDefaultCity() {
            return defaultCity == null ? "" : defaultCity;
        }

        public String getDefaultDistrict() {
            return defaultDistrict == null ? "" : defaultDistrict;
        }

        /**
         * Unset keys default to 0, so key mode with no key set matches an item whose key is 0.
         */
        public int getDefaultProvinceKey() {
            return defaultProvinceKey;
        }

        public int getDefaultCityKey() {
            return defaultCityKey;
        }

        public int getDefaultDistrictKey() {
            return defaultDistrictKey;
        }
    }
}
