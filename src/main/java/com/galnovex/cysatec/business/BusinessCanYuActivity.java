package com.galnovex.cysatec.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.BusinessCanyuReq;
import com.galnovex.cysatec.bean.business.BussinessCanYuObject;
import com.galnovex.cysatec.business.adapter.BusinessCanYuAdapter;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.contact.PhoneConferenceActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Business
 * 商机参与人列表
 */
public class BusinessCanYuActivity extends BaseActivity implements YYCallback<BussinessCanYuObject>, FDialog.OndialogSelectedListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Used both as the request code for the picker and as the "type" extra; onActivityResult
     * switches on the result code, so the picker is expected to return the same values.
     */
    public static int IS_G = 1002;
    public static int IS_P = 1003;
    @ViewInject(R.id.businessCanYuListView)
    private PullToRefreshListView businessCanYuListView;
    @ViewInject(R.id.titleLayout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    private BusinessCanYuAdapter businessCanyuAdapter;
    boolean isFirstRequest = false;
    private final int REQUEST_CODE_CALL = 1028;
    private String buss_name;
    String buss_id = "";
    private boolean hasRelUsers = false;
    List<MailObject> cList = new ArrayList<MailObject>();
    List<MailObject> pList = new ArrayList<MailObject>();
    private boolean isRefreshing = false;
    private boolean isFuze = false;
    private String participant = "参与人";
    private String telStr = "tel:";

    AdapterView.OnItemLongClickListener itemClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                       long id) {
            // Row 0 is the owner and is never removed; positions above 1 map to adapter index
            // position - 1, which assumes the list view places one header row ahead of the adapter
            // rows.
            if (position > 1) {
                if (Privileges.getInstance().tianjia_yichu_canyu.value)
                    iAlertDialog.showAlertDialog(BusinessCanYuActivity.this,
                            getResources().getString(R.string.delBusiness),
                            new iAlertDialog.OnClickYesListener() {

                                @Override
                                public void onClickYes() {
                                    // 删除参与人
                                    businessService.bussDeleteRelUser(new YYCallback<String>() {
                                        @Override
                                        public void invoke(String result, Throwable t, String errMsg) {
                                            // Whether or not the delete succeeded, this triggers a
                                            // pull-down refresh, which reloads the whole
                                            // participant list through onPullDownToRefresh.
                                            businessCanYuListView.setRefreshing(true);
                                        }
                                    }, buss_id, "" + businessCanyuAdapter.getItem(position - 1).id);
                                }
                            }, new iAlertDialog.OnClickNoListener() {

                                @Override
                                public void onClickNo() {
                                    // 取消
                                    iAlertDialog.dismissDialog();
                                }

                            });

            }
            return true;
        }
    };
    /**
     * 业务接口
     */
    BusinessService businessService = new BusinessService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buss_canyu);
        showTitle(participant);
        showRightButton(R.drawable.nav_img_5_n, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopwindow(v);
            }
        });
        showCommonBackButton();
        businessCanYuListView.setOnRefreshListener(this);
        buss_id = getIntent().getStringExtra("key_business_id");
        buss_name = getIntent().getStringExtra("key_business_name");
        if (Privileges.getInstance() != null) {
            if (Privileges.getInstance().tianjia_yichu_canyu.value)
                businessCanYuListView.getRefreshableView().setOnItemLongClickListener(itemClickListener);
        }
        businessCanyuAdapter = new BusinessCanYuAdapter(this);
        businessCanYuListView.setAdapter(businessCanyuAdapter);
        requestCnyu();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = true;
        if (refreshView != null) {
            showProgressDialog(this);
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            // A refresh always restarts at page 1, so invoke clears the adapter and both lists
            // before adding the reloaded data.
            recordIndex = 1;
            businessService.bussCanYu(this, buss_id);
        }
    }

    private void requestCnyu() {
        showProgressDialog(this);
        isFirstRequest = true;
        businessService.bussCanYu(this, buss_id);
    }

    /**
     * 分页请求所使用的参数
     */

    private int recordIndex = 1, pageSize = 25;

    /**
     * 请求服务器的响应
     *
     * @param result
     * @param t
     * @param errMsg
     */
    @Override
    public void invoke(BussinessCanYuObject result, Throwable t, String errMsg) {
        // The progress dialog is dismissed only once isFirstRequest is set; the pull-down path
        // shows a dialog too and relies on requestCnyu having set this flag at creation.
        if (isFirstRequest) {
            dismissProgressDialog();
        }
        if (result != null) {
            // The clearing here and under recordIndex == 1 overlap: after a refresh both run,
            // which is harmless because clearing twice leaves the lists empty.
            if (isRefreshing) {
                isRefreshing = false;
                businessCanYuListView.onRefreshComplete();
                businessCanyuAdapter.clear();
                cList.clear();
                pList.clear();
            }
            if (recordIndex == 1) {
                businessCanyuAdapter.clear();
                cList.clear();
                pList.clear();
            }
            noneImageView.setVisibility(View.GONE);
            // cList holds the owner (possibly null) and pList holds only the participants; these
            // lists feed the popup menu actions, while the adapter list below also contains the
            // owner.
            cList.add(result.OwnerID);
            pList.addAll(result.RelUsers);

            if (result.OwnerID != null) {
                BussinessCanYuObject.RelUser user = result.OwnerID;
                user.show = getResources().getString(R.string.responsible);
                // The owner is put at index 0 and tagged "responsible", so the owner always
                // appears first in the adapter.
                result.RelUsers.add(0, user);
            }
            // The first participant takes the "participatee" header label: index 1 when the owner
            // was put at index 0, otherwise index 0.
            if (result.RelUsers.size() > 1) {
                hasRelUsers = true;
                BussinessCanYuObject.RelUser user = result.RelUsers.get(result.OwnerID != null ? 1 : 0);
                user.show = getResources().getString(R.string.participatee);
            }

            // recordIndex only counts responses; the service call does not receive it, so every
            // response carries the full list.
            recordIndex++;

            businessCanyuAdapter.addAll(result.RelUsers);

            businessCanyuAdapter.notifyDataSetChanged();
        } else {
            if (isRefreshing) {
                isRefreshing = false;
                businessCanYuListView.onRefreshComplete();
            }
        }
        // A task update event is posted after every response, including failures, so listeners
        // refresh even when no data came back.
        BusProvider.getInstance().post(new TaskEvent("task_update"));

    }

    private void showPopwindow(View popView) {
        final View view = View.inflate(BusinessCanYuActivity.this, R.layout.menu_title_pop, null);
        // isFuze is set only when both privilege objects exist; otherwise it keeps its value from
        // the previous popup.
        if (Privileges.getInstance().tianjia_yichu_canyu != null && Privileges.getInstance().genggai_fuze != null) {
            if (Privileges.getInstance().tianjia_yichu_canyu.value || Privileges.getInstance().genggai_fuze.value) {
                isFuze = true;
                view.setBackgroundResource(R.drawable.bg_img_1_b);
            } else {
                view.setBackgroundResource(R.drawable.bg_img_2);
                isFuze = false;
            }
        }
        final PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A non-null background drawable lets the popup close on outside touches and the back key.
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        window.showAsDropDown(popView);
        final LinearLayout menu_layout = (LinearLayout) view.findViewById(R.id.menu_layout);
        TextView buss_change_fuze_tv = (TextView) view.findViewById(R.id.tv_change_incharge);
        if (isFuze) {
            buss_change_fuze_tv.setVisibility(View.VISIBLE);
        } else {
            buss_change_fuze_tv.setVisibility(View.GONE);
        }
        // The specific privilege check overrides the visibility set from isFuze, and only this
        // branch wires the click handler.
        if (Privileges.getInstance().genggai_fuze.value) {
            buss_change_fuze_tv.setVisibility(View.VISIBLE);
            buss_change_fuze_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    window.dismiss();
                    Intent intent = new Intent(BusinessCanYuActivity.this, CommonMailListActivity.class);

                    intent.putExtra("type", IS_G);

                    intent.putExtra("list", (Serializable) cList);
                    BusinessCanYuActivity.this.startActivityForResult(intent, IS_G);

                }
            });
        } else {
            buss_change_fuze_tv.setVisibility(View.GONE);
            // Without the change-owner entry the menu takes the shorter background.
            menu_layout.setBackgroundResource(R.drawable.bg_img_2);
        }

        TextView buss_add_canyu_tv = (TextView) view.findViewById(R.id.tv_change_participate);
        if (isFuze) {
            buss_add_canyu_tv.setVisibility(View.VISIBLE);
        } else {
            buss_add_canyu_tv.setVisibility(View.GONE);
        }
        if (Privileges.getInstance().tianjia_yichu_canyu.value) {
            buss_add_canyu_tv.setVisibility(View.VISIBLE);
            buss_add_canyu_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    window.dismiss();
                    Intent intent = new Intent(BusinessCanYuActivity.this, CommonMailListActivity.class);
                    intent.putExtra("type", IS_P);
                    intent.putExtra("list", (Serializable) pList);
                    // The owner id is passed so the picker can leave the owner out of the
                    // participant choices.
                    if (cList != null && cList.size() > 0 && cList.get(0) != null) {
                        intent.putExtra("owner", cList.get(0).id);
                    }

                    BusinessCanYuActivity.this.startActivityForResult(intent, IS_P);

                }
            });
        } else {
            buss_add_canyu_tv.setVisibility(View.GONE);
        }
        TextView callMeet = (TextView) view.findViewById(R.id.tv_call);
        callMeet.setVisibility(View.VISIBLE);
        callMeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                // At least one participant is required; the owner alone has no one to call.
                if (BusinessCanYuActivity.this.pList != null && BusinessCanYuActivity.this.pList.size() > 0) {
                    List<MailObject> mailObjects = new ArrayList<MailObject>();
                    if (BusinessCanYuActivity.this.cList != null && BusinessCanYuActivity.this.cList.size() > 0) {
                        mailObjects.add(BusinessCanYuActivity.this.cList.get(0));
                    }
                    for (MailObject mo : BusinessCanYuActivity.this.pList) {
                        mailObjects.add(mo);
                    }
                    // Two members means owner plus one participant, so a direct call opens; any
                    // other count starts a phone conference.
                    if (mailObjects.size() == 2) {
                        goToTalk(mailObjects);
                    } else {
                        Intent intent = new Intent(BusinessCanYuActivity.this, PhoneConferenceActivity.class);
                        intent.putExtra("list", (Serializable) mailObjects);
                        startActivity(intent);
                    }
                } else {
                    Toast.showToast(BusinessCanYuActivity.this, "不可以与自己通话");
                }
            }
        });
        TextView sendTv = (TextView) view.findViewById(R.id.tv_send);
        sendTv.setVisibility(View.VISIBLE);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BusinessCanYuActivity.this.pList == null || BusinessCanYuActivity.this.pList.size() == 0) {
                    Toast.showToast(BusinessCanYuActivity.this, "不能和自己对话");
                } else {

                    window.dismiss();
                    // The group is created with participants only; the owner is not invited here.
                    List<String> invites = Utility.listNewInstance();
                    for (MailObject m : BusinessCanYuActivity.this.pList) {
                        invites.add(String.valueOf(m.getId()));
                    }
                    IMChatManagerDecorator.getInstance().createChatGroupAndInvite("", invites, new IMCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if (o != null) {
                                final String chatgroupId = o.toString();
                                // The IM callback may run off the main thread, so the activity is
                                // started on the UI thread.
                                BusinessCanYuActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(BusinessCanYuActivity.this, ChatActivity.class);
                                        intent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
                                        intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                                        startActivity(intent);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        window.getContentView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });

    }

    /**
     * 真实打开会话界面
     */
    private void goToTalk(List<MailObject> mailObjects) {
        ArrayList<TalkMember> members = new ArrayList<TalkMember>();

        if (2 == mailObjects.size()) {
            // Index 1 is the single participant; index 0 is the owner, who is not added as a call
            // member.
            MailObject object = mailObjects.get(1);
            TalkMember member = new TalkMember();
            // Members with no usable mobile or landline number are dropped, and then no call
            // screen opens.
            if (Util.isMobileNum(object.mobile) || Util.isTelNum(object.phone)) {
                member.setId(object.id);
                member.setName(object.name);
                member.setAvatar(object.avatar);
                // The mobile number is stored as the phone when valid, otherwise the landline.
                member.setPhone(Util.isMobileNum(object.mobile) ? object.mobile : object.phone);
                member.setMemberType(0);
                members.add(member);
            }
            if (members.size() != 0) {
                Intent intent = new Intent(this, TalkActivity.class);
                intent.putExtra("model", 1);
                intent.putParcelableArrayListExtra("members", members);
                startActivityForResult(intent, REQUEST_CODE_CALL);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                // The switch uses resultCode rather than requestCode, so the picker must return
                // IS_G or IS_P as its result code.
                case 1002:
                    cList = (List<MailObject>) data.getSerializableExtra("IS_G");
                    businessService.bussModifyowner(new YYCallback<String>() {
                        @Override
                        public void invoke(String result, Throwable t, String errMsg) {
                            // The service has already shown the failure message.
                            if (t != null || errMsg != null) {
                                return;
                            }
                            Intent i = new Intent(BusinessCanYuActivity.this, MainActivity.class);
                            BusinessCanYuActivity.this.startActivity(i);
                            // Once the owner has changed, this screen closes and returns to the
                            // main screen instead of refreshing.
                            BusinessCanYuActivity.this.finish();
                        }
                    }, buss_id, "" + cList.get(0).id);
                    break;
                case 1003:
                    // The picked list replaces pList, and the whole participant set is submitted
                    // as one request.
                    pList = (List<MailObject>) data.getSerializableExtra("IS_P");
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    for (MailObject obj : pList) {
                        list.add(obj.id);
                    }
                    BusinessCanyuReq canyuReq = new BusinessCanyuReq(buss_id, list);
                    businessService.bussModifyRelUsers(new YYCallback<String>() {
                        @Override
                        public void invoke(String result, Throwable t, String errMsg) {
                            businessCanYuListView.setRefreshing(true);
                        }
                    }, canyuReq);

                    break;
            }
        }
    }

    @Override
    public void onSelected(int flag, int position, String content, int id) {
        // ACTION_CALL dials without asking the user and needs the call-phone permission; content
        // is added to "tel:" as is.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(telStr + content));
        startActivity(intent);
    }

}
