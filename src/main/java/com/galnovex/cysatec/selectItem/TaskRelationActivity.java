package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.RefObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务关联数据页面
 */
public class TaskRelationActivity extends BaseAppcompatActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Set by selectFragment. Menu search acts on this fragment, so it must be non-null before a
     * menu item is clicked.
     */
    private AbsSelectItemFragment currentFragment;
    /**
     * 1002 shows checkboxes and the ok/search menu. goInto passes 1001, a read-only view. A
     * missing extra defaults to 1002.
     */
    private int showCheck;//有无checkbox

    private RefObject refObject;
    private List<AbsSelectItemFragment> fragmentList;

    /**
     * These indexes are list positions in fragmentList and tab positions. They must match the
     * order of titleArr and of the adds in createDummyFragmentLit.
     */
    public static final int INDEX_CUSTOMER = 0;
    public static final int INDEX_BUSINESS = 1;
    public static final int INDEX_CONTACT = 2;
    public static final int INDEX_CLUE = 3;

    private int relationType;//关联类型

    @Bind(R.id.ll_container)
    public LinearLayout container;

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        showCheck = bundle.getInt("arg_intent_showstyle", 1002);
        refObject = (RefObject) bundle.getSerializable("key_ref_object");
        relationType = bundle.getInt("ARG_INTENT_RELATION_TYPE", INDEX_CUSTOMER);
        // Any type outside 1..3 falls back to the customer tab, so initView can always select a
        // tab that exists.
        if (relationType <= 0 || relationType > 3) {
            relationType = INDEX_CUSTOMER;
        }
    }

    /**
     * 跳转到关联任务页面
     */
    public static void goInto(@NonNull Context context, RefObject refObject, int relationType) {
        Intent intent = new Intent(context, TaskRelationActivity.class);
        intent.putExtra("key_ref_object", refObject);
        intent.putExtra("arg_intent_showstyle", 1001);
        intent.putExtra("ARG_INTENT_RELATION_TYPE", relationType);
        context.startActivity(intent);
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    @Override
    protected void initView() {
        initToolbar();
        // The fragments must exist before a tab is selected, because selectFragment reads
        // fragmentList.
        fragmentList = createDummyFragmentLit();
        createTab();
        tabLayout.getTabAt(relationType).select();
        selectFragment(relationType);
        // The listener is attached after the first select, so the initial tab is shown once, by
        // the explicit call above.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
    }

    private List<AbsSelectItemFragment> createDummyFragmentLit() {
        ArrayList<CustomerObject> customerObjects = new ArrayList<>();
        if (refObject != null) {
            // The casts assume RefObject returns ArrayList instances. A null list from RefObject
            // replaces the empty default.
            customerObjects = (ArrayList<CustomerObject>) refObject.getAccountList();
        }
        ArrayList<BusinessObject.BussItemData> bussItemDatas = new ArrayList<>();
        if (refObject != null) {
            bussItemDatas = (ArrayList<BusinessObject.BussItemData>) refObject.getOpportunityList();
        }
        ArrayList<ContactObject> contactObjects = new ArrayList<>();
        if (refObject != null) {
            contactObjects = (ArrayList<ContactObject>) refObject.getContactList();
        }
        ArrayList<ClueDataObj> clueObjects = new ArrayList<>();
        if (refObject != null) {
            clueObjects = (ArrayList<ClueDataObj>) refObject.getLeadList();
        }
        List<AbsSelectItemFragment> fragments = new ArrayList<>();
        // List.add(index, …) in ascending order keeps each fragment at its INDEX_ constant. 5 is
        // passed to every fragment as the same fixed argument.
        fragments.add(INDEX_CUSTOMER, TaskRelativeCustomerFragment.getInstance(customerObjects, true, 5, showCheck));
        fragments.add(INDEX_BUSINESS, BusinessSelectFragment.getInstance(bussItemDatas, 5, showCheck));
        fragments.add(INDEX_CONTACT, ContactSelectFragment.getInstance(contactObjects, 5, showCheck));
        fragments.add(INDEX_CLUE, ClueSelectFragment.getInstance(clueObjects, 5, showCheck));
        // Fragments restored by the manager after recreation take the place of the new instances.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("relation_" + i);
            if (restored instanceof AbsSelectItemFragment) {
                fragments.set(i, (AbsSelectItemFragment) restored);
            }
        }
        return fragments;
    }

    /**
     * A single fixed title tab, added to titleTabLayout in initToolbar.
     */
    public List<View> createTitleTabs() {
        List<View> lists = new ArrayList<>();
        TextView tvTab1 = new TextView(context);
        tvTab1.setText("关联业务");
        tvTab1.setTextSize(14);
        tvTab1.setGravity(Gravity.CENTER);
        tvTab1.setTextColor(getResources().getColor(R.color.white));
        lists.add(tvTab1);
        return lists;
    }

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Bind(R.id.base_toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.base_tab_layout)
    protected TabLayout tabLayout;

    @Bind(R.id.base_title_tab_layout)
    protected TabLayout titleTabLayout;

    private boolean showCheck() {
        return showCheck == 1002;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_search:
                currentFragment.showSearchLayout(true);
                break;
            case R.id.menu_ok:
                //组织数据
                //得到各tab中所选中的所有数据
                if (refObject == null) {
                    refObject = new RefObject();
                }
                AbsSelectItemFragment fragment;
                for (int i = 0; i < fragmentList.size(); i++) {
                    fragment = fragmentList.get(i);
                    switch (i) {
                        case INDEX_BUSINESS:
                            if (fragment.isAdded()) {
                                refObject.setOpportunityList(fragment.getSelectData());
                            }
                            break;
                        case INDEX_CUSTOMER:
                            if (fragment.isAdded()) {
                                refObject.setAccountList(fragment.getSelectData());
                            }
                            break;
                        case INDEX_CONTACT:
                            if (fragment.isAdded()) {
                                refObject.setContactList(fragment.getSelectData());
                            }
                            break;
                        case INDEX_CLUE:
                            if (fragment.isAdded()) {
                                refObject.setLeadList(fragment.getSelectData());
                            }
                            break;
                    }
                }
                // If any selected customer still has address type 0, a toast asks for an address
                // and the page stays open with no result. The flag means an address is missing.
                if (refObject.getAccountList() != null) {
                    boolean hasAddress = false;
                    for (CustomerObject customerObject : refObject.getAccountList()) {
                        if (customerObject.getAddressType() == 0) {
                            showToast("请选择客户地址");
                            hasAddress = true;
                            break;
                        }
                    }
                    if (hasAddress) {
                        break;
                    }
                }
                Intent intent = new Intent();
                // The caller reads the merged RefObject under the "refObject" key.
                intent.putExtra("refObject", refObject);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        // Returns false for every item, including handled ones.
        return false;
    }

    public String[] titleArr = new String[]{"客户", "生意", "联系人", "线索"};

    private void createTab() {
        for (String title : titleArr) {
            SampleTextView stv = new SampleTextView(context);
            stv.setTextColor(getResources().getColorStateList(R.color.relation_tab_text_selector));
            stv.setText(title);
            stv.setGravity(Gravity.CENTER);
            tabLayout.addTab(tabLayout.newTab().setCustomView(stv));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //添加菜单
        if (showCheck()) {
            getMenuInflater().inflate(R.menu.menu_task_relation, menu);
        }
        return true;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRelationActivity.this.finish();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
        List<View> titleTabs = createTitleTabs();
        if (CollectionsUtil.isNotEmpty(titleTabs)) {
            for (View v : titleTabs) {
                titleTabLayout.addTab(titleTabLayout.newTab().setCustomView(v));
            }
        }
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.layout_task_ref;
    }

    /**
     * Shows the fragment at position and hides the others that were added. A fragment is added
     * lazily the first time it is shown, so hidden fragments keep their state.
     */
    private void selectFragment(int position) {
        AbsSelectItemFragment fragment;
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            fragment = fragmentList.get(i);
            if (i == position) {
                currentFragment = fragment;
                if (fragment.isAdded()) {
                    beginTransaction.show(currentFragment);
                } else {
                    beginTransaction.add(R.id.ll_container, currentFragment, "relation_" + i);
                }
            } else {
                if (fragment.isAdded()) {
                    beginTransaction.hide(fragment);
                }
            }
        }
        // Allowing state loss lets a tab switch after onSaveInstanceState go through without
        // throwing. The transaction may then be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }
}
