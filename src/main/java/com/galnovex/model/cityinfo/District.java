package com.galnovex.model.cityinfo;

import java.util.List;

/**
 * 解析的区县实体
 *
 */

public class District extends BaseCityInfo<BaseCityInfo> {


    /**
     * District is the leaf level, so reading or replacing its children always throws instead of
     * returning an empty list.
     */
    @Override
    public List<BaseCityInfo> getSub() {
        throw new UnsupportedOperationException("district has no child so you cant operator sub");
    }

    @Override
    public void setSub(List<BaseCityInfo> sub) {
        throw new UnsupportedOperationException("district has no child so you cant operator sub");
    }
}
