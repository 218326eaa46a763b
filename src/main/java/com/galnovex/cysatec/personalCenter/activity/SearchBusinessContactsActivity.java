package com.galnovex.cysatec.personalCenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.personalCenter.adapter.SearchBusinessContactsListAdapter;
import com.galnovex.cysatec.utils.CharacterParser;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a contact list passed in by the caller locally; nothing is fetched from the network.
 */
public class SearchBusinessContactsActivity extends BaseActivity implements View.OnClickListener,TextWatcher,AdapterView.OnItemClickListener {

    @ViewInject(R.id.search_ListView)
    private PullToRefreshListView contactListView;

    private SearchBusinessContactsListAdapter contactAdapter;

    private ImageView ivDelete;
    private Button btnCancel;

    private EditText etSearch;

    private String channelId = "";
    private CharacterParser characterParser;// 汉字转拼音的类
    private boolean isLoadMoreFinish = false;
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;

    private ArrayList<MailObject> listData = new ArrayList<MailObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_search);
        characterParser = CharacterParser.getInstance();
        getIntentData();
        initView();

    }

    /**
     * 获取跳转页面的数据
     *
     */
    public void getIntentData(){
        // Can be null if the caller passes no "list" extra, in which case every search matches
        // nothing.
        listData =(ArrayList<MailObject>)getIntent().getSerializableExtra("list");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SoftKeyboardUtil.hide(this, etSearch);
        return super.onTouchEvent(event);
    }
    private void initView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        ivDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etSearch.addTextChangedListener(this);



        contactListView.setAdapter(contactAdapter = new SearchBusinessContactsListAdapter(this));
        contactListView.setOnItemClickListener(this);
        // Pull-to-refresh is off because the list is filtered locally and has no more pages to
        // load.
        contactListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                SoftKeyboardUtil.hide(this, etSearch);
                finish();
                break;
            case R.id.ivDelete:
                etSearch.setText("");
                break;
            default:
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering runs on every keystroke, including after clearing, so emptying the box also
        // empties the results.
        value = s.toString();
        if (ConstantsStr.isNotEmty(value)) {
            ivDelete.setVisibility(View.VISIBLE);
            filterData(s.toString());// 根据输入的值查询
        } else {
            ivDelete.setVisibility(View.GONE);
            filterData(s.toString());// 根据输入的值查询
        }
    }

    private String value;

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 查询过滤
     */
    private void filterData(String filterStr) {
        if (contactAdapter != null) {
            List<MailObject> filterDateList = new ArrayList<MailObject>();
            // An empty query clears the adapter but leaves the no-content image and list
            // visibility as they were.
            if (!ConstantsStr.isNotEmty(filterStr)) {
                contactAdapter.clearData();
            } else {
                filterDateList.clear();
                if(listData!=null){
                    for(MailObject groupMemberInfo:listData ){
                        String name = groupMemberInfo.name;
                        // A contact matches if its name contains the query anywhere, or if its
                        // pinyin starts with the query. A contact with a null name throws here.
                        int start =name.indexOf(filterStr.toString());
                        if (start!=-1||characterParser.getSelling(name).startsWith(filterStr.toString())) { // 查询名字
                            filterDateList.add(groupMemberInfo);
                        }

                    }

                }

                contactAdapter.updateListView(filterDateList);
                setNoContentImg(filterDateList.size());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The index is offset by one because the pull-to-refresh list puts a header view at
        // position 0.
        MailObject mailObject = (MailObject)contactAdapter.getItem(i-1);
        Intent intent = new Intent();
        intent.setClass(mContext, PersonelDetailActivity.class);
        // The detail screen gets the id as a String, so it opens as someone else's read-only
        // profile.
        intent.putExtra("userId", mailObject.id+"");
        startActivity(intent);
    }
    public void setNoContentImg(int size){
        if (size>0){
            if (contactListView.getVisibility()!=View.VISIBLE){
                contactListView.setVisibility(View.VISIBLE);
            }
            if (mNoContentImg.getVisibility()!=View.GONE){
                mNoContentImg.setVisibility(View.GONE);
            }
        }else  {
            contactListView.setVisibility(View.GONE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setBackgroundResource(R.drawable.img_87);
        }
    }


}
