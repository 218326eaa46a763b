package com.galnovex.model.cityinfo;

/**
 * 解析的省份实体
 *
 */

public class Province extends BaseCityInfo<City> {

}
