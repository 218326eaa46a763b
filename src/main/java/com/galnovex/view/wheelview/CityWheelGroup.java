package com.galnovex.view.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galnovex.model.cityinfo.BaseCityInfo;
import com.galnovex.model.cityinfo.City;
import com.galnovex.model.cityinfo.District;
import com.galnovex.model.cityinfo.Province;
import com.galnovex.model.cityinfo.ProvinceEntry;

import java.util.List;

import javax.xml.transform.TransformerException;

/**
 * 城市群
 */
public class CityWheelGroup extends LinearLayout implements CKWheelView.ICKWheelChangedListener {
    private Context context;
    /**
     * 省的WheelView控件
     */
    private CKWheelView mViewProvince;
    /**
     * 市的WheelView控件
     */
    private CKWheelView mViewCity;
    /**
     * 区县的WheelView控件
     */
    private CKWheelView mViewDistrict;
    /**
     * 可见数
     */
    public static final int VISIBLE_ITEM = 5;
    /**
     * 默认权重
     */
    public static final int DEFAULT_LAYOUT_WEIGHT = 1;
    /**
     * 默认显示位置
     */
    public static final int DEFAULT_SELECT_ITEM = 0;
    /**
     * 省级实体
     */
    private ProvinceEntry provinceEntry;
    /**
     * 当前省级
     */
    private Province curProvince;
    /**
     * 当前城市级
     */
    private City curCity;
    /**
     * 当前区县级
     */
    private District curDistrict;
    /**
     * 成功转动监听器
     */
    private OnAfterScrolledListener onAfterScrolledListener;

    public CityWheelGroup(Context context) {
        super(context);
        initData(context);
    }

    public CityWheelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CityWheelGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public void initData(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, DEFAULT_LAYOUT_WEIGHT);
        mViewProvince = new CKWheelView(context);
        mViewProvince.setLayoutParams(params);

        mViewCity = new CKWheelView(context);
        mViewCity.setLayoutParams(params);

