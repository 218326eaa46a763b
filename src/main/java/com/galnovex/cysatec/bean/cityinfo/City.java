package com.galnovex.cysatec.bean.cityinfo;

// 市级别的
public class City extends BaseCityInfo<District> {
}
