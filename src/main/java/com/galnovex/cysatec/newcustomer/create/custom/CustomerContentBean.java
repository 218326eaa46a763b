/*
 * Plain data holder pairing a custom form's field definitions with its values keyed by field name;
 * it only stores and returns the two references, so either may be null until set.
 */
package com.galnovex.cysatec.newcustomer.create.custom;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;
import java.util.Map;

/**
 * 定制表单（客户、商机）的模板和数据：AttrDefs 为字段定义，data 为字段名到值的表。
 */
public class CustomerContentBean extends BaseObject {

	private List<CustomerModuleBean> AttrDefs;
	private Map<String, Object> data;

	public List<CustomerModuleBean> getAttrDefs() {
		return AttrDefs;
	}

	public void setAttrDefs(List<CustomerModuleBean> attrDefs) {
		AttrDefs = attrDefs;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
