/*
 * Customer version of the participant list. It supplies the endpoint constants and the adapter,
 * loads the owner and participants for the customer id taken from the arguments, and saves
 * participant changes. A load fills the inherited principal and participant lists, then hands the
 * adapter one merged list. Long presses and the edit action do nothing until an owner has been
 * loaded. Saving sends only participant ids.
 */
package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.PopupWindow;

import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.ParticipateObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.participate.adapter.CustomerParticipateAdapter;
import com.galnovex.cysatec.participate.adapter.NewParticipateAdapter;
import com.galnovex.cysatec.participate.bean.MailObjectProcessFactory;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;

import java.io.Serializable;
import java.util.List;

/**
 * 客户详情的“参与人”页：负责人和参与人列表；负责人可长按移除参与人、改参与人。
 */
public class CustomerParticipateListFragment extends ParticipateParentListFragment {

    private CustomerService customerService = new CustomerService();

    public static CustomerParticipateListFragment newInstance(ArgumentData data) {
        CustomerParticipateListFragment fragment = new CustomerParticipateListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", data.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Read after the base class handles the bundle, so this value replaces whatever the base
        // set. It stays a string and is parsed to an int on each request, and Integer.parseInt
        // throws on a non-numeric id.
        id = bundle.getString("customerId");
    }

    @NonNull
    @Override
    protected NewParticipateAdapter getAdapter() {
        return new CustomerParticipateAdapter(mActivity);
    }

    @Override
    protected String getModifyParticipateAPI() {
        return Constants.CUSTOMER_MODIFY_OWNER();
    }

    @NonNull
    @Override
    protected String getRequestAPI() {
        return Constants.GET_CUSTOMER_PARTICIPATE();
    }

    @NonNull
    @Override
    protected String getDeleteParticipateAPI() {
        return Constants.CUSTOMER_DELETE_RELUSERS();
    }

    @Override
    protected void getRequstData(String id) {
        // Skips the request when the fragment is detached or no id was supplied, since the
        // callback touches the UI and parseInt would throw on null.
        if (!isAdded() || id == null) {
            return;
        }
        customerService.getParticipateList(new YYCallback<ParticipateObject>() {
            @Override
            public void invoke(ParticipateObject result, Throwable t, String errMsg) {
                // The refresh spinner is stopped before the result is checked, so it stops on both
                // success and failure.
                if (iRefreshListenerIsNotNull())
                    mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                if (result == null) {
                    // The toast needs both a server message and an attached fragment. A failure
                    // without a message is silent and leaves the previous list on screen.
                    if (errMsg != null && isAdded())
                        Toast.showToast(getHostActivity(), errMsg);
                    return;
                }
                addMailObjectToPrinciple(result.owner);
                // A null participant list becomes an empty list, so the merge below always
                // receives a list.
                setParticipateList(result.relUsersList == null ? Utility.<MailObject>listNewInstance() : result.relUsersList);
                // The adapter's whole data set is replaced with the list merged from the two lists
                // just stored.
                participateAdapter.setNewData(MailObjectProcessFactory.getPrincipalAppendParticipate(getPrincipleList(), getParticipateList()));
            }
        }, Integer.parseInt(id));
    }

    @Override
    protected void submitParticipates() {
        // Only the ids from the participant list are sent, in list order; the principal list is
        // not included.
        List<Integer> relUsers = Utility.listNewInstance();
        for (MailObject m : getParticipateList()) {
            relUsers.add(m.id);
        }
        customerService.submitParticipates(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable t, String errMsg) {
                // The save reply may arrive after the fragment has gone; in that case no toast is
                // shown.
                if (!isAdded())
                    return;
                // The Boolean result may be null. A null or false result with no message gives no
                // feedback at all.
                if (result != null && result) {
                    Toast.showToast(getHostActivity(), "保存成功");
                } else if (errMsg != null) {
                    Toast.showToast(getHostActivity(), errMsg);
                }
            }
        }, Integer.parseInt(id), relUsers);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // 第 0 行是负责人；只有负责人本人能移除参与人
        if (position <= 0 || getPrincipleList().isEmpty() || getPrincipleList().get(0) == null)
            return;
        // The comparison uses the user id stored in Preferences for the host activity.
        if (getPrincipleList().get(0).id == Preferences.getInstance(getHostActivity()).getUserId()) {
            deletePerson(position);
        }
    }

    /**
     * 打开同事选择，改参与人；选择结果以 PARTICIPATES 返回，由基类保存。
     */
    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // Without a loaded owner there is no owner id to pass, so nothing opens.
        if (getPrincipleList().isEmpty() || getPrincipleList().get(0) == null)
            return;
        Intent intent = new Intent(getHostActivity(), CommonMailListActivity.class);
        // The participant list is cast to Serializable, and the cast throws if the list is not
        // serializable. PARTICIPATES is used both as the type extra and as the request code.
        intent.putExtra("list", (Serializable) getParticipateList());
        intent.putExtra("owner", getPrincipleList().get(0).id);
        intent.putExtra("type", PARTICIPATES);
        intent.putExtra("FromCustomerWhere", "FromDepartment");
        startActivityForResult(intent, PARTICIPATES);
    }

    @Override
    public void dismissPopupWindow(PopupWindow mPopupWindow) {
        // Closes the given popup; null is ignored.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
