package com.galnovex.cysatec.participate;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.participate.adapter.NewParticipateAdapter;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 参与人父亲类
 *
 */

public abstract class ParticipateParentListFragment extends BaseCustomerFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseRefreshAdapter.OnItemLongClickListener {
    /**
     * These are compared against resultCode, not requestCode, in onActivityResult, so the picker
     * screens must return them as their result code.
     */
    protected static final int INCHARGE = 1002;
    protected static final int PARTICIPATES = 1003;
    @Bind(R.id.mListview)
    protected RecyclerView mListview;
    @Bind(R.id.SwipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected String id;
    private List<MailObject> mPrincipleList = Utility.listNewInstance();
    private List<MailObject> mParticipateList = Utility.listNewInstance();
    protected NewParticipateAdapter participateAdapter;
    protected MATCustomlistener matCustomlistener;

    @Override
    protected int getLayoutResId() {
        return R.layout.new_business_participate_list;
    }

    @Override
    public void setRefresh(final boolean refresh) {
        // Starts a load only when the spinner isn't already showing, so a pull already in progress
        // isn't requested twice.
        if (refresh && !swipeRefreshLayout.isRefreshing()) {
            onPullDownToRefresh();
        }
        // Posted so the spinner state is set after the layout is ready; calling it directly during
        // initialisation may not show the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refresh);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Lets the host activity refresh too before this list reloads.
        if(iRefreshListenerIsNotNull()){
            mIRefreshListener.onRefreshRelativeActivity();
        }
        onPullDownToRefresh();
    }

    @Override
    protected void onPullDownToRefresh() {
        getRequstData(id);
    }

    public List<MailObject> getPrincipleList() {
        return mPrincipleList;
    }

    public void setPrincipleList(List<MailObject> mPrincipleList) {
        this.mPrincipleList = mPrincipleList;
    }

    /**
     * Only one person in charge is kept: the list is cleared before the new entry is added.
     */
    protected void addMailObjectToPrinciple(MailObject mailObject) {
        getPrincipleList().clear();
        getPrincipleList().add(mailObject);
    }

    public List<MailObject> getParticipateList() {
        return mParticipateList;
    }

    public void setParticipateList(List<MailObject> param) {
        this.mParticipateList = param;
    }

    public void getInitView() {
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        participateAdapter = getAdapter();
        mListview.setAdapter(participateAdapter);
        mListview.setLayoutManager(getLinearLayoutManager());
        mListview.setHasFixedSize(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The refresh colours are applied again here; setRefresh(true) must come last because it
        // needs the adapter and listener set up.
        participateAdapter.setOnItemLongClickListener(this);
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        setRefresh(true);
    }

    protected void deletePerson(final int position) {
        iAlertDialog.showAlertDialog(getHostActivity(), getHostActivity().getResources().getString(R.string.removal_of_the_participant), new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {

                        // The item is looked up by position when the user confirms, so if the list
                        // changed while the dialog was open this may be a different person.
                        deleteParticipate(participateAdapter.getItem(position).getMailObject(), position);
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                }
        );
    }

    protected void deleteParticipate(@NonNull MailObject object, final int position) {
        requstDelCustomerParticipate(id, object.id, position);
    }

    /**
     * The "ID" parameter is the record id and "user" is the participant's id. On success the row
     * at the original position is removed from the adapter.
     */
    protected void requstDelCustomerParticipate(final String id, final int objId, final int position) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> pamas = new HashMap<String, String>();
                pamas.put("ID", id);
                pamas.put("user", String.valueOf(objId));
                return pamas;
            }

            @Override
            public String getBaseUrl() {
                return getDeleteParticipateAPI();
            }

            @Override
            public Object getTag() {
                // This is the anonymous HttpParamsComble's class name, not the fragment's, so it
                // cannot be used to cancel this fragment's requests by name.
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String json) {
                return json;
            }

            @Override
            public void onAsynSuccess(String s, Object o) {
                Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.remove_success));
                participateAdapter.removePaticipate(position);
            }

            @Override
            public void onAsynError(HttpException e, Object o) {
                Toast.showToast(getHostActivity(), e.showErrorMessage());
            }

        });
    }

    @NonNull
    protected abstract NewParticipateAdapter getAdapter();

    @Override
    protected void initView() {
        getInitView();
    }

    protected abstract String getModifyParticipateAPI();

    @NonNull
    protected abstract String getRequestAPI();

    @NonNull
    protected abstract String getDeleteParticipateAPI();

    protected abstract void getRequstData(String id);

    protected abstract void submitParticipates();

    @Override
    public void scrollTop() {
        mListview.smoothScrollToPosition(0);
    }

    protected List<MailObject> tem;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PARTICIPATES replaces the whole participant list. An empty result is stored but not
        // shown or submitted.
        if (resultCode == PARTICIPATES) {
            if (data != null) {
                setParticipateList((List<MailObject>) data.getSerializableExtra("IS_P"));
                if (getParticipateList().size() > 0) {

                    participateAdapter.updateList(PARTICIPATES, getParticipateList());
                    submitParticipates();
                }
            }
        } else {
            if (resultCode == INCHARGE) {
                if (data != null) {
                    // Kept in a field because submitIncharge reads tem.get(0) later, when the
                    // request is built.
                    tem = (List<MailObject>) data.getSerializableExtra("IS_G");
                    // Submits only when the chosen person differs from the current one. An empty
                    // principle list counts as a change.
                    if (tem != null
                            && tem.size() > 0 && (getPrincipleList().isEmpty()
                            || tem.get(0).id != getPrincipleList().get(0).id)) {
                        setPrincipleList(tem);
                        participateAdapter.updateList(INCHARGE, getPrincipleList());
                        submitIncharge();
                    }
                }
            }
        }
    }

    /**
     * Sends the new person in charge from tem. On success it reopens MainActivity and finishes
     * this host, so this screen does not refresh itself.
     */
    protected void submitIncharge() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> pamas = new HashMap<String, String>();
                pamas.put("ID", id);
                pamas.put("user", String.valueOf(tem.get(0).id));
                return pamas;
            }

            @Override
            public String getBaseUrl() {
                return getModifyParticipateAPI();
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String json) {
                return json;
            }

            @Override
            public void onAsynSuccess(String s, Object o) {
                Intent intent = new Intent(getHostActivity(),
                        MainActivity.class);
                startActivity(intent);
                getHostActivity().finish();
                Toast.showToast(getHostActivity(), R.string.change_successful);
            }

            @Override
            public void onAsynError(HttpException e, Object o) {
                Toast.showToast(getHostActivity(), e.showErrorMessage());
            }
        });
    }

    public void setMATCustomlistener(MATCustomlistener param) {
        this.matCustomlistener = param;
    }


    public interface MATCustomlistener {
        void matGroupCallback();

        void matTelephoneCallback();
    }

}
