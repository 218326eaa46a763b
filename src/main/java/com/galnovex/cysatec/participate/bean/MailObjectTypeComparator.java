package com.galnovex.cysatec.participate.bean;

import java.util.Comparator;

/**
 * 参与人比较器
 */

public class MailObjectTypeComparator implements Comparator<MailObjectType> {
    /**
     * Orders rows by ascending sort value. Ties keep their order under a stable sort, so a header
     * stays ahead of its children.
     */
    @Override
    public int compare(MailObjectType lhs, MailObjectType rhs) {
        return Integer.compare(lhs.getSort(), rhs.getSort());
    }
}
