package com.galnovex.cysatec.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.PhoneContact;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.constants.Privileges;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.PhoneBookUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.SideBar;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.Serializable;
import java.util.List;

public class BusinessContactActivity extends BaseActivity implements
        YYCallback<List<ContactObject>>,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
        FDialog.OndialogSelectedListener {
    private static final String TAG = Utility.getTAG(BusinessContactActivity.class);
    @ViewInject(R.id.businessConactListView)
    private PullToRefreshListView businessConactListView;
    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    private String bussinessId;
    @ViewInject(R.id.dialog)
    private TextView letterDialog;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    private ContactAdapter contactAdapter;
    private BusinessService bussService = new BusinessService();
    List<ContactObject> conactData;
    private String telStr = "tel:";

    private String customerId;

    private String customerName;

    /** 电话联系人数据库字段 **/
    private static final String[] PHONES_PROJECTION = new String[]{
            StructuredName.MIMETYPE,
            Phone.NUMBER, Phone.TYPE};

    private static final int REQUEST_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buss_conact);
        ButterKnife.bind(this);
        showTitle(getResources().getString(R.string.businessContact));
        // The outer check guards against a missing privilege object or missing entries; the menu
        // button appears if the user may either create or link contacts.
        if (Privileges.getInstance() != null && Privileges.getInstance().chuangjian_lianxi != null && Privileges.getInstance().guanlian_lianxi != null)
            if ((Privileges.getInstance() != null && Privileges.getInstance().chuangjian_lianxi.value) || Privileges.getInstance().guanlian_lianxi.value) {
                showRightButton(R.drawable.nav_img_5_n, new View.OnClickListener() {
                    @Override
                    public void onClick(View anchor) {
                        showPopwindow(anchor);
                    }
                });
            }
        showCommonBackButton();

        Intent intent = getIntent();
        if (intent != null) {
            bussinessId = intent.getStringExtra("key_business_id");
            customerId = intent.getStringExtra("key_customer_id");
            customerName = intent.getStringExtra("key_customer_name");
        }
        // Without a business id there is nothing to load or attach contacts to, so the screen
        // closes at once.
        if (TextUtils.isEmpty(bussinessId)) {
            finish();
        } else {
            initList();
            businessConactListView.setOnRefreshListener(this);
            // Showing the refresh state alone does not start a load here; onRefresh is called
            // directly to fetch the first page.
            businessConactListView.setRefreshing(true);
            onRefresh(businessConactListView);
            businessConactListView.getRefreshableView()
                    .setOnItemLongClickListener(itemClickListener);
            showProgressDialog(BusinessContactActivity.this,
                    getResources().getString(R.string.loading));
        }

    }

    /**
     * 初始化联系人列表
     */
    private void initList() {
        sideBar.setTextView(letterDialog);
        businessConactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        businessConactListView.setOnRefreshListener(this);
        contactAdapter = new ContactAdapter(this);
        businessConactListView.setAdapter(contactAdapter);
        contactAdapter.setBusinessId(bussinessId);
        businessConactListView.setOnItemClickListener(this);
        if (Privileges.getInstance() != null && Privileges.getInstance().yichu_lianxi != null) {
            if (Privileges.getInstance().yichu_lianxi.value) {
                businessConactListView.getRefreshableView().setOnItemLongClickListener(itemClickListener);
            }
        }
        // 设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no contact starts with the touched letter; otherwise
                // the selection is shifted by one to skip the refresh header row.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    businessConactListView.getRefreshableView().setSelection(position + 1);
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View child, int position, long id) {
        // The list view counts the pull-to-refresh header as position 0, so the adapter row is
        // position - 1; tapping the header itself would ask for index -1.
        ContactObject contactObject = contactAdapter.getItem(position - 1);
        Intent intent = new Intent();
        intent.setClass(this, ContactDetailActivity.class);
        intent.putExtra("contactId", contactObject.id);
        intent.putExtra("business_id", bussinessId);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            bussService.bussConact(this, bussinessId);
        }
    }


    AdapterView.OnItemLongClickListener itemClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // An id of -1 marks a row with no adapter item behind it, such as the header;
            // returning false leaves the long press unhandled.
            if (id == -1L)
                return false;
            final int index = (int) id;
            if (Privileges.getInstance() != null && Privileges.getInstance().yichu_lianxi != null
                    && Privileges.getInstance().yichu_lianxi.value) {
                iAlertDialog.showAlertDialog(BusinessContactActivity.this, getResources().getString(R.string.delContact),
                        new iAlertDialog.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                bussService.bussDeleteContact(new YYCallback<String>() {
                                    @Override
                                    public void invoke(String result, Throwable t, String errMsg) {
                                        iAlertDialog.dismissDialog();
                                        if (errMsg != null) {
                                            Toast.showToast(BusinessContactActivity.this, errMsg);
                                        }
                                        // Setting refreshing to true reloads the list through
                                        // onRefresh, so the removed contact disappears only after
                                        // the server answers.
                                        businessConactListView.setRefreshing(true);

                                    }

                                }, bussinessId, conactData.get(position - 1).id + "");
                            }
                        }, new iAlertDialog.OnClickNoListener() {
                            @Override
                            public void onClickNo() {
                                iAlertDialog.dismissDialog();
                            }
                        });
            }
            return true;
        }
    };

    /**
     * Callback for the contact list request; a null or empty result shows the empty image and any
     * server error message.
     */
    @Override
    public void invoke(List<ContactObject> result, Throwable t, String errMsg) {

        businessConactListView.onRefreshComplete();
        dismissProgressDialog();
        if (result != null && result.size() > 0) {
            noneImageView.setVisibility(View.GONE);
        } else {
            noneImageView.setVisibility(View.VISIBLE);
            // 设为不可见，下面用visible进行覆盖
            sideBar.setVisibility(View.GONE);
            if (errMsg != null) {
                Toast.showToast(BusinessContactActivity.this, errMsg);
            }
        }
        // This always runs last, so the side bar ends up visible even after the empty branch hid
        // it.
        sideBar.setVisibility(View.VISIBLE);
        // conactData is replaced by the result, possibly null; later long presses and the link
        // screen read from it.
        conactData = result;
        contactAdapter.updateList(result);
    }

    /**
     * The picked value is placed after "tel:" and dialled straight away with the CALL action, not
     * the dialler.
     */
    @Override
    public void onSelected(int flag, int position, String content, int type) {
        // android.intent.action.CALL 表示直接拔打电话号码
        Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse(telStr + content));
        startActivity(phoneIntent);
    }

    /**
     *  显示多功能弹出窗口
     * */
    private void showPopwindow(View anchor) {
        // 加载popwindow的布局文件
        View view = View.inflate(this, R.layout.buss_conact_pop, null);

        // 创建popwindow对象
        final PopupWindow window = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 设置window可以获取焦点
        window.setFocusable(true);
        // 设置window外部可以触摸
        window.setOutsideTouchable(true);
        // 设置window的背景
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置window位置（依附在按钮的下面）
        window.showAsDropDown(anchor);
        // Each popup entry starts hidden in the layout and is shown only when the matching
        // privilege is granted.
        if (Privileges.getInstance().chuangjian_lianxi.value) {
            TextView buss_create_tv = (TextView) view.findViewById(R.id.buss_create_tv);
            buss_create_tv.setVisibility(View.VISIBLE);
            buss_create_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0009a1", null);

                    Intent intent = new Intent();
                    intent.putExtra("type", "new");
                    intent.putExtra("key_customer_id", customerId);
                    intent.putExtra("key_customer_name", customerName);
                    intent.putExtra("key_business_id", bussinessId);
                    intent.putExtra("fromActivity", TAG);
                    intent.setClass(BusinessContactActivity.this, ContactAddActivity.class);
                    // Started for a result so that a RESULT_OK return reloads the list in
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                    window.dismiss();
                }
            });

            TextView bussCreateByPhone = (TextView) view.findViewById(R.id.buss_create_tv_byphone);
            bussCreateByPhone.setVisibility(View.VISIBLE);
            bussCreateByPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0009a2", null);

                    Intent intent = new Intent(BusinessContactActivity.this,
                            ContactAddActivity.class);
                    intent.putExtra("type", "new");
                    intent.putExtra("key_customer_id", customerId);
                    intent.putExtra("key_customer_name", customerName);
                    intent.putExtra("key_business_id", bussinessId);
                    intent.putExtra("create_way", "phoneBook");

                    BusinessContactActivity.this.startActivity(intent);
                    window.dismiss();
                }
            });

            TextView bussCreateByCard = (TextView) view.findViewById(R.id.buss_create_tv_bycard);
            bussCreateByCard.setVisibility(View.VISIBLE);
            bussCreateByCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0009a3", null);

                    Intent intent2 = new Intent(BusinessContactActivity.this, ContactAddActivity.class);
                    intent2.putExtra("type", "new");
                    intent2.putExtra("key_customer_id", customerId);
                    intent2.putExtra("key_customer_name", customerName);
                    intent2.putExtra("key_business_id", bussinessId);
                    intent2.putExtra("create_way", "scanCard");
                    BusinessContactActivity.this.startActivity(intent2);
                    window.dismiss();
                }
            });
        }
        if (Privileges.getInstance().guanlian_lianxi.value) {
            TextView buss_relative_tv = (TextView) view.findViewById(R.id.buss_relative_tv);
            buss_relative_tv.setVisibility(View.VISIBLE);
            buss_relative_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StatService.trackCustomKVEvent(mContext, "CRM_shengyi_0009a4", null);

                    Intent intent3 = new Intent(BusinessContactActivity.this, BusinessRelativeContactSelectedActivity.class);
                    intent3.putExtra("key_customer_id", customerId);
                    intent3.putExtra("key_customer_name", customerName);
                    intent3.putExtra("key_business_id", bussinessId);
                    // The current contacts are passed only when there are some, so the selection
                    // screen can tell which are already linked.
                    if (conactData != null && conactData.size() > 0) {
                        intent3.putExtra("key_customer_object_list", (Serializable) conactData);
                    }
                    startActivityForResult(intent3, 0);
                    window.dismiss();
                }
            });
        }
        // 监听window
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 点击弹窗内容时关闭
        window.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK triggers a reload, whatever the request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                onRefresh(businessConactListView);
                break;

            default:
                break;
        }
        // 选择电话本
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            // 获得返回的结果
            Uri uri = data.getData();
            PhoneContact phoneContact = PhoneBookUtil.getPhoneContact(this, uri);
            if (phoneContact != null) {
                Intent intent = new Intent(BusinessContactActivity.this, ContactAddActivity.class);
                intent.putExtra("type", "new");
                intent.putExtra(PhoneContact.class.getName(), phoneContact);
                BusinessContactActivity.this.startActivity(intent);
            }

        }
    }

}
