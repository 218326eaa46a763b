package com.galnovex.cysatec.customdelegate;

/**
 * Screen and mode codes for the module forms. value() is the integer that gets compared and passed
 * around.
 */
public enum CustomModuleEnum {
    CUSTOM_MODULE_BUILD(1),//客户 - 构建
    CUSTOM_MODULE_EDIT(2),//客户 - 编辑
    CUSTOM_MODULE_TRANSNCT(3),//客户 - 转交
    CUSTOM_MODULE_DETAIL(4),//客户 - 详情
    BUSINESS_MODULE_BUILD(5),//业务-构建
    BUSINESS_MODULE_EDIT(6),//业务-编辑
    BUSINESS_MODULE_DETAIL(7),//业务-详情
    REPORT_MODULE_BUILD(8),//报告-构建
    REPORT_MODULE_EDIT(9),//报告-编辑
    REPORT_MODULE_DETAIL(10),//报告-详情
    REPORT_MODULE_LIST(11);//报告-列表

    private int mIntValue;

    private CustomModuleEnum(int intValue) {
        mIntValue = intValue;
    }

    public int value() {
        return mIntValue;
    }

    @Override
    public String toString() {
        // Returns the numeric code instead of the constant name, so string concatenation gives
        // e.g. "4" for CUSTOM_MODULE_DETAIL.
        return String.valueOf(mIntValue);
    }
}