        mViewDistrict = new CKWheelView(context);
        mViewDistrict.setLayoutParams(params);
        addView(mViewProvince);
        addView(mViewCity);
        addView(mViewDistrict);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }


    @Override
    public void onChanged(CKWheelView wheel, int oldValue, int newValue) {
        // A province change resets city and district to their first rows and rebuilds both lower
        // wheels; a city change rebuilds only districts. The null builder means no default is
        // searched for, so index 0 stays selected.
        if (wheel == mViewProvince) {
            mViewCity.setCurrentItem(0);
            mViewDistrict.setCurrentItem(0);
            updateCities(null);
        } else if (wheel == mViewCity) {
            mViewDistrict.setCurrentItem(0);
            updateDistrict(null);
        } else if (wheel == mViewDistrict) {
            // Only a district change reports here; province and city changes report through
            // updateDistrict after the rebuild.
            curDistrict = curCity.getSub().get(newValue);
            if(onAfterScrolledListener!=null){
                onAfterScrolledListener.afterScrolled(curProvince.getValue(),curCity.getValue(),curDistrict.getValue());
            }
        }

    }

    /**
     * 设置数据
     *
     * @param jsonObj json等级格式
     */
    public void setUpData(String jsonObj) throws TransformerException {
        setUpData(jsonObj, null);
    }

    /**
     * 设置数据
     *
     * @param jsonObj
     * @param builder
     * @throws TransformerException
     */
    public void setUpData(String jsonObj, CityWheelGroup.Builder builder) throws TransformerException {
        // Parses the JSON into ProvinceEntry; a null result is reported as a TransformerException
        // rather than as a null dereference later.
        ProvinceEntry provinceEntry = new Gson().fromJson(jsonObj, ProvinceEntry.class);
        if (provinceEntry == null) {
            throw new TransformerException("the error json format to parse ProvinceEntry");
        }
        setUpData(provinceEntry, builder, null);
    }

    /**
     * 加载数据
     */
    public void setUpData(ProvinceEntry provinceEntry, final CityWheelGroup.Builder builder) {
        setUpData(provinceEntry, builder, null);
    }

    /**
     * 加载数据
     */
    public void setUpData(ProvinceEntry provinceEntry, final CityWheelGroup.Builder builder, OnAfterScrolledListener onAfterScrolledListener) {
        // A null listener keeps whatever listener was set before instead of clearing it.
        this.provinceEntry = provinceEntry;
        if (onAfterScrolledListener != null) {
            setOnAfterScrolledListener(onAfterScrolledListener);
        }
        List<Province> provinces = provinceEntry.getList();

        // 设置省WheelView控件的适配器
        mViewProvince.setViewAdapter(new CKWheelTextAdapter<>(context, provinces, new CKWheelTextAdapter.OnGetItemTextListener<Province>() {
            @Override
            public String onGetItemText(Province province) {
                return province.getValue();
            }
        }));

        // With no builder the province wheel keeps its current index, which may be past the end of
        // a shorter new list.
        if (builder != null) {
            setCurrentItem(provinces, mViewProvince, new DefaultSetterListener<Province>() {
                @Override
                public boolean accept(Province province) {
                    // In key mode ids are compared with ==, so unset keys default to 0 and match
                    // an item whose key is 0.
                    return builder.isUserKey() ? builder.getDefaultProvinceKey() == province.getKey() :
                            builder.getDefaultProvince().equals(province.getValue());
                }
            });
        }
        mViewProvince.setVisibleItems(VISIBLE_ITEM);
        mViewCity.setVisibleItems(VISIBLE_ITEM);
        mViewDistrict.setVisibleItems(VISIBLE_ITEM);
        // Must run after the province selection is fixed, because updateCities reads the province
        // wheel's current index.
        updateCities(builder);
    }

    /**
     * 按默认设置选中条目
     *
     * @param list           数据
     * @param wheelview      WheelView对象
     * @param defaultSetter  是否是默认设置的条目
     * @param <T>            数据的类型
     */
    public <T extends BaseCityInfo> void setCurrentItem(List<T> list, CKWheelView wheelview, DefaultSetterListener<T> defaultSetter) {
        // If nothing matches, the wheel's current index is left as it was, not reset to
        // DEFAULT_SELECT_ITEM.
        if (defaultSetter != null) {
            for (int i = 0; i < list.size(); i++) {
                T province = list.get(i);
                if (province != null) {
                    if (defaultSetter.accept(province)) {
                        wheelview.setCurrentItem(i);
                        break;
                    }
                }
            }
        } else {
            wheelview.setCurrentItem(DEFAULT_SELECT_ITEM);
        }
    }

    /**
     * 滑动每个wheelview的时候加载下一级的wheelView
     */
    private void updateCities(CityWheelGroup.Builder builder) {
        int pCurrent = mViewProvince.getCurrentItem();
        // Assumes every province has at least one city and every city at least one district; an
        // empty sub list throws on get.
        curProvince = provinceEntry.getList().get(pCurrent);
        List<City> cities = curProvince.getSub();
        mViewCity.setViewAdapter(new CKWheelTextAdapter<>(context, cities, new CKWheelTextAdapter.OnGetItemTextListener<City>() {
            @Override
            public String onGetItemText(City city) {
                return city.getValue();
            }
        }));
        if (builder != null) {
            setCurrentItem(cities, mViewCity, new DefaultSetterListener<City>() {
                @Override
                public boolean accept(City city) {
                    return builder.isUserKey() ? builder.getDefaultCityKey() == city.getKey() :
                            builder.getDefaultCity().equals(city.getValue());
                }
            });
        }
        updateDistrict(builder);
    }

    /**
     * 滑动每个wheelview的时候加载下一级的wheelView
     */
    private void updateDistrict(CityWheelGroup.Builder builder) {
        int cCurrent = mViewCity.getCurrentItem();
        curCity = curProvince.getSub().get(cCurrent);
        List<District> districts = curCity.getSub();
        mViewDistrict.setViewAdapter(new CKWheelTextAdapter<>(context, districts, new CKWheelTextAdapter.OnGetItemTextListener<District>() {
            @Override
            public String onGetItemText(District district) {
                return district.getValue();
            }
        }));
        if (builder != null) {
            setCurrentItem(districts, mViewDistrict, new DefaultSetterListener<District>() {
                @Override
                public boolean accept(District district) {
                    return builder.isUserKey() ? builder.getDefaultDistrictKey() == district.getKey() :
                            builder.getDefaultDistrict().equals(district.getValue());
                }
            });
        }
        // Reads the district index after any default was applied, so the listener reports the
        // final selection.
        curDistrict = curCity.getSub().get(mViewDistrict.getCurrentItem());
        if(onAfterScrolledListener!=null){
            onAfterScrolledListener.afterScrolled(curProvince.getValue(),curCity.getValue(),curDistrict.getValue());
        }
    }

    /**
     * 设置成功转动监听器
     *
     * @param onAfterScrolledListener
     */
    public void setOnAfterScrolledListener(OnAfterScrolledListener onAfterScrolledListener) {
        this.onAfterScrolledListener = onAfterScrolledListener;
    }


    /**
     * 判断条目是否为默认选中项
     *
     * @param <T>
     */
    public interface DefaultSetterListener<T> {
        boolean accept(T t);
    }


    /**
     * 加载成功的监听器
     *
     */
    public interface OnAfterScrolledListener {
        /**
         * 加载结束的时候执行
         *
         * @param provinceName
         * @param cityName
         * @param districtName
         */
        void afterScrolled(String provinceName, String cityName, String districtName);
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        private String defaultProvince;
        private String defaultCity;
        private String defaultDistrict;
        private int defaultProvinceKey;
        private int defaultCityKey;
        private int defaultDistrictKey;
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

        /**
         * A non-empty province name switches matching to names even when userKey is true; key
         * matching needs both no province name and userKey. Example: setDefaultProvince with a
         * name and setDefaultCityKey(3) matches cities by name, not by 3.
         */
        public boolean isUserKey() {
            return TextUtils.isEmpty(defaultProvince) && userKey;
        }

        public void setUserKey(boolean userKey) {
            this.userKey = userKey;
        }

        /**
         * Null names become "" so the equals calls on item values in name mode never see null.
         */
        public String getDefaultProvince() {
            return defaultProvince == null ? "" : defaultProvince;
        }

        public String getDefaultCity() {
            return defaultCity == null ? "" : defaultCity;
        }

        public String getDefaultDistrict() {
            return defaultDistrict == null ? "" : defaultDistrict;
        }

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
