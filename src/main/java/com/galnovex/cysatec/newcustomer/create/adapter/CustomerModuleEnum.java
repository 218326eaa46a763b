package com.galnovex.cysatec.newcustomer.create.adapter;

/**
 * @Description : 客户模块的枚举,新建为1，编辑为3，为自定义控件里面引用的区别做准备
 */
public enum CustomerModuleEnum {
    /**
     * 新建客户界面
     */
    CUSTOM_MODULE_BUILD(1),
    /**
     * EDIT and TRANSNCT both map to 3, so value() cannot tell them apart.
     */
    CUSTOM_MODULE_EDIT(3),
    CUSTOM_MODULE_TRANSNCT(3),
    CUSTOM_MODULE_DETAIL(4);
    private int mIntValue;

    CustomerModuleEnum(int intValue) {
        mIntValue = intValue;
    }

    public int value() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }

}
