package com.galnovex.cysatec.bean.business;

import java.io.Serializable;

/**
 * 服务器返回的一项商机来源（来源列表页的回调类型；列表本身取自 ConstantsData 的固定来源）。
 */
public class BusinessSourceObject implements Serializable {
}
