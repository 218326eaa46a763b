package com.galnovex.cysatec.bean.cityinfo;

import java.util.List;

// 地区，县级别的
public class District extends BaseCityInfo {

    /**
     * Districts are the leaf level, so any access to sub-items throws instead of returning an
     * empty list.
     */
    @Override
    public List getSub() {
        throw new UnsupportedOperationException("district has no child so you cant operator sub");
    }

    @Override
    public void setSub(List subList) {
        throw new UnsupportedOperationException("district has no child so you cant operator sub");
    }
}
