package com.galnovex.cysatec.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.task.ScopeActEntity;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.bean.task.TaskPersonObject;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.PhoneConferenceActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.participate.adapter.NewParticipateAdapter;
import com.galnovex.cysatec.participate.adapter.TaskParticipateAdapter;
import com.galnovex.cysatec.participate.bean.MailObjectProcessFactory;
import com.galnovex.cysatec.participate.bean.MailObjectType;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.model.ParticipateModel;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务 参与人
 */

public class ParticipateTaskListFragment extends ParticipateParentListFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NewParticipateAdapter.MATCustomlistener {

    ParticipateModel participateModel;

    /**
     * This starts as an empty list. It is replaced wholesale by the picker result or by the server
     * reload, not edited in place.
     */
    private List<MailObject> mNotifyList = Utility.listNewInstance();

    public static ParticipateTaskListFragment newInstance(ArgumentData data) {
        ParticipateTaskListFragment customerParticipateListFragment = new ParticipateTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", data.getId());
        customerParticipateListFragment.setArguments(bundle);
        return customerParticipateListFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The task id is read back under the same "taskId" key that newInstance writes.
        id = bundle.getString("taskId");
    }

    @Override
    protected void initView() {
        super.initView();
        participateAdapter.setMATCustomlistener(this);
    }

    @Override
    @NonNull
    protected NewParticipateAdapter getAdapter() {
        return new TaskParticipateAdapter(mActivity);
    }


    @Override
    public void onItemLongClick(View view, final int position) {
        // Position 0 is never offered for removal. Only the user whose id equals the first
        // principal's id can remove anyone, and that principal's own row is always skipped.
        if (position > 0) {
            List<MailObject> cList = getPrincipleList();
            if (cList != null && cList.size() > 0 && cList.get(0).id == Preferences.getInstance(getHostActivity()).getUserId()) {
                final MailObjectType mailObjectType = participateAdapter.getItem(position);
                if (mailObjectType != null) {
                    if (mailObjectType.getMailObject().id != cList.get(0).id) {
                        // The section title decides which delete endpoint is called later, so
                        // these strings must match the titles the adapter gives its rows exactly.
                        if ("参与人".equals(mailObjectType.getTitle())) {
                            deletePerson(position, mailObjectType.getTitle(), getHostActivity().getResources().getString(R.string.removal_of_the_participant));
                        } else if ("知会人".equals(mailObjectType.getTitle())) {
                            deletePerson(position, mailObjectType.getTitle(), getHostActivity().getResources().getString(R.string.removal_of_the_notify));
                        }

                    }
                }
            }
        }
    }

    protected void deletePerson(final int position, final String title, String message) {
        iAlertDialog.showAlertDialog(getHostActivity(), message, new iAlertDialog.OnClickYesListener() {
            @Override
            public void onClickYes() {
                deleteParticipate(participateAdapter.getItem(position).getMailObject(), position, title);
            }
        }, new iAlertDialog.OnClickNoListener() {
            @Override
            public void onClickNo() {
                iAlertDialog.dismissDialog();
            }
        });
    }

    protected void deleteParticipate(MailObject object, int position, String title) {
        requstDelCustomerParticipate(id, object.id, position, title);
    }

    public List<MailObject> getNotifyList() {
        return mNotifyList;
    }

    public void setNotifyList(List<MailObject> mNotifyList) {
        this.mNotifyList = mNotifyList;
    }

    @NonNull
    @Override
    protected String getDeleteParticipateAPI() {
        return getString(R.string.task_delete_participant);
    }

    protected String getDeleteNotifyAPI() {
        return getString(R.string.task_delete_notify);
    }


    @NonNull
    @Override
    protected String getRequestAPI() {
        return getString(R.string.get_task_person_list);
    }

    @Override
    protected String getModifyParticipateAPI() {
        return getString(R.string.task_modify_owner);
    }

    @Override
    public void dismissPopupWindow(PopupWindow mPopupWindow) {
        // The argument is ignored. The fragment's own builder pop-up is dismissed if one exists.
        if(builder!=null){
            builder.dismiss();
        }
    }

