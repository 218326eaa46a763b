package com.galnovex.cysatec.selectItem;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户信息的选择
 * */
public abstract class AbsSelectCustomInfoActivity extends AbsSingleSelectItemActivity<CustomObject> {

    /**
     * Optional extra filter for formatData; null from getPredicate keeps every item that passes
     * the other checks.
     */
    public interface Predicate<T> {
        boolean test(T t);
    }

    @Override
    public String parseToString(CustomObject object) {
        return object.getVal();
    }

    @Override
    public boolean parseEqual(CustomObject t1, CustomObject t2) {
        // Items are equal when their keys compare equal with ==.
        return t1.getKey() == t2.getKey();
    }

    @Override
    protected void requestData(boolean showRefreshIcon) {
        // The refresh indicator shows before the request and is dismissed in both the success and
        // error callbacks.
        postRefresh();
        getCustomList();
    }

    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return AbsSelectCustomInfoActivity.this.getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        // The custom attribute list is always requested for the "Task" object.
                        put("objName", "Task");
                    }
                };
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {

            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject object, Object tag) {
                dismissRefresh();
                // A null response leaves the adapter unchanged while the refresh indicator is
                // still dismissed.
                if (object != null) {
                    CustomList customObject = object.getAttrList();
                    List<CustomObject> listItems = getCustomObjectList(customObject);
                    // Raw items go through formatData before display, so deleted or stopped rows
                    // never reach the adapter.
                    listItems = formatData(listItems);
                    adapter.setNewData(listItems);
                }
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                dismissRefresh();
                Toast.showToast(context, e.showErrorMessage());
            }
        });
    }

    public Predicate<CustomObject> getPredicate() {
        return null;
    }

    /**
     * Never returns null; null or empty input gives an empty list.
     */
    public List<CustomObject> formatData(List<CustomObject> sourceList) {
        List<CustomObject> customObjectList = new ArrayList<CustomObject>();
        if (!CollectionsUtil.isEmpty(sourceList)) {
            for (CustomObject customObject : sourceList) {
                // Deleted items are always dropped; stopped items are dropped unless
                // filterAbuseData returns false.
                if(customObject.getIsDeleted()==0) {
                    if (customObject.getIsStop() == 0 || !filterAbuseData()) {
                        // Marks the earlier choice as selected, so it shows checked when the list
                        // is reloaded.
                        if(preSelect != null && parseEqual(preSelect,customObject)) {
                            customObject.selection = true;
                        }
                        if (getPredicate() != null) {
                            if (getPredicate().test(customObject)) {
                                customObjectList.add(customObject);
                            }
                        } else {
                            customObjectList.add(customObject);
                        }
                    }
                }
            }
        }
        return customObjectList;
    }

    /** 默认过滤已停用的数据，用于子类继承或者重写 */
    protected boolean filterAbuseData() {
        return true;
    }

    public abstract List<CustomObject> getCustomObjectList(CustomList customList);
}
