package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFunctionListFragmentAct;
import com.galnovex.cysatec.base.BaseListPresenterInterface;
import com.galnovex.cysatec.bean.customer.DefaultUserDefineFactory;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.business.BusinessCustomerReportActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customerhighsea.ExcessResponsibleCustomerListActivity;
import com.galnovex.cysatec.customerhighsea.TurnHighSeaActivity;
import com.galnovex.cysatec.filter.config.FilterCommandFactory;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.wiget.BaseFilterPopupWindow;
import com.galnovex.cysatec.filter.wiget.FilterPopupWindow;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.BadgeActionProvider;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Customer list screen: group tabs pick scope and concern, view-mode tabs pick list, card or map,
 * and the filter popup adds further conditions; all three merge into customerListParams before
 * each request.
 */
public class CustomersListActivity extends BaseFunctionListFragmentAct implements BaseListPresenterInterface<ListModeBean>,
        BadgeActionProvider.OnBadgeClickListener {

    private CustomerCommonListFragment listFragment;
    private CustomerCardListFragment cardFragment;
    private CustomerMapFragment mapFragment;
    protected static final int DRAGTOREQUEST = 0x70;
    public final static int REPORTTYOE = 0x1;
    private MenuItem badgeMenuItem;
    private AbsBaseCustomerListFragment.CustomerListParams customerListParams;
    private CustomersListSimilarModel model;
    private int seaCount ;
    private BadgeActionProvider mActionProvider;
    private int isShow ;
    private int isLink;


    /**
     * Keys are view-mode keys: "1" list, "3" card, "2" map, matching the switches in
     * updateFragment and changeViewPage.
     */
    private HashMap<String, Integer> drawableMap = new HashMap<String, Integer>() {{
        put("1", R.drawable.customer_drawbal_left);
        put("3", R.drawable.customer_drawbal_left_card);
        put("2", R.drawable.customer_drawbal_left_map);
    }};

    @Override
    public HashMap<String, Integer> getDrawableMap() {
        return drawableMap;
    }


    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);

    }

    @Override
    @NonNull
    protected BaseListPresenterInterface getBaseListPresenterInterface() {
        return this;
    }

    @Override
    protected void customConfig() {

        customerListParams = new AbsBaseCustomerListFragment.CustomerListParams();
        model = new CustomersListSimilarModel();
    }

    @Override
    protected void onTabClickListener(View v, ListModeBean listModeBean) {

        String currentTabKey = model.getCurrentTabKey();
        // Re-selecting the current group does nothing, so no request is cancelled and no fragment
        // is cleared. currentTabKey starts as "" in the model, so it is never null here.
        if (currentTabKey.equals(listModeBean.getKey())) {
            return;
        }

        // Cancels the in-flight request tagged "customer_list" so a late reply for the old group
        // cannot fill the new one.
        HttpUtil.cancel("customer_list");
        //重置Fiter
        filterPopupWindow.reset();
        filterPopupWindow.configFilterCommandList(listModeBean.getLabel());

        //如果点击前的Tab是全部
        if (currentTabKey.equals("1")) {
            StatService.trackCustomKVEvent(mContext,"CRM_kehu_0006", null);
        }
        // The fragment of the current view mode is cleared, whatever the group.
        if ("1".equals(model.getCurrentViewModeType()) && listFragment != null) {
            listFragment.clear();
        }

        if (currentTabKey.equals("3")) {
            StatService.trackCustomKVEvent(mContext,"CRM_kehu_0008", null);
        }
        if ("3".equals(model.getCurrentViewModeType()) && cardFragment != null) {
            cardFragment.clear();
        }

        if (currentTabKey.equals("2")) {
            StatService.trackCustomKVEvent(mContext,"CRM_kehu_0007", null);
        }
        if ("2".equals(model.getCurrentViewModeType()) && mapFragment != null) {
            mapFragment.clear();
        }



        // The new key must be stored before callFragmentRequest, which reads it through
        // updateCustomerListParams.
        model.setCurrentTabKey(listModeBean.getKey());
        callFragmentRequest();
    }


    /**
     * 根据客户选项的key值,捕生参数
     * @param titleKey
     */
    protected void formatTypeAndConcern(String titleKey) {
        // Falls back to scope 7 and concern 0 for any key outside "1" to "7". Group "2" is the
        // only one that forces concern to 1. Group "7" is the only one that sends IsPool "1".
        int scope = 7;
        int isConcern = 0;
        switch (titleKey){
            case "1":
                scope = 7;
                isConcern = 0;
                initFrozenFilter("0",true);

                break;

            case "2":
                scope = 7;
                isConcern = 1;
                initFrozenFilter("0",false);

                break;

            case "3":
                scope = 1;
                isConcern = 0;
                initFrozenFilter("0",false);
                break;

            case "4":
                scope = 4;
                isConcern = 0;
                initFrozenFilter("0",false);
                break;

            case "5":
                scope = 2;
                isConcern = 0;
                initFrozenFilter("0",false);
                break;

            case "6":
                scope = 7;
                isConcern = 0;
                initFrozenFilter("0",false);

                break;

            case "7":
                scope = 3;
                isConcern = 0;
                initFrozenFilter("1",false);
                break;

        }
        customerListParams.setScope(scope);
        customerListParams.setIsConcern(isConcern);
    }

    /**
     * Must run after formatTypeAndConcern, since it reads the concern flag that method has just
     * set.
     */
    protected void changeListParams() {
        customerListParams.setCommands(generateConds());

        customerListParams.setViewMode(model.getCurrentViewModeType());

        customerListParams.setTitleKey(model.getCurrentTabKey());
        //分组中的关注
        if (customerListParams.getIsConcern() != 1) {
            //筛选中的关注
            if (model.getFilterConcern() == 1) {
                customerListParams.setIsConcern(1);
            } else {
                customerListParams.setIsConcern(0);
            }
        }
    }

    /**
     * Replaces the default conditions in place. The list in the model is kept and emptied, never
     * swapped for a new one. Every group gets an IsPool condition, and only isFocus adds IsFocus
     * "1".
     */
    private void initFrozenFilter(String value,boolean isFocus) {
        List<ServerFilterCommand> defaultConditions = model.getDefaultConditions();
        defaultConditions.clear();
            ServerFilterCommand serverDongJieFilterCommand = new ServerFilterCommand("IsPool", 3, value, "");
            defaultConditions.add(serverDongJieFilterCommand);

        if(isFocus){
            ServerFilterCommand serverFilterCommand = new ServerFilterCommand("IsFocus", 3, "1", "");
            defaultConditions.add(serverFilterCommand);
        }
    }

    /**
     * Builds a new list on each call: default conditions first, then filter conditions, so the
     * model lists are never changed here.
     */
    protected List<ServerFilterCommand> generateConds() {

        List<ServerFilterCommand> list = new ArrayList<>();
        //默认添加的分组的条件
        List<ServerFilterCommand> defaultConditions = model.getDefaultConditions();
        if (!CollectionsUtil.isEmpty(defaultConditions)) {
            list.addAll(defaultConditions);
        }

        List<ServerFilterCommand> filterConditions = model.getFilterConditions();
        if (!CollectionsUtil.isEmpty(filterConditions)) {
            list.addAll(filterConditions);
        }

        return list;
    }

    protected void updateFragment() {

        // A null view mode matches no case, so no request is sent. Each case assumes its fragment
        // was created by changeViewPage.
        if (model.getCurrentViewModeType() == null) {
            return;
        }
        switch (model.getCurrentViewModeType()) {
            case "1":
                listFragment.sendRequest(customerListParams);
                break;
            case "3":
                cardFragment.sendRequest(customerListParams);
                break;
            case "2":
                mapFragment.sendRequest(customerListParams);
                break;
        }
    }

    @Override
    public FilterPopupWindow getFilterPopupWindow() {
        return new FilterPopupWindow(this, FilterCommandFactory.createCustomerFilterItemList(), new BaseFilterPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm(List<ServerFilterCommand> commands) {

                model.setFilterConditions(commands);

                boolean isSetConcern = false;
                // A "concern" command is taken out of the list passed to the filter, and the model
                // keeps that same list, so it is not sent as a filter condition. It comes back
                // only as the concern flag. The break right after remove avoids a
                // concurrent-modification error from the for-each loop.
                for (ServerFilterCommand serverFilterCommand : commands) {
                    //判断是否对其设置了关注
                    if (serverFilterCommand.getName().equals("concern")) {
                        model.setFilterConcern(1);
                        commands.remove(serverFilterCommand);
                        isSetConcern = true;
                        break;
                    }
                }
                if (!isSetConcern) {
                    model.setFilterConcern(0);   //添加筛选,取消关注
                }

                callFragmentRequest();
            }

            @Override
            public void onReset() {
                clearFilterConditions();

            }
        });
    }

    @Override
    protected void clearFilterConditions(){
        model.clearFilterConditions();
    }

    @Override
    public void requestConfig() {

        super.showProgressBar();

        // The progress bar is dismissed in both callbacks. On a null result nothing is built, not
        // even the default tabs.
        BaseUserDefineTabActivity.UserDefineUtil.getConfig(BaseUserDefineTabActivity.UserDefineUtil.UserDefineType.CUSTOMER_LIST_ALL, new HttpAsynCallback<UserDefineTabConfigObject>() {
            @Override
            public UserDefineTabConfigObject parseData(Gson gson, String data) {
                return gson.fromJson(data, UserDefineTabConfigObject.class);
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                CustomersListActivity.this.dismissProgressBar();
                if (result != null) {
                    List<ListModeBean> tabLists = result.getListEntries();
                    if (tabLists == null) {
                        tabLists = DefaultUserDefineFactory.getDefaultCustomerTabList();
                    }

                    // Takes the first entry even if it is not checked, so the current group can be
                    // one whose tab is hidden. An empty list throws here.
                    model.setCurrentTabKey(tabLists.get(0).getKey());
                    model.setCurrentViewModeType(null);

                    createTabViews(tabLists);
                    List<ListModeBean> viewModeList = result.getListMode();
                    if (viewModeList == null) {
                        viewModeList = DefaultUserDefineFactory.getDefaultCustomerViewModelList();
                    }
                    createViewModes(viewModeList);

                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                CustomersListActivity.this.dismissProgressBar();

                List<ListModeBean> tabLists = DefaultUserDefineFactory.getDefaultCustomerTabList();
                createTabViews(tabLists);
                List<ListModeBean> viewModeList = DefaultUserDefineFactory.getDefaultCustomerViewModelList();
                createViewModes(viewModeList);

                // On error the default tabs and view modes are used, so the screen stays usable,
                // and the error is also shown to the user.
                Toast.showToast(CustomersListActivity.this, exception.showErrorMessage());
            }
        });
    }

    protected void createViewModes(List<ListModeBean> listModeBeens) {

        List<View> mViewList = Utility.listNewInstance();
        for (int i = 0; i < listModeBeens.size(); i++) {
            TextView viewModeView = createViewModeView(listModeBeens.get(i));
            mViewList.add(viewModeView);
            // Only the first view mode is applied. This creates its fragment and sends the first
            // request through changeViewMode and changeViewPage.
            if (i == 0) {
                changeViewMode(listModeBeens.get(i));
            }
        }
        fillBrowseModeTabLayout(mViewList);
    }

    protected void changeViewMode(ListModeBean listModeBean) {
        String currentViewModeType = model.getCurrentViewModeType();
        // Same mode selected again: the fragment is kept and no params are rebuilt.
        if (!TextUtils.isEmpty(currentViewModeType) && currentViewModeType.equals(listModeBean.getKey())) {
            return;
        }
        model.setCurrentViewModeType(listModeBean.getKey());
        updateCustomerListParams();
        changeViewPage(listModeBean);
    }

    private void createTabViews(List<ListModeBean> listEntries) {
        List<View> mViewList = Utility.listNewInstance();
        // The default conditions follow the first entry, checked or not, and are rebuilt on every
        // pass with the same result each time. Only checked entries get a tab.
        for (int i = 0; i < listEntries.size(); i++) {
            // 默认条件按第一个分组设置
            ListModeBean firstModeBean = listEntries.get(0);
            if (firstModeBean.getKey().equals("7")) {
                initFrozenFilter("1", false);
            } else if (firstModeBean.getKey().equals("1")) {
                initFrozenFilter("0", true);
            } else {
                initFrozenFilter("0", false);
            }
            ListModeBean listModeBean = listEntries.get(i);
            if (listModeBean.isChecked()) {
                TextView textView = createTitleView(listModeBean);
                mViewList.add(textView);
            }
        }
        fillCategoryTabLayout(mViewList);
    }

    @Override
    protected void onTitleTabSelected(TabLayout.Tab tab) {
    }

    @Override
    protected void onCategoryTabSelected(TabLayout.Tab tab) {

        TextView textView = (TextView) tab.getCustomView();
        // Each tab's custom view carries its ListModeBean as the tag, which createTitleView and
        // createViewModeView rely on.
        ListModeBean listModeBean = (ListModeBean) textView.getTag();
        onTabClickListener(textView, listModeBean);
    }

    @Override
    protected void onBrowseModeTabSelected(TabLayout.Tab tab) {

        TextView textView = (TextView) tab.getCustomView();
        ListModeBean listModeBean = (ListModeBean) textView.getTag();
        changeViewMode(listModeBean);
    }

    @Override
    public List<View> getTitleTabCustomViews() {
        List<View> mViewList = Utility.listNewInstance();
        TextView textView = new TextView(this);
        textView.setText("客户");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setTextColor(getResources().getColor(R.color.white));
        mViewList.add(textView);
        return mViewList;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_customer_list;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuId = item.getItemId();
        switch (menuId) {
            case R.id.menu_add:
                StatService.trackCustomKVEvent(mContext,"CRM_kehu_0004", null);
                new CustomerAddPermissionModel.PowerBuild().setmContext(this)
                        .setForResult(false)
                        .setNeedFinish(false).build();

                break;
            case R.id.menu_chart:
                StatService.trackCustomKVEvent(mContext,"CRM_kehu_0003", null);
                Intent intent_report = new Intent(this, BusinessCustomerReportActivity.class);
                intent_report.putExtra("type", REPORTTYOE);
                startActivity(intent_report);
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The sea item is made visible here and then hidden or shown by initSeaButton once an
        // ACTION_SEA event arrives.
        badgeMenuItem = menu.findItem(R.id.menu_sea).setVisible(true);
        mActionProvider = (BadgeActionProvider) MenuItemCompat.getActionProvider(badgeMenuItem);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void changeViewPage(ListModeBean listModeBean) {
        if ("1".equals(listModeBean.getKey())) {
            model.setPreviousViewModeType("1");
            listFragment = CustomerCommonListFragment.getInstance(customerListParams, false);
            replaceFragments(listFragment);
        } else if (listModeBean.getKey().equals("3")) {
            model.setPreviousViewModeType("3");
            customerListParams.setViewMode("3");
            cardFragment = CustomerCardListFragment.getInstance(customerListParams, false);
            replaceFragments(cardFragment);
        } else if (listModeBean.getKey().equals("2")) {
            // Map mode reuses the adapter data of the mode shown before it. That earlier fragment
            // must still exist, or getAdapterData fails on null.
            if ("1".equals(model.getPreviousViewModeType())) {
                mapFragment = CustomerMapFragment.getInstance(listFragment.getAdapterData(), customerListParams);
            } else if ("3".equals(model.getPreviousViewModeType())) {
                mapFragment = CustomerMapFragment.getInstance(cardFragment.getAdapterData(), customerListParams);
            } else {
                mapFragment = CustomerMapFragment.getInstance(null, customerListParams);
            }
            replaceFragments(mapFragment);
        }
    }

    protected void updateCustomerListParams(){
        formatTypeAndConcern(model.getCurrentTabKey());
        changeListParams();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_customer_categary:
                Intent intent = new Intent(this, CustomerSortDragActivity.class);
                startActivityForResult(intent, DRAGTOREQUEST);
                break;
            case R.id.iv_customer_form:
                Intent intentForm = new Intent(this,CustomerTypeDragActivity.class);
                startActivityForResult(intentForm,DRAGTOREQUEST);
                break;
            case R.id.btn_selected:
                filterPopupWindow.showAsDropDown(ll_button);
                break;
            case R.id.btn_search:
                Intent searchIntent = new Intent(this, CustomerListSearchActivity.class);
                searchIntent.putExtra(KeyConstant.KEY_CUSTOMER_SEARCH_TYPE_STRING, model.getCurrentViewModeType());
                // Params are rebuilt first so the search screen gets the current group and filter
                // state.
                updateCustomerListParams();
                searchIntent.putExtra("key_customer_request_param",customerListParams);
                startActivity(searchIntent);
                break;
        }
    }


    /**
     * 客户事件回调
     *
     * @param customerEvent
     */
    @Subscribe
    public void onUpdate(CustomerEvent customerEvent) {
        if (customerEvent == null)
            return;
        if (CustomerEvent.ACTION_UPDATE_STRING.equals(customerEvent.getAction())) {
            callFragmentRequest();
        } else if (CustomerEvent.ACTION_SEA_STRING.equals(customerEvent.getAction())) {
            isShow = customerEvent.getIsShow();
            seaCount = customerEvent.getSeaCount();
            isLink = customerEvent.getIsLink();
            initSeaButton(isShow,seaCount);
        } else if (CustomerEvent.ACTION_CHANGE_SEA_STRING.equals(customerEvent.getAction())){

            int chargeHighSeaCount = customerEvent.getChargeHighSeaCount();
            // Reduces the cached sea count by the number moved, then redraws the badge with the
            // last isShow value.
            seaCount = seaCount-chargeHighSeaCount;
            initSeaButton(isShow,seaCount);
        }

    }

    /**
     * Does nothing before onCreateOptionsMenu has set the provider. When isShow is not 1 the item
     * is hidden and the badge reset to "0".
     */
    private void initSeaButton(int isShow, int count) {
        if(mActionProvider != null){
            if(isShow  == 1){
                initViewActionProvider(count);
            }else {
                mActionProvider.setBadge("0");
                badgeMenuItem.setVisible(false);
            }
        }
    }

    private void initViewActionProvider(int count) {
        mActionProvider.setVisibleImage();
        badgeMenuItem.setVisible(true);
        // Badge text: 150 shows "99+", 42 shows "42", and 0 or a negative count shows "0".
        if(count >= 100){
            mActionProvider.setBadge("99+");
        }else if(count > 0 &&  count < 100){
            mActionProvider.setBadge(count+ "");
        }else {
            mActionProvider.setBadge("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // After a reorder screen returns OK, the tab config is fetched again so the new order
            // and selection are rebuilt.
            if (requestCode == DRAGTOREQUEST) {
                requestConfig();
            }
        }

        // Every result is passed on to the filter popup, whatever the request code.
        filterPopupWindow.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void callFragmentRequest() {
        updateCustomerListParams();
        updateFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus change and assumes the menu is already built. The provider is
        // dereferenced without a null check.
        mActionProvider.setIcon(R.drawable.icon_gonghai);
        mActionProvider.setOnClickListener(0,this);
    }

    @Override
    public void seaOnClick(int what) {
        User user = Preferences.getUserInfo(this);
        StatService.trackCustomKVEvent(mContext, "CRM_kehu_0002", null);
        // The sea entry only opens a screen when the last ACTION_SEA event set isLink to 1.
        // Masters get the excess list; others get the transfer screen with the cached count.
        if (isLink == 1){
            if (Preferences.getIsMaster() == 1){//1是管理员
                Intent intent = new Intent(this,ExcessResponsibleCustomerListActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this,TurnHighSeaActivity.class);
                intent.putExtra("over",seaCount);
                intent.putExtra("userId",user.user_id);
                startActivity(intent);
            }
        }else {
            Toast.showToast(this,getString(R.string.sea_customer_off));
        }

    }

}
