package com.galnovex.cysatec.dynamic.factory;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.IFactory;
import com.galnovex.cysatec.newcustomer.detail.DynamicCustomerFragment;

/**
 * 创建动态片段的工厂
 */
public class DynamicFactory implements IFactory {

    /**
     * Picks the fragment for an object type key; any unknown key falls back to customer dynamics.
     * A null objType throws NullPointerException in the switch, since switching on a String calls
     * hashCode.
     */
    public static DynamicFragmentParent createDynamicFragment(String objType, ArgumentData argument) {
        DynamicFragmentParent fragment = null;
        switch (objType) {
            case "type_customer":
                fragment = DynamicCustomerFragment.newInstance(argument);
                break;
            case "type_task":
                fragment = DynamicTaskFragment.newInstance(argument);
                break;
            case "type_schedule":
                fragment = DynamicScheduleFragment.newInstance(argument);
                break;
            default:
                //默认显示客户动态
                fragment = DynamicCustomerFragment.newInstance(argument);
                break;
        }
        // Never null here, because every branch including default assigns a fragment.
        return fragment;
    }
}
