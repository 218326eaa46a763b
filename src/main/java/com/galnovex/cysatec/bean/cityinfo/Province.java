package com.galnovex.cysatec.bean.cityinfo;

// 省级别的
public class Province extends BaseCityInfo<City> {

}
