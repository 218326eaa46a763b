package com.galnovex.cysatec.schedule.fragment;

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
import com.tencent.stat.StatService;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.bean.schedule.ScheduleObjectResponse;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.PhoneConferenceActivity;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.participate.adapter.NewParticipateAdapter;
import com.galnovex.cysatec.participate.adapter.ScheduleParticipateAdapter;
import com.galnovex.cysatec.participate.bean.MailObjectProcessFactory;
import com.galnovex.cysatec.participate.bean.MailObjectType;
import com.galnovex.cysatec.schedule.model.InformModel;
import com.galnovex.cysatec.schedule.model.ParticipateModel;
import com.galnovex.cysatec.schedule.model.PersonModel;
import com.galnovex.cysatec.schedule.model.ShareModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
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

public class ParticipateScheduleListFragment extends ParticipateParentListFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,NewParticipateAdapter.MATCustomlistener {
    private ScheduleObject scheduleObject;
    private String scheduleId;
    ParticipateModel participateModel;
    InformModel informModel;
    ShareModel shareModel;
    private List<MailObject> mNotifyList = Utility.listNewInstance();
    private List<MailObject> mShareList = Utility.listNewInstance();


    /**
     * Only the id from ArgumentData is kept; it is stored under the key "taskId", which
     * handleArguments reads back as the schedule id.
     */
    public static ParticipateScheduleListFragment newInstance(ArgumentData data) {
        ParticipateScheduleListFragment  customerParticipateListFragment = new ParticipateScheduleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", data.getId());
        customerParticipateListFragment.setArguments(bundle);
        return customerParticipateListFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        scheduleId = bundle.getString("taskId");
    }

    @Override
    protected void initView() {
        super.initView();
        participateAdapter.setMATCustomlistener(this);
    }

    @NonNull
    @Override
    protected NewParticipateAdapter getAdapter() {
        return new ScheduleParticipateAdapter(mActivity);
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Position 0 and below hold the header and the person in charge, so those rows are never
        // offered for deletion.
        if (position <= 0)//负责人和头布局，不允许删除
            return;
        final MailObject cList = scheduleObject.getOwnerID();
        // Only the schedule owner can remove members; every other user's long-press does nothing.
        // scheduleObject is set only by a successful load, so this line assumes the data has
        // arrived.
        if (cList != null && (cList.id == Preferences.getInstance(getHostActivity()).getUserId())) {
            MailObjectType mailObjectType = participateAdapter.getItem(position);
            if (mailObjectType == null)
                return;
            // Even the owner cannot remove their own row, whichever section it sits in.
            if (mailObjectType.getMailObject().id == cList.id)//非本人不能删除自己，只有创建人，能删除参与人和知会人
                return;
            // The section title string decides which confirmation text is shown and, later, which
            // endpoint and parameter key are used; these literals must match the titles the
            // adapter assigns.
            if ("参与人".equals(mailObjectType.getTitle())) {
                deletePerson(position, mailObjectType.getTitle(), getHostActivity().getResources().getString(R.string.removal_of_the_participant));
            } else if ("知会人".equals(mailObjectType.getTitle())) {
                deletePerson(position, mailObjectType.getTitle(), getHostActivity().getResources().getString(R.string.removal_of_the_notify));
            } else if ("分享人".equals(mailObjectType.getTitle())) {
                deletePerson(position, mailObjectType.getTitle(), getHostActivity().getResources().getString(R.string.removal_of_the_share));
            }
        }
    }

