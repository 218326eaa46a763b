package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.SubObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts load as one full list with no paging, so only the pull-down OnRefreshListener is used.
 */
public class ContactSelectFragment extends AbsSelectItemFragment<ContactObject> implements
        YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>, NotifyListener<List<ContactObject>> {
    private String scope = "7";
    private ContactService contactService = new ContactService();
    private String searchType;
    private int departId;
    private DepartmentTypeModel model;
    private SubObject subObject;

    public static ContactSelectFragment getInstance(final ArrayList<ContactObject> contactObjects) {
        return getInstance(contactObjects, -1, -1);
    }

    public static ContactSelectFragment getInstance(final ArrayList<ContactObject> selectData,
                                                    int maxSelectCount,
                                                    int showStyle) {
        ContactSelectFragment fragment = new ContactSelectFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        bd.putInt("arg_intent_max_select_count_int", maxSelectCount);
        if (showStyle > 0) {
            bd.putInt("arg_intent_showstyle", showStyle);
        }
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public AbsSelectItemAdapter<ContactObject> createAdapter(Context context) {
        return new ContactSelectAdapter(context);
    }

    @Override
    public void configListViewRefreshListener(PullToRefreshListView listView) {
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        searchType = bundle.getString("serachType");
        try {
            // Only the value 123 builds the department filter. A null or non-numeric serachType
            // ends up in the catch and leaves subObject null, and the key really is spelt
            // "serachType".
            if (Integer.parseInt(searchType) == 123) {
                // -2 is used when DepartId is absent; the model must be present or model.getID()
                // throws a NullPointerException that is not caught.
                departId = bundle.getInt("DepartId", -2);
                model = (DepartmentTypeModel) bundle
                        .getSerializable("DepartmentTypeModel");
                subObject = new SubObject();
                subObject.type = departId;
                subObject.ID = model.getID();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invoke(List<ContactObject> result, Throwable t, String errMsg) {
        if (listView != null)
            listView.onRefreshComplete();
        dismissProgressDialog();
        if (result == null) {
            showEmptyView();
            if (errMsg != null) {
                showToast(errMsg);
            }
        } else {
            // The adapter is always cleared because every response holds the whole list.
            adapter.clear();
            adapter.mergeSelectedList(result, selectData);
            showEmptyView();
        }
    }

    @Override
    protected void searchOnline() {
        // The department filter only reaches search requests; the plain refresh below passes null.
        contactService.getContactList(this, scope, generateCondition(), subObject);
    }

    @Override
    public void onChange(int method, List<ContactObject> result, Throwable t, String errMsg, String responce,
                         RequestStatus mStatus, String error) {
        switch (method) {
            case 1:
                // The null check keeps a late callback from failing once the view is gone.
                if (listView != null)
                    listView.onRefreshComplete();
                invoke(result, t, errMsg);
                break;
            case 4:
                // A TypeToken keeps the List element type for Gson, which would otherwise build
                // generic maps.
                List<ContactObject> result1 = GsonUtils.JsonToObject(responce,
                        new TypeToken<List<ContactObject>>() {
                        }.getType());
                invoke(result1, t, errMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        if (isInSearchMode()) {
            searchOnline();
        } else {
            contactService.getContactList(this, scope, null);
        }
    }

    @Override
    public void onPreviewItemClick(int position) {
        ContactObject object = getAdapter().getItem(position);
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("contactId", object.id);
        startActivity(intent);
    }
}
