/*
 * Serves the fragments of a caller-given list as ViewPager pages in list order. The list reference
 * is stored as is, and its size is read on every getCount, so a null list means no pages.
 */
package com.galnovex.cysatec.customerhighsea.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 客户公海的三个页面（列表、分析、超额）的适配器，按给定顺序显示。
 */
public class CustomerHighSeaFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentsList;

    public CustomerHighSeaFragmentAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList == null ? 0 : fragmentsList.size();
    }
}
