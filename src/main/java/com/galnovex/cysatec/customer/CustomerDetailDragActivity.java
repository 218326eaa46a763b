package com.galnovex.cysatec.customer;

import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;

import java.util.List;

/**
 * 客户详情自定义tab页
 */
public class CustomerDetailDragActivity extends BaseUserDefineTabActivity {



    /**
     * Title for the custom tab setup screen of customer detail.
     */
    @Override
    public String setTitle() {
        return  "自定义";
    }

    @Override
    public UserDefineUtil.UserDefineType getRequestType() {
        return UserDefineUtil.UserDefineType.CUSTOMER_DETAIL;
    }

    @Override
    protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result) {
        // Tabs that are shown on customer detail.
        return result.getTabsDisplay();
    }

}
