/*
 * Plain data holder for one option; K and V are only stored and returned, while checked starts
 * false and changes only through setChecked, which ListAdapter reads when drawing a row.
 */
package com.galnovex.cysatec.newcustomer.create.custom;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 定制字段的一个选项（Enums 中的一项）：K 为选项键，V 为显示文字；checked 记选择界面里的勾选。
 */
public class SourceEnumBean extends BaseObject {

	private int K;
	private String V;
	private boolean checked;

	public int getK() {
		return K;
	}

	public void setK(int K) {
		this.K = K;
	}

	public String getV() {
		return V;
	}

	public void setV(String V) {
		this.V = V;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
