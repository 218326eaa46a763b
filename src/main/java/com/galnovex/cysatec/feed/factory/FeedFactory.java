package com.galnovex.cysatec.feed.factory;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.IFactory;
import com.galnovex.cysatec.newcustomer.detail.FeedCustomerFragment;

/**
 * Picks the feed fragment for a detail screen by a type key; each subclass reads its own argument
 * key, so the key must match the fragment chosen.
 */
public class FeedFactory implements IFactory {
    public static FeedFragmentParent createFeedFragment(String typeName, ArgumentData arg) {
        FeedFragmentParent fragment;
        switch (typeName) {
            case "type_customer":
                fragment = FeedCustomerFragment.newInstance(arg);
                break;
            case "type_task":
                fragment = FeedTaskFragment.newInstance(arg);
                break;
            case "type_schedule":
                fragment = FeedScheduleFragment.newInstance(arg);
                break;
            // Any unknown key, including one spelled differently, silently falls back to the
            // customer feed; a null key throws from the string switch.
            default:
                fragment = FeedCustomerFragment.newInstance(arg);
                break;
        }
        return fragment;
    }
}
