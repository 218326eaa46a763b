/*
 * One province and its city names, read from the province resource.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 一个省份及其城市（读自 province 资源文件）。
 */
public class Province implements Serializable {

    private String province;
    /**
     * Plain city names; Gson leaves this null when an entry has no cities key.
     */
    private List<String> cities;

    public String getProvince() {
        return province;
    }

    public List<String> getCities() {
        return cities;
    }
}
