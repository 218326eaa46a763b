package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.SideBar;
import com.galnovex.cysatec.view.iAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Personal-center contact list: loads contacts, optionally filtered to one owner, into a
 * pull-to-refresh list with a letter side bar for jumping.
 */
public class PersonelContactListActivity extends BaseActivity implements FDialog.OndialogSelectedListener,
        YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.dialog)
    private TextView letterDialog;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.contactListView)
    private PullToRefreshListView contactListView;
    private ContactAdapter contactAdapter;
    private ContactService contactService = new ContactService();
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    @ViewInject(R.id.title)
    private TextView title;
    private Context context;
    public String userId;
    private static String scope = "2";
    private ArrayList<CondsObject> condsObjectList = new ArrayList<CondsObject>();
    private String conds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_personelist);
        context = this;
        getIntentData();
        initList();
        // With a userId the request carries a one-element JSON filter list on OwnerID; without one
        // conds stays null and the request goes unfiltered. userId must be a decimal integer
        // string, or parseInt throws and onCreate fails.
        if (ConstantsStr.isNotEmty(userId)) {
            CondsObject condsObject = new CondsObject();
            condsObject.Name = "OwnerID";
            condsObject.Operator = 3;
            condsObject.Value1 = Integer.parseInt(userId);
            condsObjectList.add(condsObject);
            conds = GsonUtils.ObjectToJson(condsObjectList);
        } else {
            conds = null;
        }
        // The first load reuses the pull-down path, so the refresh header and progress dialog show
        // on entry as well.
        onRefresh(contactListView);
    }

    public void getIntentData() {
        userId = getIntent().getStringExtra("userId");
    }

    private void initList() {
        View view = findViewById(R.id.title_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of the refreshable ListView is the pull-to-refresh header, so
                // selecting 1 scrolls to the first contact.
                if (contactAdapter != null && contactListView.getVisibility() == View.VISIBLE && contactAdapter.getCount() > 0)
                    contactListView.getRefreshableView().setSelection(1);
            }
        });
        title.setText(R.string.contactTitle);
        sideBar.setTextView(letterDialog);
        contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contactListView.setOnRefreshListener(this);
        contactListView.setAdapter(contactAdapter = new ContactAdapter(this));
        contactListView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                // -1 means no contact starts with the touched letter; the +1 skips the header row.
                if (position != -1) {
                    contactListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
        contactListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int position, long itemId) {
                // List positions count the header row, so adapter index is position minus one.
                final ContactObject object = contactAdapter.getItem(position - 1);
                iAlertDialog.showAlertDialog(PersonelContactListActivity.this, getResources().getString(R.string.writeContact),
                        new iAlertDialog.OnClickYesListener() {

                            @Override
                            public void onClickYes() {
                                initContactDetail(object.id);
                            }
                        }, new iAlertDialog.OnClickNoListener() {

                            @Override
                            public void onClickNo() {
                                iAlertDialog.dismissDialog();
                            }
                        });
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取联系人详情并进入修改
     */
    private void initContactDetail(int contactId) {
        contactService.getContactInfo(new YYCallback<ContactDetail>() {
            @Override
            public void invoke(ContactDetail data, java.lang.Throwable throwable, String errorMsg) {
                // On failure the toast only shows when a message is given; nothing opens.
                if (data == null) {
                    if (errorMsg != null) {
                        Toast.showToast(PersonelContactListActivity.this, errorMsg);
                    }
                    return;
                }
                Intent detailIntent = new Intent(PersonelContactListActivity.this, ContactAddActivity.class);
                detailIntent.putExtra("type", "modify");
                detailIntent.putExtra("contactDetail", data);
                startActivity(detailIntent);
            }
        }, contactId);
    }

    /**
     * Always a full reload: the list is in PULL_FROM_START mode, so there is no paging.
     */
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        contactService.getContactList(this, scope, conds);
    }

    public void invoke(final List<ContactObject> data, java.lang.Throwable throwable, String errorMsg) {

        // The refresh spinner and dialog are closed before the null check so they also close on
        // failure.
        contactListView.onRefreshComplete();
        dismissProgressDialog();
        if (data == null) {
            if (errorMsg != null) {
                Toast.showToast(this, errorMsg);
            }
            // A failed load hides the list and shows the empty image, the same as an empty result.
            setNoContentImg(0);
            return;
        }
        contactAdapter.updateList(data);
        setNoContentImg(data.size());
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtract one for the header row, as in the long-click handler.
        final ContactObject object = contactAdapter.getItem(position - 1);
        Intent detailIntent = new Intent();
        detailIntent.setClass(this, ContactDetailActivity.class);
        detailIntent.putExtra("contactId", object.id);
        startActivity(detailIntent);
    }

    /**
     * Places the call straight away with ACTION_CALL, which needs the call-phone permission.
     */
    public void onSelected(int flag, int type, String phoneNO, int groupID) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNO));
        startActivity(intent);

    }

    /**
     * length of zero or less hides the list and shows the empty image; a positive length shows the
     * list.
     */
    public void setNoContentImg(int length) {
        if (length > 0) {
            if (contactListView.getVisibility() != View.VISIBLE)
                contactListView.setVisibility(View.VISIBLE);
            if (mNoContentImg.getVisibility() != View.GONE)
                mNoContentImg.setVisibility(View.GONE);
        } else {
            contactListView.setVisibility(View.GONE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setBackgroundResource(R.drawable.img_87);
        }
    }
}