    protected void deletePerson(final int position, final String title, String content) {
        iAlertDialog.showAlertDialog(getHostActivity(),  content, new iAlertDialog.OnClickYesListener() {
            @Override
            public void onClickYes() {
                // The item is looked up again by position when the user confirms, not when the
                // dialog opened, so the adapter must not change in between.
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
        requstDelCustomerParticipate(scheduleId, object.id, position, title);
    }

    public List<MailObject> getNotifyList() {
        return mNotifyList;
    }

    public void setNotifyList(List<MailObject> mNotifyList) {
        this.mNotifyList = mNotifyList;
    }

    public List<MailObject> getShareList() {
        return mShareList;
    }

    public void setShareList(List<MailObject> mShareList) {
        this.mShareList = mShareList;
    }

    @NonNull
    @Override
    protected String getDeleteParticipateAPI() {
        return getString(R.string.schedule_delete_participant);
    }

    protected String getDeleteNotifyAPI() {
        return getString(R.string.schedule_delete_notify);
    }

    protected String getDeleteShareAPI() {
        return getString(R.string.schedule_delete_share);
    }

    @NonNull
    @Override
    protected String getRequestAPI() {
        return getString(R.string.get_schedule_info);
    }

    @Override
    protected String getModifyParticipateAPI() {
        return getString(R.string.task_modify_owner);
    }

    /**
     * The parameter is ignored; this always dismisses the shared builder popup, if one exists.
     */
    @Override
    public void dismissPopupWindow(PopupWindow mPopupWindow) {
        if (builder != null) {
            builder.dismiss();
        }
    }

    /**
     * The no-argument form lets onClick close the popup without passing a window.
     */
    private void dismissPopupWindow(){
        dismissPopupWindow(null);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // The schedule is read from the layout's tag, not from the scheduleObject field, so the
        // caller must tag it before the popup opens.
        ScheduleObject object = (ScheduleObject) mCoordinatorLayout.getTag();
        ScheduleObject.ScopeActEntity scopeActEntity = object.getScopeAct();
        View view = View.inflate(mActivity, R.layout.menu_schedule_participate_pop, null);
        TextView change_fuze_tv = (TextView) view.findViewById(R.id.tv_change_incharge);
        TextView add_inform_tv = (TextView) view.findViewById(R.id.tv_change_inform_person);
        TextView add_share_tv = (TextView) view.findViewById(R.id.tv_change_share_person);
        TextView callMeet = (TextView) view.findViewById(R.id.tv_call);
        TextView sendTv = (TextView) view.findViewById(R.id.tv_send);
        // This VISIBLE is overridden by the canEdit branches below in every case.
        add_share_tv.setVisibility(View.VISIBLE);
        change_fuze_tv.setOnClickListener(this);
        add_inform_tv.setOnClickListener(this);
        add_share_tv.setOnClickListener(this);
        callMeet.setOnClickListener(this);
        sendTv.setOnClickListener(this);

        // Editing entries and their dividers show only when canEdit is 1. A null scope or any
        // other value hides them, leaving the call and send entries.
        if (scopeActEntity != null) {
            if (scopeActEntity.getCanEdit() == 1) {
                change_fuze_tv.setVisibility(View.VISIBLE);
                add_inform_tv.setVisibility(View.VISIBLE);
                add_share_tv.setVisibility(View.VISIBLE);
                $(view, R.id.tv_change_divider).setVisibility(View.VISIBLE);
                $(view, R.id.tv_change_divider_share).setVisibility(View.VISIBLE);
                $(view, R.id.tv_call_divider).setVisibility(View.VISIBLE);
            } else {
                change_fuze_tv.setVisibility(View.GONE);
                add_inform_tv.setVisibility(View.GONE);
                add_share_tv.setVisibility(View.GONE);
                $(view, R.id.tv_change_divider).setVisibility(View.GONE);
                $(view, R.id.tv_call_divider).setVisibility(View.GONE);
                $(view, R.id.tv_change_divider_share).setVisibility(View.GONE);
            }
        } else {
            change_fuze_tv.setVisibility(View.GONE);
            add_inform_tv.setVisibility(View.GONE);
            add_share_tv.setVisibility(View.GONE);
            $(view, R.id.tv_change_divider).setVisibility(View.GONE);
            $(view, R.id.tv_call_divider).setVisibility(View.GONE);
            $(view, R.id.tv_change_divider_share).setVisibility(View.GONE);
        }
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, hight);
        View menu = mCoordinatorLayout.findViewById(R.id.menu_right);
        menu.measure(width, hight);
        initPopupWindown(view);
        // Both views are measured with UNSPECIFIED specs beforehand so that getMeasuredWidth
        // returns real sizes before layout. The x offset places the popup's right edge at three
        // quarters of the menu button's width; for a 120px menu and a 200px popup that is 90 - 200
        // = -110.
        builder.showAsDropDown(menu, menu.getMeasuredWidth() / 4 * 3 - view.getMeasuredWidth(), 0);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_send:
                dismissPopupWindow();
                // scheduleObject is dereferenced before any null check, so this action assumes the
                // schedule has already loaded.
                String nameStr = scheduleObject.getName();//参与组名字
                dismissPopupWindow();
                List<MailObject> pList= getParticipateList();
                // An empty participant list means there is nobody else to add to the group, so the
                // "cannot talk to yourself" message is shown.
                if(pList == null || pList.size() == 0){
                    Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.cant_not_talk_to_yourself));
                    return;
                }
                if(TextUtils.isEmpty(nameStr)){
                    Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.backError));
                    return;
                }
                List<String> invites = Utility.listNewInstance();
                for (MailObject m : pList) {
                    invites.add(String.valueOf(m.getId()));
                }
                // The group name is the nameStr checked above. Invitees
                // are the participant ids as strings, without the owner.
                IMChatManagerDecorator.getInstance().createChatGroupAndInvite(nameStr, invites, new IMCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            final String chatgroupId = object.toString();
                            // The callback may arrive after the fragment is detached. isAdded()
                            // guards getActivity(), and the UI work is posted to the main thread.
                            if (isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                                        chatIntent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
                                        chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                                        startActivity(chatIntent);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String error) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.showToast(getActivity(), getString(R.string.backError));
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.tv_call:
                dismissPopupWindow();
                conference_call();
                break;
            case R.id.tv_change_incharge:
                dismissPopupWindow();
                // The current participants are taken from the adapter so the picker starts from
                // what is shown. Notify and share members go in "key_cant_modify_list" so they
                // cannot also be chosen as participants.
                setParticipateList(participateAdapter.getSpecificTypeData("参与人"));
                Intent intent2 = new Intent(getHostActivity(), CommonMailListActivity.class);
                intent2.putExtra("list", (Serializable) getParticipateList());
                List<MailObject> temp = Utility.listNewInstance();
                temp.addAll(participateAdapter.getSpecificTypeData("分享人"));
                temp.addAll(participateAdapter.getSpecificTypeData("知会人"));
                intent2.putExtra("key_cant_modify_list", (Serializable) temp);
                // "owner" is only sent when the creator id is positive; a missing or zero id
                // leaves the extra out.
                if (scheduleObject != null && scheduleObject.getCreatedByID() != null && scheduleObject.getCreatedByID().getId() > 0)
                    intent2.putExtra("owner", scheduleObject.getCreatedByID().getId());
                // 1003 marks the participant picker and must match the resultCode case in
                // onActivityResult.
                intent2.putExtra("type", 1003);
                intent2.putExtra("FromCustomerWhere", "FromDepartment");
                startActivityForResult(intent2, 1003);
                break;
            case R.id.tv_change_inform_person:
                dismissPopupWindow();
                setNotifyList(participateAdapter.getSpecificTypeData("知会人"));
                Intent intent3 = new Intent(getHostActivity(), CommonMailListActivity.class);
                intent3.putExtra("list", (Serializable) getNotifyList());
                // Picker for notify members; share and participant members are locked. The request
                // code 1004 pairs with the 1004 result case.
                temp = Utility.listNewInstance();
                temp.addAll(participateAdapter.getSpecificTypeData("分享人"));
                temp.addAll(participateAdapter.getSpecificTypeData("参与人"));
                intent3.putExtra("key_cant_modify_list", (Serializable) temp);
                intent3.putExtra("type", 1004);
                startActivityForResult(intent3, 1004);
                break;
            case R.id.tv_change_share_person:
                dismissPopupWindow();
                setShareList(participateAdapter.getSpecificTypeData("分享人"));
                Intent intent4 = new Intent(getHostActivity(), CommonMailListActivity.class);
                intent4.putExtra("list", (Serializable) getShareList());
                // Picker for share members; notify and participant members are locked. The request
                // code 1009 pairs with the 1009 result case.
                temp = Utility.listNewInstance();
                temp.addAll(participateAdapter.getSpecificTypeData("知会人"));
                temp.addAll(participateAdapter.getSpecificTypeData("参与人"));
                intent4.putExtra("key_cant_modify_list", (Serializable) temp);
                if (scheduleObject != null && scheduleObject.getCreatedByID() != null && scheduleObject.getCreatedByID().getId() > 0)
                    intent4.putExtra("owner", scheduleObject.getCreatedByID().getId());
                intent4.putExtra("type", 1009);
                startActivityForResult(intent4, 1009);
                break;
            default:
                dismissPopupWindow();
                break;
        }
    }

    /**
     * 召开电话会议
     */
    private void conference_call() {
        dismissPopupWindow();
        List<MailObject> mailObjects = new ArrayList<MailObject>();
        List<MailObject> pList= getParticipateList();
        List<MailObject> cList = getPrincipleList();
        if (cList != null && cList.size() > 0) {
            mailObjects.add(cList.get(0));
        }
        // pList is iterated without a null check, unlike the send action, so a null participant
        // list would fail here.
        for (MailObject mo : pList) {
            mo.isCheck = false;
            mailObjects.add(mo);
        }
        if (mailObjects.size() == 1)
            Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.cant_not_talk_to_yourself));
        else if (mailObjects.size() == 2){
            ArrayList<TalkMember> members = new ArrayList<TalkMember>();
            for (MailObject object : pList) {
                TalkMember member = new TalkMember();
                // member.setPhone uses the mobile when valid, otherwise the phone number.
                if (!Util.isMobileNum(object.mobile) && !Util.isTelNum(object.phone))
                    continue;
                member.setId(object.id);
                member.setName(object.name);
                member.setAvatar(object.avatar);
                member.setPhone(Util.isMobileNum(object.mobile) ? object.mobile : object.phone);
                member.setMemberType(0);
                members.add(member);
            }
            // If no participant has a usable number, nothing opens and no message is shown.
            if (members.size() == 0)
                return;
            Intent intent = new Intent(getHostActivity(), TalkActivity.class);
            intent.putExtra("model", 1);
            intent.putParcelableArrayListExtra("members", members);
            startActivity(intent);
        }
        else if (mailObjects.size() > 2) {
            Intent intent = new Intent(getHostActivity(), PhoneConferenceActivity.class);
            intent.putExtra("list",(Serializable)mailObjects);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            @SuppressWarnings("unchecked")
            List<MailObject> list = (List<MailObject>) data.getSerializableExtra("IS_P");
            // The branch is chosen by resultCode, not requestCode, so the picker screen must
            // return 1003, 1004 or 1009 as its result code for the list to be applied. A null
            // "IS_P" extra is passed straight through to the setter and the submit.
            switch (resultCode) {
                case 1003:
                    // Each branch replaces the local list, updates the adapter, then uploads the
                    // whole list, so the server receives the full new set rather than a change
                    // set.
                    setParticipateList(list);
                    participateAdapter.updateList(1003, getParticipateList());
                    submitParticipates();
                    break;
                case 1004:
                    setNotifyList(list);
                    participateAdapter.updateList(1004, getNotifyList());
                    submitInform();
                    break;
                case 1009:
                    setShareList(list);
                    participateAdapter.updateList(1009, getShareList());
                    submitShare();
                    break;
            }
        }
    }

    @Override
    protected void submitParticipates() {
        showProgressBar();
        participateModel = new ParticipateModel();
        // The upload carries the full id list of the current participants. The server receives it
        // as one JSON string under "param", built by getParticipateModel.
        final List<Integer> relUsers = Utility.listNewInstance();
        for (MailObject m : getParticipateList()) {
            relUsers.add(m.id);
        }
        participateModel.setId(scheduleId);
        participateModel.setUserId(relUsers);
        HttpUtil.upload(new HttpParams() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.schedule_save_participant);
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
                showToast("保存成功");
                dismissProgressBar();
                // the 详情 tab's resume load races this save: it reloads (and the edit form takes) the people saved
                BusProvider.getInstance().post(new TaskEvent("task_update"));
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.showErrorMessage());
                dismissProgressBar();
            }
        });
    }

    /**
     * Same flow as submitParticipates, but for the notify list and its save endpoint.
     */
    protected void submitInform() {
        showProgressBar();
        informModel = new InformModel();
        final List<Integer> relUsers = Utility.listNewInstance();
        for (MailObject m : getNotifyList()) {
            relUsers.add(m.id);
        }
        informModel.setId(scheduleId);
        informModel.setUserId(relUsers);

        HttpUtil.upload(new HttpParams() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.schedule_save_notify);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getParticipateModel(informModel);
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
                showToast("保存成功");
                dismissProgressBar();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.showErrorMessage());
                dismissProgressBar();
            }
        });
    }

    /**
     * Same flow as submitParticipates, but for the share list and its save endpoint.
     */
    private void submitShare() {
        showProgressBar();
        shareModel = new ShareModel();
        final List<Integer> relUsers = Utility.listNewInstance();
        for (MailObject m : getShareList()) {
            relUsers.add(m.id);
        }
        shareModel.setId(scheduleId);
        shareModel.setUserId(relUsers);

        HttpUtil.upload(new HttpParams() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.schedule_save_share);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getParticipateModel(shareModel);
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
                showToast("保存成功");
                dismissProgressBar();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.showErrorMessage());
                dismissProgressBar();
            }
        });
    }

    /**
     * Wraps the whole model as a JSON string under the single key "param", shared by the
     * participant, notify and share saves.
     */
    private HashMap<String, String> getParticipateModel(PersonModel object) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("param", GsonUtils.ObjectToJson(object));
        return map;
    }

    @Override
    protected void getRequstData(String id) {
        // The request is skipped when the fragment is not attached, because getRequestAPI needs
        // resources. The id argument is ignored, and the scheduleId field is sent instead.
        if(isAdded())
            HttpUtil.request(new HttpParamsComble() {

                @Override
                public String getBaseUrl() {
                    return getRequestAPI();
                }

                @Override
                public HashMap<String, String> createParamsMap() {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("ID",scheduleId);
                    return map;
                }

                @Override
                public Object getTag() {
                    return getClass().getSimpleName();
                }
            }, new HttpAsynCallback<ScheduleObject>() {

                @Override
                public ScheduleObject parseData(Gson gson, String data) {
                    ScheduleObjectResponse object = gson.fromJson(data, ScheduleObjectResponse.class);
                    // A null response body or a null obj produces null, which onAsynSuccess
                    // ignores apart from stopping the refresh indicator.
                    return (object != null) ? object.getObj() : null;
                }

                @Override
                public void onAsynSuccess(ScheduleObject object, Object tag) {
                    if (object != null) {
                        scheduleObject = object;
                        // The principal is registered first and the lists are filled before
                        // setNewData, because the factory merges owner, principal, participant,
                        // notify and share lists into the one adapter list.
                        addMailObjectToPrinciple(object.getOwnerID());
                        setParticipateList(object.getMailObjectFormParticipantList());
                        setNotifyList(object.getMailObjectFormNotifyList());
                        setShareList(object.getMailObjectFormShareList());
                        participateAdapter.setNewData(MailObjectProcessFactory.getPrincipalAppendParticipate(object.getOwnerID(), getPrincipleList(), getParticipateList(), getNotifyList(),getShareList()));
                    }
                    if (iRefreshListenerIsNotNull())
                        mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                }

                @Override
                public void onAsynError(HttpException exception, Object tag) {
                    Toast.showToast(getHostActivity(), exception.showErrorMessage());
                    if (iRefreshListenerIsNotNull())
                        mIRefreshListener.cancleRefresh(swipeRefreshLayout);
                }
            });
    }

    protected void requstDelCustomerParticipate(final String id, final int objId, final int position, final String title) {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                return getParam(id, objId,title);
            }

            @Override
            public String getBaseUrl() {
                // Picks the delete endpoint from the section title; an unrecognised title falls
                // back to the participant endpoint, while getParam then sends only "ID" with no
                // member field.
                return "知会人".equals(title) ? getDeleteNotifyAPI() :
                        "参与人".equals(title) ? getDeleteParticipateAPI()
                                : "分享人".equals(title) ? getDeleteShareAPI()
                                : getDeleteParticipateAPI();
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
                Toast.showToast(getHostActivity(), getHostActivity().getResources().getString(R.string.remove_success));
                // The row is removed locally only after the server confirms, using the position
                // and title captured when the long-press happened; a list refreshed in between
                // could shift which row that position points at.
                participateAdapter.removePosition(position, title);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.showToast(getHostActivity(), exception.showErrorMessage());
            }
        });
    }

    private HashMap<String, String> getParam(String scheduleId, int objId, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ID", scheduleId);
        // The member id goes under a different key per section title; an unmatched title adds
        // nothing, so the request carries the schedule id alone.
        switch (title) {
            case "参与人":
                map.put("participantID", String.valueOf(objId));
                break;
            case "知会人":
                map.put("nofityID", String.valueOf(objId));
                break;
            case "分享人":
                map.put("shareID", String.valueOf(objId));
                break;
            default:
                break;
        }
        return map;
    }

    @Override
    public void matGroupCallback() {
        // Analytics events for the adapter's group and telephone actions; the event keys must stay
        // unchanged to keep reporting continuous.
        StatService.trackCustomKVEvent(mContext, "gongzuo_richeng_0005", null);
    }

    @Override
    public void matTelephoneCallback() {
        StatService.trackCustomKVEvent(mContext, "gongzuo_richeng_0006", null);
    }
}
