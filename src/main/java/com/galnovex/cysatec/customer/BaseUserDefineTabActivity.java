package com.galnovex.cysatec.customer;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mobeta.android.dslv.DragSortListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.DragListAdapter;
import com.galnovex.cysatec.newcustomer.MessageFactory;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that lets the user reorder list entries by dragging, and optionally check them, then
 * saves them as a user-defined config keyed by getRequestType().
 */
public abstract class BaseUserDefineTabActivity extends AbsBaseFragmentActivity {
    private DragSortListView listView;

    protected DragListAdapter listDragAdapter;
    /**
     * The server snapshot. The adapter is given clones, so edits in the list never change this
     * copy, and validateChange can compare against it.
     */
    protected List<ListModeBean> mInitialData;
    /**
     * Guards against double taps while a save is in flight. It is cleared on every exit path of a
     * save.
     */
    private boolean isSaving;

    @Override
    protected void setUpView(View rootView) {
        initViewAndTitle();
        initAdapter();
        requestConfig();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_customer_draglist;
    }

    private void initViewAndTitle() {
        TextView tv_dragList_title = (TextView) findViewById(R.id.tv_draglist_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (DragSortListView) findViewById(R.id.list_dsl);

        String title = setTitle();
        if (!TextUtils.isEmpty(title)) {
            tv_dragList_title.setText(title);
        }
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.nav_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initAdapter() {
        boolean isCheck = isNeedCheck();
        listDragAdapter = new DragListAdapter(this, isCheck);

        listView.setAdapter(listDragAdapter);
        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);
    }

    private void requestConfig() {
        getConfig();
    }

    public String setTitle() {
        return "";
    }

    protected boolean isNeedCheck() {
        return false;
    }

    public void clickConfirm(View view) {
        confirm(view);
    }

    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // When the drop target is past the end after removing the item, the item is
                    // appended instead. Example: moving index 2 to 4 in a five-item list removes
                    // one item, leaves four, and appends it.
                    if (from != to) {
                        ListModeBean item = listDragAdapter.getData().remove(from);
                        if (to < listDragAdapter.getData().size()) {
                            listDragAdapter.getData().add(to, item);
                        } else {
                            listDragAdapter.getData().add(item);
                        }
                        listDragAdapter.notifyDataSetChanged();

                        // Keeps the list view's checked states aligned with the reordered data.
                        listView.moveCheckState(from, to);
                    }
                }
            };

    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    listDragAdapter.getData().remove(which);
                    listDragAdapter.notifyDataSetChanged();
                    listView.removeCheckState(which);
                }
            };

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    public final void getConfig() {
        UserDefineUtil.getConfig(getRequestType(), new HttpAsynCallback<UserDefineTabConfigObject>() {

            @Override
            public UserDefineTabConfigObject parseData(Gson gson, String data) {
                return gson.fromJson(data, UserDefineTabConfigObject.class);
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                if (result == null) {
                    return;
                }
                mInitialData = getModeBeanList(result);
                if (CollectionsUtil.isEmpty(mInitialData)) {
                    showToast("没有找到对应数据");
                } else {
                    // Copies each item so drags and checks in the adapter do not change
                    // mInitialData.
                    ArrayList<ListModeBean> temp = new ArrayList();
                    for (ListModeBean listModeBean : mInitialData) {
                        temp.add((ListModeBean) listModeBean.clone());
                    }
                    listDragAdapter.setNewData(temp);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                handleError(exception);
            }
        });
    }

    private void handleError(HttpException exception) {
        Toast.showToast(this, exception.showErrorMessage());
    }

    protected void handleModifySuccessAction() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void confirm(View view) {
        onChangeComplete(view);
    }

    private void onChangeComplete(View view) {
        // A true from validateChange means "stop here" (a snackbar was shown or the screen
        // finished), so the flag is released without saving.
        if (!isSaving) {
            isSaving = true;
            if (validateChange(view)) {
                isSaving = false;
            } else {
                saveConfig();
            }
        }
    }

    /**
     * Returns true when no save should happen, despite the name. That covers nothing checked,
     * checkable data left unchanged (the screen just finishes), and non-checkable data left
     * unchanged. It relies on ListModeBean equality.
     */
    private boolean validateChange(View view) {
        boolean valid = true;

        List<ListModeBean> result = listDragAdapter.getData();
        if (listDragAdapter.isShowChecked()) {
            boolean noChecked = true;
            for (ListModeBean customerSortEnty : result) {
                if (customerSortEnty.isChecked()) {
                    noChecked = false;
                    break;
                }
            }
            if (noChecked) {
                MessageFactory.createCustomerSnack(Snackbar.make(view, R.string.CUSTOMER_DRAG_LIST_NO_UDATA, Snackbar.LENGTH_SHORT)).show();
                return valid;
            }
            if (result.equals(mInitialData)) {
                finish();
                return valid;
            }
        } else if (mInitialData == null || result.equals(mInitialData)) {
            MessageFactory.createCustomerSnack(Snackbar.make(view, R.string.no_execute_change, Snackbar.LENGTH_SHORT)).show();
            return valid;
        }

        return false;
    }

    private void saveConfig() {
        showProgressBar();
        UserDefineUtil.saveConfig(getRequestType(), listDragAdapter.getData(), new HttpAsynCallback<UserDefineTabConfigObject>() {
            @Override
            public UserDefineTabConfigObject parseData(Gson gson, String data) {
                // The save response body is not parsed; success handling needs no payload.
                return null;
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject tabConfigObject, Object tag) {
                // Both callbacks reset isSaving, so the user can try again after an error.
                isSaving = false;
                dismissProgressBar();
                handleModifySuccessAction();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                isSaving = false;
                dismissProgressBar();
                handleError(exception);
            }
        });
    }

    protected abstract List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result);

    public abstract UserDefineUtil.UserDefineType getRequestType();

    public static class UserDefineUtil {
        public static final String REQUEST_KEY_PACKAGE_NAME_STRING = "pageName";
        public static final String REQUEST_KEY_CONFIG_STRING = "config";
        public static final String REQUEST_KEY_CONFIG_NAME_STRING = "configName";
        public static final String REQUEST_KEY_VALUE_STRING = "value";

        public static final String APP_SCHEDULE_LIST = "appScheduleList";
        public static final String APP_TASK_LIST = "appTaskList";

        /**
         * Each type names a server page (packageName) and the config keys to load or save. A
         * comma-separated configName requests several keys at once.
         */
        public enum UserDefineType {
            CUSTOMER_LIST_TAB("appAccountList", "listEntries"), // 客户列表，Tab
            CUSTOMER_LIST_VIEW_MODE("appAccountList", "listMode"), // 客户列表，显示模式
            CUSTOMER_LIST_ALL("appAccountList", "listMode,listEntries"), // 客户列表，显示模式+Tab选项
            CUSTOMER_DETAIL("appAccountSummary", "tabsDisplay"), // 客户详情
            TASK_LIST_TAB(APP_TASK_LIST, "listTaskAllStatus"), // 任务列表，Tab
            TASK_LIST_VIEW_MODE(APP_TASK_LIST, "listTaskModel"), // 任务列表，显示模式
            TASK_LIST_ALL(APP_TASK_LIST, "listTaskAllStatus,listTaskModel"), // 任务列表，Tab+显示模式
            TASK_DETAIL(APP_TASK_LIST, "viewTaskEntries"), // 任务详情
            SCHEDULE_LIST_TAB(APP_SCHEDULE_LIST, "scheduleListStatus"), // 拜访安排列表，Tab
            SCHEDULE_LIST_VIEW_MODE(APP_SCHEDULE_LIST, "scheduleListModel"), // 拜访安排列表，显示模式
            SCHEDULE_LIST_ALL(APP_SCHEDULE_LIST, "scheduleListModel,scheduleListStatus"), // 拜访安排列表，Tab+显示模式
            SCHEDULE_DETAIL(APP_SCHEDULE_LIST, "scheduleTabsDisplay");// 拜访安排详情
            private String packageName;
            private String configName;
            private String config;

            UserDefineType(String packageName, String configName, String config) {
                this.packageName = packageName;
                this.configName = configName;
                this.config = config;
            }

            UserDefineType(String packageName, String configName) {
                this.packageName = packageName;
                this.configName = configName;
            }

            /**
             * Serializes the key list as a JSON array; "listMode,listEntries" becomes
             * ["listMode","listEntries"]. config overrides configName when it is non-empty.
             */
            public String toList() {
                String s = TextUtils.isEmpty(config) ? configName : config;
                ArrayList<String> temp = new ArrayList<>(Arrays.asList(s.split(",")));
                return GsonUtils.ObjectToJson(temp);
            }
        }

        private static HashMap<String, String> createRequestConfigMap(final String packageName, final String configLists) {
            // Anonymous HashMap subclass; it captures the enclosing class and becomes a distinct
            // type.
            return new HashMap<String, String>() {
                {
                    put(REQUEST_KEY_PACKAGE_NAME_STRING, packageName);
                    put(REQUEST_KEY_CONFIG_STRING, configLists);
                }
            };
        }

        private static HashMap<String, String> createRequestSaveMap(final String packageName, final String configName, final List<ListModeBean> listModeBeanList) {
            return new HashMap<String, String>() {
                {
                    put(REQUEST_KEY_PACKAGE_NAME_STRING, packageName);
                    put(REQUEST_KEY_CONFIG_NAME_STRING, configName);
                    String listBeen = GsonUtils.ObjectToJson(listModeBeanList);
                    put(REQUEST_KEY_VALUE_STRING, listBeen);
                }
            };
        }

        public static HashMap<String, String> createConfigMapByType(UserDefineType userDefineType) {
            return createRequestConfigMap(userDefineType.packageName, userDefineType.toList());
        }

        public static HashMap<String, String> createSaveMapByType(UserDefineType userDefineType, List<ListModeBean> listModeBeanList) {
            // Saving always uses configName as the key, even for combined types whose name holds
            // several comma-separated keys.
            return createRequestSaveMap(userDefineType.packageName, userDefineType.configName, listModeBeanList);
        }

        @StringRes
        private static int getRequestConfigUrl() {
            return R.string.get_page_config;
        }

        @StringRes
        private static int getSaveUrl() {
            return R.string.set_customer_config_info;
        }

        public static void getConfig(UserDefineType userDefineType, HttpAsynCallback<UserDefineTabConfigObject> callback) {
            request(BaseApplication.getInstance().getString(getRequestConfigUrl()), createConfigMapByType(userDefineType), callback);
        }

        public static void saveConfig(UserDefineType userDefineType, List<ListModeBean> listModeBeanList, HttpAsynCallback<UserDefineTabConfigObject> callback) {
            request(BaseApplication.getInstance().getString(getSaveUrl()), createSaveMapByType(userDefineType, listModeBeanList), callback);
        }

        private static void request(final String url, final HashMap<String, String> dataMap, HttpAsynCallback<UserDefineTabConfigObject> callback) {
            HttpUtil.request(new HttpParamsComble() {
                @Override
                public HashMap<String, String> createParamsMap() {
                    return dataMap;
                }

                @Override
                public String getBaseUrl() {
                    return url;
                }

                @Override
                public Object getTag() {
                    // The URL also serves as the request tag, so all loads share one tag and all
                    // saves share another.
                    return url;
                }
            }, callback);
        }
    }
}
