package com.galnovex.cysatec.base;

import android.support.annotation.MenuRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.selectItem.AbsSelectItemFragment;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager screen base: one fragment per page, a tab per page, and the tab strip and pager kept on
 * the same index.
 */
public abstract class AbsBaseViewpagerWithTabLayoutActivity extends AbsBaseFragmentActivity implements
        Toolbar.OnMenuItemClickListener {

    @Override
    protected int getCustomThemeResId() {
        return com.galnovex.cysatec.R.style.NewAppTheme;
    }

    @Bind(com.galnovex.cysatec.R.id.base_view_pager)
    public ViewPager viewPager;

    @Bind(com.galnovex.cysatec.R.id.base_toolbar)
    protected Toolbar toolbar;

    @Bind(com.galnovex.cysatec.R.id.base_tab_layout)
    protected TabLayout tabLayout;

    @Bind(com.galnovex.cysatec.R.id.base_title_tab_layout)
    protected TabLayout titleTabLayout;

    private BaseFragmentViewPagerAdapter adapter;

    @Override
    protected int getInflateLayout() {
        return com.galnovex.cysatec.R.layout.public_viewpager_tablayout;
    }

    /**
     * The toolbar is set up first, and the tabs are added before the pager gets its adapter; the
     * two listeners then keep the tab and page selection in step.
     */
    @Override
    protected void setUpView(View contentView) {
        initToolbar();
        adapter = new BaseFragmentViewPagerAdapter(getSupportFragmentManager(), getTitleArray(), getFragmentList());
        createTab();
        viewPager.setAdapter(adapter);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Number of pages kept alive on each side of the current one.
     */
    public void setCacheCount(int count) {
        viewPager.setOffscreenPageLimit(count);
    }

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Assumes there is a tab for every page, which createTab gives as long as the fragment
        // list is unchanged.
        @Override
        public void onPageSelected(int position) {
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * One tab per adapter page, each titled with that page's title and using the shared text
     * colour selector.
     */
    private void createTab() {
        for (int i = 0; i < adapter.getCount(); i++) {
            SampleTextView sampleTextView = new SampleTextView(context);
            sampleTextView.setTextColor(getResources().getColorStateList(com.galnovex.cysatec.R.color.relation_tab_text_selector));
            sampleTextView.setText(adapter.getPageTitle(i));
            sampleTextView.setGravity(Gravity.CENTER);
            tabLayout.addTab(tabLayout.newTab().setCustomView(sampleTextView));
        }
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu is inflated only when a positive menu resource id is returned.
        if (getMenuLayoutId() > 0) {
            getMenuInflater().inflate(getMenuLayoutId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Menu clicks reach this activity only when a menu exists.
        if (getMenuLayoutId() > 0)
            toolbar.setOnMenuItemClickListener(this);
        List<View> tabViews = createTitleTabs();
        if (CollectionsUtil.isNotEmpty(tabViews)) {
            for (View view : tabViews) {
                titleTabLayout.addTab(titleTabLayout.newTab().setCustomView(view));
            }
        }
    }

    public abstract List<View> createTitleTabs();

    @MenuRes
    protected abstract int getMenuLayoutId();

    public abstract String[] getTitleArray();

    public abstract List<AbsSelectItemFragment> getFragmentList();

    /**
     * Pages come from the fragment list; titles come from titleArr.
     */
    public class BaseFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titleArr;

        private List<AbsSelectItemFragment> fragmentList;

        public BaseFragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public BaseFragmentViewPagerAdapter(FragmentManager fm, String[] titleArr) {
            super(fm);
            this.titleArr = titleArr;
        }

        public BaseFragmentViewPagerAdapter(FragmentManager fm, String[] titleArr, List<AbsSelectItemFragment> fragmentList) {
            super(fm);
            this.titleArr = titleArr;
            this.fragmentList = fragmentList;
        }

        public List<AbsSelectItemFragment> getFragmentList() {
            // A null list counts as an empty one, so getCount gives 0 instead of throwing.
            return fragmentList == null ? new ArrayList<AbsSelectItemFragment>() : fragmentList;
        }

        public void setFragmentList(List<AbsSelectItemFragment> fragmentList) {
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentList().get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For pages past the end of the title array, or with no array, the fragment's tag is
            // used as the title.
            return titleArr != null && position < titleArr.length ? titleArr[position] : getItem(position).getTag();
        }

        @Override
        public int getCount() {
            return getFragmentList().size();
        }

        public String[] getTitleArr() {
            return titleArr;
        }

        public void setTitleArr(String[] titleArr) {
            this.titleArr = titleArr;
        }
    }
}
