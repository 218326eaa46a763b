package com.galnovex.sns.im.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 基类
 */
public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> fieldValues;

	private Map<String, Object> extendValues;

	public BaseEntity() {
		super();
		fieldValues = new HashMap<String, Object>();
		extendValues = new HashMap<String, Object>();
	}

	/**
	 * Empty or null names are rejected; a null value is stored as a key mapped to null, not
	 * removed.
	 */
	void setFieldValue(String fieldName, Object value) {
		if (TextUtils.isEmpty(fieldName)) {
			throw new IllegalArgumentException();
		}
		this.fieldValues.put(fieldName, value);
	}

	Object getFieldValue(String fieldName) {
		return this.fieldValues.get(fieldName);
	}

	void removeFieldValue(String fieldName) {
		this.fieldValues.remove(fieldName);
	}

	void clearFieldValues() {
		this.fieldValues.clear();
	}

	/**
	 * Same rule as field values: the name must be non-empty, and a null value keeps the key
	 * present.
	 */
	public void setExtendValue(String fieldName, Object value) {
		if (TextUtils.isEmpty(fieldName)) {
			throw new IllegalArgumentException();
		}
		this.extendValues.put(fieldName, value);
	}

	public Object getExtendValue(String fieldName) {
		return this.extendValues.get(fieldName);
	}

	public void removeExtendValue(String fieldName) {
		this.extendValues.remove(fieldName);
	}

	public void clearExtendValues() {
		this.extendValues.clear();
	}

	@Override
	public String toString() {
		return "BaseEntity{" + "fieldValues=" + fieldValues + ", extendValues=" + extendValues + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof BaseEntity))
			return false;

		BaseEntity that = (BaseEntity) o;

		// Both maps are created in the constructor, so the null branches only matter for instances
		// that were not constructed through it.
		if (fieldValues != null ? !fieldValues.equals(that.fieldValues) : that.fieldValues != null)
			return false;
		return !(extendValues != null ? !extendValues.equals(that.extendValues) : that.extendValues != null);

	}

	@Override
	public int hashCode() {
		int result = (fieldValues != null ? fieldValues.hashCode() : 0);
		result = 31 * result + (extendValues != null ? extendValues.hashCode() : 0);
		return result;
	}
}