    private void dismissPopupWindow() {
        dismissPopupWindow(null);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {

        // The coordinator layout's tag must hold a TaskDetailTopInfo, or this cast fails.
        TaskDetailTopInfo topInfo = (TaskDetailTopInfo) mCoordinatorLayout.getTag();
        ScopeActEntity scopeActEntity = topInfo.getScopeAct();
        View view = View.inflate(mActivity, R.layout.menu_task_participate_pop, null);

        TextView buss_change_fuze_tv = (TextView) view.findViewById(R.id.tv_change_incharge);
        TextView buss_add_canyu_tv = (TextView) view.findViewById(R.id.tv_change_inform_person);
        TextView callMeet = (TextView) view.findViewById(R.id.tv_call);
        TextView sendTv = (TextView) view.findViewById(R.id.tv_send);

        buss_change_fuze_tv.setOnClickListener(ParticipateTaskListFragment.this);
        buss_add_canyu_tv.setOnClickListener(ParticipateTaskListFragment.this);
        callMeet.setOnClickListener(ParticipateTaskListFragment.this);
        sendTv.setOnClickListener(ParticipateTaskListFragment.this);
        if (scopeActEntity != null) {
            // The add-notify entry and its divider are shown only when getOpNotify is 1. The
            // change-participant entry and its divider are shown only when getOpParticipant is 1.
            // When the scope entity is null, the layout's default visibility is kept.
            if (scopeActEntity.getOpNotify() == 1) {
                buss_add_canyu_tv.setVisibility(View.VISIBLE);
                $(view, R.id.tv_change_divider).setVisibility(View.VISIBLE);
            } else {
                buss_add_canyu_tv.setVisibility(View.GONE);
                $(view, R.id.tv_change_divider).setVisibility(View.GONE);
            }

            if (scopeActEntity.getOpParticipant() == 1) {
                buss_change_fuze_tv.setVisibility(View.VISIBLE);
                $(view, R.id.tv_call_divider).setVisibility(View.VISIBLE);
            } else {
                buss_change_fuze_tv.setVisibility(View.GONE);
                $(view, R.id.tv_call_divider).setVisibility(View.GONE);
            }
        }
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int hight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, hight);

        View menu = mCoordinatorLayout.findViewById(R.id.menu_right);
        menu.measure(width, hight);
        initPopupWindown(view);
        // The menu and the pop-up are both measured with UNSPECIFIED specs first, because
        // getMeasuredWidth is 0 until measure runs. The x offset lines the pop-up's right edge up
        // with three quarters of the menu's width: a 120 px menu and an 80 px pop-up give 120 / 4
        // * 3 - 80 = 10. Integer division happens before the multiply, so 122 / 4 * 3 is 90, not
        // 91.
        builder.showAsDropDown(menu, menu.getMeasuredWidth() / 4 * 3 - view.getMeasuredWidth(), 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_change_incharge:
                dismissPopupWindow();
                Intent intent = new Intent(context, CommonMailListActivity.class);
                // The picker gets the current participants as the selection, the owner id, and the
                // notify people as entries it may not change. In the notify branch below the roles
                // are swapped. Request codes 1003 and 1004 must match the codes handled in
                // onActivityResult.
                intent.putExtra("list", (Serializable) getParticipateList());
                // This assumes the principal list has at least one entry.
                intent.putExtra("owner", getPrincipleList().get(0).id);
                List<MailObject> temp = Utility.listNewInstance();
                temp.addAll(participateAdapter.getSpecificTypeData("知会人"));
                intent.putExtra("key_cant_modify_list", (Serializable) temp);
                intent.putExtra("type", 1003);
                intent.putExtra("FromCustomerWhere", "FromDepartment");
                startActivityForResult(intent, 1003);
                break;
            case R.id.tv_change_inform_person:
                dismissPopupWindow();
                intent = new Intent(getHostActivity(), CommonMailListActivity.class);
                intent.putExtra("list", (Serializable) getNotifyList());
                List<MailObject> temp2 = Utility.listNewInstance();
                temp2.addAll(participateAdapter.getSpecificTypeData("参与人"));
                intent.putExtra("key_cant_modify_list", (Serializable) temp2);
                intent.putExtra("type", 1004);
                startActivityForResult(intent, 1004);
                break;
            case R.id.tv_call:
                dismissPopupWindow();
                conference_call();
                break;
            case R.id.tv_send:
                dismissPopupWindow();
                // The host activity must implement IFetchDetailSummary and return a
                // TaskDetailTopInfo.
                TaskDetailTopInfo summaryInfo = (TaskDetailTopInfo) ((IFetchDetailSummary) getHostActivity()).getSummaryInfo();
                String nameStr = summaryInfo.getName();
                dismissPopupWindow();
                List<MailObject> pList = getParticipateList();
                // An empty participant list means there is nobody else to talk to, so no group is
                // created.
                if (pList == null || pList.size() == 0) {
                    com.galnovex.cysatec.common.Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.cant_not_talk_to_yourself));
                    return;
                }
                if (!TextUtils.isEmpty(nameStr)) {
                    // Each participant id is converted to a string for the group invite. The task
                    // name is passed as the group name.
                    final List<String> invites = Utility.listNewInstance();
                    for (MailObject m : pList) {
                        invites.add(String.valueOf(m.getId()));
                    }
                    IMChatManagerDecorator.getInstance().createChatGroupAndInvite(nameStr, invites, new IMCallBack() {
                        @Override
                        public void onSuccess(final Object o) {
                            if (o != null) {
                                final String chatgroupId = o.toString();
                                // The success callback may arrive off the UI thread and after the
                                // fragment has been detached. That is why it checks isAdded and
                                // starts the chat through runOnUiThread.
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                                            intent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
                                            intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                } else {
                    com.galnovex.cysatec.common.Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.backError));
                }
                break;
            default:
                dismissPopupWindow();
                break;
        }
    }

