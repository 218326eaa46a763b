/*
 * Top-level wrapper for the region data: a version text and the list of provinces.
 */
package com.galnovex.cysatec.bean.cityinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据：版本号与省份列表。
 */
public class ProvinceEntry implements Serializable {
    private String version;
    /**
     * This Province has no import, so it is the one in the cityinfo package, not the vo Province.
     */
    private List<Province> list;

    public String getVersion() {
        return version;
    }

    public List<Province> getList() {
        return list;
    }
}
