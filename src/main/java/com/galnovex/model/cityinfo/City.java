package com.galnovex.model.cityinfo;

/**
 * 解析的城市实体
 *
 */

public class City extends BaseCityInfo<District>{

}
