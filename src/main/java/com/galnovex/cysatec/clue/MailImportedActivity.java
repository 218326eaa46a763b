package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.contacts.adapter.ContactsUserSectionIndexer;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.clue.adapter.PhoneImportedSelectableAdapter;
import com.galnovex.cysatec.clue.data.TransedBean;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.invitation.PhoneAsyncTaskLoader;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists phone contacts through a paged loader and marks the ones already turned into clues, using
 * the server's lead-state reply.
 */
public class MailImportedActivity extends BaseActivity implements YYCallback<String>, LoaderManager.LoaderCallbacks<List<UserData>>, TextWatcher, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.back_linear)
    private LinearLayout back_linear;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_current_qz)
    private TextView tvQzname;
    @ViewInject(R.id.list)
    private PullToRefreshListView indexListView;
    @ViewInject(R.id.contacts_search_et)
    private EditText etSearch;
    @ViewInject(R.id.btn_cancel_search)
    private Button btnCancelSearch;
    @ViewInject(R.id.dialog)
    private TextView letterDialog;
    @ViewInject(R.id.sidrbar)
    // 首字母导航View
    private SideBar sideBar;

    private PhoneImportedSelectableAdapter mAdapter;
    private PhoneAsyncTaskLoader phoneAsyncTaskLoader;
    private TransedBean transedBean;
    private TrackService trackService = new TrackService();

    /**
     * Number of pages already loaded; the next page's offset is derived from it.
     */
    private int mLoadNum;
    private String titleStr;
    private boolean firstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleStr = "手机通讯录";
        setContentView(R.layout.activity_mail_imported);
        initView();
        loadContacts();
    }

    private void initView() {
        sideBar.setTextView(letterDialog);
        title.setText(titleStr);
        tvQzname.setText(String.format(getString(R.string.current_qz), UserInfoManager.getInstance().getQzName()));
        back_linear.setOnClickListener(this);
        indexListView.setOnRefreshListener(this);
        indexListView.setMode(PullToRefreshBase.Mode.BOTH);
        etSearch.addTextChangedListener(this);
        btnCancelSearch.setOnClickListener(this);
        mAdapter = new PhoneImportedSelectableAdapter(this, new int[]{});
        // 4369 is the adapter type passed as it stands.
        mAdapter.setCurrentType(4369);
        mAdapter.setSectionIndexer(new ContactsUserSectionIndexer(mAdapter));
        indexListView.setAdapter(mAdapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The selection is set one past the adapter position found for the letter.
                    indexListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
    }

    private void loadContacts() {
        // Loader id 0 is the only loader; every search or page change restarts it with new args.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.btn_cancel_search:
                etSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        Bundle bundle = new Bundle();
        String str = etSearch.getText().toString();
        // An empty search box leaves "search_key" unset, so the loader receives a null search.
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("search_key", str);
        }
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Bundle bundle = new Bundle();
        String str = etSearch.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("search_key", str);
        }
        // With mLoadNum 2 and a page count of 20 the offset is 40. phoneAsyncTaskLoader is set in
        // onCreateLoader, which has run since initLoader in onCreate.
        bundle.putLong("offset", mLoadNum * phoneAsyncTaskLoader.getPageCount());
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            btnCancelSearch.setVisibility(View.GONE);
            // Clearing the search reloads the full list from offset 0.
            getSupportLoaderManager().restartLoader(0, null, this);
        } else {
            btnCancelSearch.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            String str = etSearch.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                bundle.putString("search_key", str);
                getSupportLoaderManager().restartLoader(0, bundle, this);

            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<UserData>> loader) {
        mAdapter.setData(null);
    }

    @Override
    public Loader<List<UserData>> onCreateLoader(int id, Bundle args) {
        String searchStr = null;
        long offset = 0;
        if (args != null) {
            searchStr = args.getString("search_key");
            offset = args.getLong("offset");
        }
        // The loader is kept so paging can read its page count.
        phoneAsyncTaskLoader = new PhoneAsyncTaskLoader(this, searchStr, offset);
        return phoneAsyncTaskLoader;
    }
    public void clueImported(UserData userData) {
        Intent intent = new Intent();
        intent.setClass(this, CreateClueActivity.class);
        // importType 1 tells CreateClueActivity the data comes from the phone address book.
        intent.putExtra("importType", 1);  //线索导入方式:1.手机通讯录新建2、朝潮TT导入
        intent.putExtra("name", userData.getName());
        intent.putExtra("phone", userData.getMobile());
        intent.putExtra("email",userData.getEmail());
        startActivityForResult(intent, 55);
    }
    @Override
    public void onLoadFinished(Loader<List<UserData>> loader, List<UserData> data) {
        dismissProgressDialog();
        PhoneAsyncTaskLoader ldr = (PhoneAsyncTaskLoader) loader;
        indexListView.onRefreshComplete();
        if (data != null && data.size() == 0) {
        }
        firstIn = false;
        // The lead-state request goes out for each loaded page; its reply is merged according to
        // mLoadNum.
        getImported(data);
        // Offset 0 means a fresh or search load: the list is replaced and the page count resets to
        // 1; any other offset appends a page.
        if (ldr.getOffset() == 0) {
            mAdapter.setData(data);
            mLoadNum = 1;
        } else {
            mAdapter.addData(data);
            mLoadNum++;
        }
    }

    /**
     * Sends the page's mobile numbers as a JSON array so the server can say which are already
     * clues.
     */
    private void getImported(List<UserData> data) {
        ArrayList<String> phones = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            phones.add(data.get(i).getMobilePhone());
        }
        String jsonStr = GsonUtils.ObjectToJson(phones);
        trackService.getLeadState(this, jsonStr);
    }

    @Override
    public void invoke(String traChangedBen, Throwable error,
                       String exceptionMessage) {
        dismissProgressDialog();
        if (traChangedBen == null) {
            if (exceptionMessage != null)
                Toast.showToast(mContext, exceptionMessage);
        } else {
            transedBean = GsonUtils.JsonToObject(traChangedBen,
                    TransedBean.class);

            setListAdapter(transedBean);
        }
    }

    public void setListAdapter(TransedBean transedBean) {
        if (transedBean != null) {

            if (transedBean.transed.length > 0) {
                List<String> myRegMobiles = new ArrayList<String>(Arrays.asList(transedBean.transed));
                // On the first page the registered numbers replace the earlier set; on later pages
                // they are added to it.
                if (mLoadNum == 1) {
                    mAdapter.setRegPhones(myRegMobiles);
                } else {
                    mAdapter.addRegPhones(myRegMobiles);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 200 result from the create screen is passed up and this list closes as well.
        if(requestCode == 55 && resultCode == 200){
            setResult(200);
            finish();
        }
    }
}
