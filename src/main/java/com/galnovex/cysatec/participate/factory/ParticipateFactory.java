package com.galnovex.cysatec.participate.factory;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.IFactory;
import com.galnovex.cysatec.customer.CustomerParticipateListFragment;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.schedule.fragment.ParticipateScheduleListFragment;
import com.galnovex.cysatec.task.fragment.ParticipateTaskListFragment;

/**
 * 参与工厂类
 */

public class ParticipateFactory implements IFactory {
    /**
     * Picks the participate list fragment from a type key. Any other key, including one with
     * different case, throws IllegalArgumentException. A null key throws NullPointerException from
     * the String switch.
     */
    public static ParticipateParentListFragment createParticipateFragment(String type, ArgumentData argumentData) {
        ParticipateParentListFragment fragment;
        switch (type) {
            case "type_customer":
                fragment = CustomerParticipateListFragment.newInstance(argumentData);
                break;
            case "type_task":
                fragment = ParticipateTaskListFragment.newInstance(argumentData);
                break;
            case "type_schedule":
                fragment = ParticipateScheduleListFragment.newInstance(argumentData);
                break;
            default:
                throw new IllegalArgumentException("type is error");
        }
        return fragment;
    }
}