    private void conference_call() {
        dismissPopupWindow();

        List<MailObject> mailObjects = new ArrayList<>();
        List<MailObject> pList = getParticipateList();
        List<MailObject> cList = getPrincipleList();

        // The principal goes first, followed by every participant with its check flag cleared. A
        // total of 1 means only the principal is present. A total of 2 means exactly one other
        // person, so a direct call is started. Anything larger opens a conference.
        if (cList != null && cList.size() > 0) {
            mailObjects.add(cList.get(0));
        }
        for (MailObject mo : pList) {
            mo.isCheck = false;
            mailObjects.add(mo);
        }
        if (mailObjects.size() == 1) {
            com.galnovex.cysatec.common.Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.cant_not_talk_to_yourself));
        } else if (mailObjects.size() == 2) {
            ArrayList<TalkMember> members = new ArrayList<>();
            for (MailObject object : pList) {
                TalkMember member = new TalkMember();
                // Only participants with a valid mobile or telephone number become call members.
                // The phone set is the mobile when valid, otherwise the telephone number. If
                // nobody qualifies, nothing happens.
                if (Util.isMobileNum(object.mobile) || Util.isTelNum(object.phone)) {
                    member.setId(object.id);
                    member.setName(object.name);
                    member.setAvatar(object.avatar);
                    member.setPhone(Util.isMobileNum(object.mobile) ? object.mobile : object.phone);
                    member.setMemberType(0);
                    members.add(member);
                }
            }
            if (members.size() == 0) {
                return;
            }
            Intent intent = new Intent(getHostActivity(), TalkActivity.class);
            intent.putExtra("model", 1);
            intent.putParcelableArrayListExtra("members", members);
            startActivity(intent);
        } else if (mailObjects.size() > 2) {
            Intent intent = new Intent(getHostActivity(), PhoneConferenceActivity.class);
            intent.putExtra("list", (Serializable) mailObjects);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        // This switches on resultCode, not requestCode. The picker has to return 1003 or 1004 as
        // its result code, and any other result is ignored. The list is read before the switch, so
        // the same "IS_P" extra carries both kinds of result.
        List<MailObject> list = (List<MailObject>) data.getSerializableExtra("IS_P");
        switch (resultCode) {
            case 1003:
                setParticipateList(list);
                if (CollectionsUtil.isNotEmpty(getParticipateList())) {
                    for (MailObject object : getParticipateList()) {
                        // Every returned participant is reset to status -1 before the adapter
                        // refreshes and the list is saved.
                        object.setStatus(-1);
                    }
                }
                participateAdapter.updateList(1003, getParticipateList());
                submitParticipates();
                break;
            case 1004:
                setNotifyList(list);
                participateAdapter.updateList(1004, getNotifyList());
                submitInform();
                break;
            default:
                break;
        }
    }

    /*
    * 提交参与人
    * */
    @Override
    protected void submitParticipates() {
        showProgressBar();
        this.participateModel = new ParticipateModel();

        List<Integer> relUsers = Utility.listNewInstance();
        for (MailObject m : getParticipateList()) {
            relUsers.add(m.id);
        }
        // The model is rebuilt on each submit and holds the task id plus only the user ids. It
        // goes to the server as JSON under the single form key "param".
        this.participateModel.setTaskId(id);
        this.participateModel.setUserId(relUsers);

        HttpUtil.upload(new HttpParams() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.task_save_participant);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getParticipateModel(participateModel);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {

            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String data, Object tag) {
                dismissProgressBar();
                showToast("保存成功");
                getRequstData(id);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                showToast(exception.showErrorMessage());
                // A failed save still reloads the list, so the screen goes back to what the server
                // holds. A failed notify save does not reload.
                getRequstData(id);
            }
        });

    }

    /*
            * 提交知会人
            * */
    protected void submitInform() {
        showProgressBar();
        this.participateModel = new ParticipateModel();

        List<Integer> relUsers = Utility.listNewInstance();
        for (MailObject m : getNotifyList()) {
            relUsers.add(m.id);
        }
        this.participateModel.setTaskId(id);
        this.participateModel.setUserId(relUsers);

        HttpUtil.upload(new HttpParams() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.task_save_notify);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getParticipateModel(participateModel);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String data, Object tag) {
                dismissProgressBar();
                showToast("保存成功");
                getRequstData(id);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                showToast(exception.showErrorMessage());
            }
        });

    }

    /**
     * This wraps the model as JSON under the key "param", the only request field the save
     * endpoints receive.
     */
    private HashMap<String, String> getParticipateModel(ParticipateModel object) {
        HashMap<String, String> map = new HashMap<>();
        map.put("param", GsonUtils.ObjectToJson(object));
        return map;
    }

    @Override
    protected void submitIncharge() {
        showProgressBar();

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("ID", id);
                // The new owner is the first entry of the participant list. That list must not be
                // empty when this runs.
                map.put("OwnerID", String.valueOf(getParticipateList().get(0).id));
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getModifyParticipateAPI();
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String object, Object tag) {
                dismissProgressBar();
                // On success the host activity is replaced by the main screen and finished. The
                // toast uses the host activity after finish has been called on it.
                Intent intent = new Intent(getHostActivity(), MainActivity.class);
                startActivity(intent);
                getHostActivity().finish();
                Toast.showToast(getHostActivity(), R.string.change_successful);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                Toast.showToast(getHostActivity(), exception.showErrorMessage());
            }
        });
    }

    @Override
    protected void getRequstData(final String id) {
        // A reload can be triggered from network callbacks after the fragment is detached.
        // Returning here keeps getString and the adapter from being used without a host. An empty
        // task id skips the request entirely.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("TaskID", id);
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getRequestAPI();
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskPersonObject>() {
            @Override
            public TaskPersonObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskPersonObject.class);
            }

            @Override
            public void onAsynSuccess(TaskPersonObject object, Object tag) {
                // A null response leaves the lists unchanged, and the swipe refresh is not
                // cancelled either.
                if (object != null) {
                    addMailObjectToPrinciple(object.getOwner());
                    setParticipateList(object.getMailObjectFormParticipantList());
                    setNotifyList(object.getMailObjectFormNotifyList());
                    // The adapter rows are rebuilt from creator, principal, participants and
                    // notify list together. Rows positions used for long click and delete depend
                    // on this order.
                    participateAdapter.setNewData(MailObjectProcessFactory.
                            getPrincipalAppendParticipate(object.getCreatedBy(),
                                    getPrincipleList(), getParticipateList(), getNotifyList()));
                    if(iRefreshListenerIsNotNull()){
                        mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                    }
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.showToast(getHostActivity(), exception.showErrorMessage());
                if(iRefreshListenerIsNotNull()){
                    mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                }
            }
        });
    }

    protected void requstDelCustomerParticipate(final String id, final int objId, final int position, final String title) {

        // The progress bar is shown while this request runs. The callbacks dismiss it.
        showProgressBar();

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("TaskID", id);
                map.put("UserID", String.valueOf(objId));
                return map;
            }

            @Override
            public String getBaseUrl() {
                // Any title other than "知会人", "参与人" included, uses the participant delete
                // endpoint.
                return "知会人".equals(title) ? getDeleteNotifyAPI() : "参与人".equals(title) ? getDeleteParticipateAPI() : getDeleteParticipateAPI();
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String object, Object tag) {
                dismissProgressBar();
                com.galnovex.cysatec.common.Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.remove_success));
                // The row is removed by the position captured when the long click happened. If the
                // list is reloaded before this reply arrives, that position may point at a
                // different row.
                participateAdapter.removePaticipate(position);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                com.galnovex.cysatec.common.Toast.showToast(getHostActivity(), exception.showErrorMessage());
            }
        });
    }



    @Override
    public void matTelephoneCallback() {
        // Both callbacks are forwarded to matCustomlistener, which must be set before the adapter
        // fires them.
        matCustomlistener.matTelephoneCallback();
    }

    @Override
    public void matGroupCallback() {
        matCustomlistener.matGroupCallback();
    }
}
