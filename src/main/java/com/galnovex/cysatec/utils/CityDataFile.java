package com.galnovex.cysatec.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.cityinfo.City;
import com.galnovex.cysatec.bean.cityinfo.District;
import com.galnovex.cysatec.bean.cityinfo.Province;
import com.galnovex.cysatec.bean.cityinfo.ProvinceEntry;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.version.VersionInfoUtil;

import java.io.File;
import java.util.List;

public class CityDataFile {
    private static final String FILENAME = "city";

    private CityDataFile() {
    }

    /**
     * This is resolved when the class loads, so the application instance must already exist before
     * first use.
     */
    private static final String DICTIONARY = BaseApplication.getInstance()
            .getFilesDir().getAbsolutePath();

    private static String path = DICTIONARY + File.separator + FILENAME;

    public static void saveCity(String data) {
        FileUtils.saveFile(DICTIONARY, FILENAME, data);
    }

    public static String readCity() {
        return (String) FileUtils.getFile(path);
    }

    /**
     * This never returns null: empty or unparsable JSON yields an empty ProvinceEntry.
     */
    public static ProvinceEntry parseCityObj(@NonNull String cityData) {
        ProvinceEntry entry;
        if (TextUtils.isEmpty(cityData)) {
            entry = new ProvinceEntry();
        } else {
            entry = GsonUtils.JsonToObject(cityData, ProvinceEntry.class);
            if (entry == null) {
                entry = new ProvinceEntry();
            }
        }
        return entry;
    }

    public static void initCityInfo(Context context, OnGetCityDataListener onGetCityDataListener) {
        initCityInfo(context, false, onGetCityDataListener);
    }

    /**
     * The cached file is used unless it is empty or needRefresh is true; the network path calls
     * the listener only on success.
     */
    public static void initCityInfo(Context context, boolean needRefresh, OnGetCityDataListener onGetCityDataListener) {
        String cityJSON = CityDataFile.readCity();
        if (TextUtils.isEmpty(cityJSON) || needRefresh) {
            requestCityFromNet(context, onGetCityDataListener);
        } else {
            if (onGetCityDataListener != null) {
                onGetCityDataListener.onGet(parseCityObj(cityJSON));
            }
        }
    }

    public static void requestCityFromNet(@NonNull final Context context) {
        requestCityFromNet(context, null);
    }

    /**
     * The cache and the stored version are overwritten only when the response has a non-empty
     * list, so a bad reply keeps the old data. On failure the listener is never called.
     */
    public static void requestCityFromNet(@NonNull final Context context, final OnGetCityDataListener onGetCityDataListener) {
        new CustomerService().getProvenceAndCity(new YYCallback<String>() {
            @Override
            public void invoke(String data, Throwable t, String message) {
                if (!TextUtils.isEmpty(data)) {
                    ProvinceEntry object = GsonUtils.JsonToObject(data, ProvinceEntry.class);
                    if (object != null) {
                        final String newVersion = object.getVersion();
                        if (object.getList() != null && !object.getList().isEmpty()) {
                            CityDataFile.saveCity(data);
                            Preferences.getInstance(context).storeProvenceVersion(newVersion);
                            if (onGetCityDataListener != null)
                                onGetCityDataListener.onGet(object);
                        }
                    }
                }
            }
        }, VersionInfoUtil.getVersionName());
    }

    public interface OnGetCityDataListener {
        public void onGet(ProvinceEntry provinceEntry);
    }

    /**
     * 地区转换成key的集合
     *
     * @param provinceEntry 地区信息
     * @param provence      省份string
     * @param city          地级市string
     * @param distry        区string
     * @return int数组
     */
    public static int[] distrctToKeyFilter(@NonNull ProvinceEntry provinceEntry, @NonNull String provence, @NonNull String city, @NonNull String distry) {
        int[] result = new int[3];
        List<Province> proList = provinceEntry.getList();
        for (Province pro : proList) {
            if (pro.getValue().equals(provence)) {
                result[0] = pro.getKey();
                for (City cityList : pro.getSub()) {
                    if (cityList.getValue().equals(city)) {
                        result[1] = cityList.getKey();
                        for (District distryList : cityList.getSub()) {
                            if (distryList.getValue().equals(distry)) {
                                result[2] = distryList.getKey();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Names not found stay null. The lookup is nested the same way as the reverse method, and the
     * last match wins.
     */
    public static String[] keyToDistrctFilter(ProvinceEntry provinceEntry, int provence, int city, int distry) {
        String[] result = new String[3];
        List<Province> proList = provinceEntry.getList();
        for (Province pro : proList) {
            if (pro.getKey() == provence) {
                result[0] = pro.getValue();
                for (City cityList : pro.getSub()) {
                    if (cityList.getKey() == city) {
                        result[1] = cityList.getValue();
                        for (District distryList : cityList.getSub()) {
                            if (distryList.getKey() == distry) {
                                result[2] = distryList.getValue();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
