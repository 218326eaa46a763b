package com.galnovex.cysatec.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentAddAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerDepartmentSearchFragment extends YYFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        YYCallback<List<MailObject>>, VerifyBroadcastReceiver.OnReceiveListener {


    @ViewInject(R.id.search_ListView)
    PullToRefreshListView mListView;
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    @ViewInject(R.id.create_cuslayout)
    private RelativeLayout create_cuslayout;
    @ViewInject(R.id.searchEditText)
    EditText serchEditText;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.textview2)
    private TextView contactHint;
    @ViewInject(R.id.okButton)
    private Button okButton;
    @ViewInject(R.id.mail_ok_layout)
    LinearLayout mailOkLayout;
    private static int ITEM_HEIGHT;


    CustomerDepartmentAddAdapter mAdapter;
    private CustomerService customerService = new CustomerService();
    private boolean isAllSelected;
    private static final int INCHARGE = 1002;
    private static final int PARTICIPATES = 1003;
    private int flag;

    private Context context;
    String keyword;
    private List<MailObject> okMailList = new ArrayList<MailObject>();
    private ArrayList<DepartmentTypeModel> models;
    private String fromWhere;
    private List<MailObject> allSelectMail = new ArrayList<MailObject>();
    private ArrayList<DepartmentTypeModel> sourceData = new ArrayList<DepartmentTypeModel>();
    private MailObject mailObj;
    private List<Integer> uncheckList = new ArrayList<>();
    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerCustomerBoradcastReceiver();
        // The avatar size is ten times the density unit from Dip, and the right margin later is a
        // quarter of it; for example 30 gives 7 px because of integer division.
        ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10.0F);
        getIntentData();
        context = getActivity();
        initView();
        serchEditText.addTextChangedListener(new myTextWatcher());
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                serchEditText.setText("");
                serchEditText.clearFocus();
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(serchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                tvCancel.setVisibility(View.GONE);
            }
        });

        serchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = serchEditText.getText().toString().trim();
                    // An empty or blank keyword shows a toast and returns false, so no request is
                    // made and the key event is not consumed.
                    if (!ConstantsStr.isNotEmty(keyword)) {
                        Toast.showToast(getActivity(), "请输入检索条件");

                    } else {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                        onRefresh(mListView);

                        return true;
                    }


                }
                return false;
            }
        });


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_maillist_search;
    }


    @Override
    public void invoke(List<MailObject> t, Throwable e, String errorMsg) {
        // Both the refresh indicator and the progress dialog are closed first, so the UI is
        // released on both success and failure.
        mListView.onRefreshComplete();
        dismissProgressDialog();
        if (t == null) {
            if (errorMsg != null) {
                Toast.showToast(context, errorMsg);
            }
            setNoContentImg(0);
        } else {
            mailOkLayout.removeAllViews();
            // Copied into a new list so containsAll runs on a snapshot of the shared selection in
            // ActionData rather than on the shared list itself.
            List<MailObject> list = new ArrayList<MailObject>(ActionData.saveMailObj);
            // When every result is already in the saved selection (including an empty result), the
            // select-all flag is turned on so the "thress" row shows as fully selected.
            boolean isAllSelect = list.containsAll(t);
            if (isAllSelect) {
                ActionData.pressRadioCustomerAll = true;
            } else {
                ActionData.pressRadioCustomerAll = false;
            }
            if (okMailList != null && okMailList.size() > 0) {
                for (MailObject mail : okMailList) {
                    // Results are matched to the incoming selection by id, not by object identity,
                    // because the service returns new MailObject instances.
                    for (MailObject mail1 : t) {
                        if (mail.id == mail1.id) {
                            mail1.isCheck = true;
                            break;
                        }
                    }
                }
            }
            if (uncheckList != null) {
                mAdapter.setUnClickItem(uncheckList);
            }
            setList(t);
        }
    }

    /**
     * Builds the adapter rows: one leading "thress" select-all row, then one "two" row for each
     * person. models is cleared in onRefresh, so each search rebuilds the list from scratch.
     */
    private void setList(List<MailObject> t) {
        DepartmentTypeModel model = new DepartmentTypeModel();
        model.setSpartTag("全选");
        model.setType("thress");
        models.add(model);
        // allSelectMail keeps the latest results, and select-all and unselect-all act on it.
        allSelectMail = t != null ? t : new ArrayList<MailObject>();
        if (t != null && t.size() > 0) {
            for (int i = 0; i < t.size(); i++) {
                DepartmentTypeModel model1 = new DepartmentTypeModel();
                model1.setType("two");
                model1.setID(t.get(i).id);
                model1.setName(t.get(i).name);
                model1.setAvatar(t.get(i).avatar);
                model1.setDept(t.get(i).dept);
                model1.setPhone(t.get(i).phone);
                model1.setMobile(t.get(i).mobile);
                model1.setIsMaster(t.get(i).IsMaster);
                model1.isCheck = t.get(i).isCheck;
                models.add(model1);
            }

        }
        // sourceData and models are the same list object, so clearing models on refresh also
        // empties sourceData.
        sourceData = models;
        if (models != null) {
            mAdapter.setList(models);
        }
        // The select-all row is always added, so it is left out of the count and the empty-state
        // image shows for a successful but empty search.
        setNoContentImg(models.size() - 1);
    }

    private void getIntentData() {
        Bundle mBundle = getArguments();
        int owner = mBundle.getInt("owner", 0);
        fromWhere = mBundle.getString("FromCustomerWhere");
        flag = mBundle.getInt("type", 0);
        List<MailObject> okMailList0 = (List<MailObject>) mBundle
                .getSerializable("list");

        if (okMailList0 != null) {
            okMailList = okMailList0;
        }
        // The shared selection is reset to exactly the people passed in, so state left over from
        // an earlier screen does not affect the select-all check.
        ActionData.saveMailObj.clear();
        ActionData.saveMailObj.addAll(okMailList);
        // An owner id of 0 means none was passed; otherwise that person is added to uncheckList,
        // which both the adapter and the PARTICIPATES branch treat as not selectable.
        if (owner != 0) {
            uncheckList.add(owner);

        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(context,
                getResources().getString(R.string.loading));
        // Rows are cleared before the request so a result arriving through invoke appends to an
        // empty list instead of adding to the previous one.
        models.clear();
        customerService.getSearchMailList(this, getActivity(),keyword);

    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        models = new ArrayList<DepartmentTypeModel>();
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(this);
        mAdapter = new CustomerDepartmentAddAdapter(context, getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        View title = findViewById(R.id.title_layout);
        title.setVisibility(View.GONE);
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAdapter != null && mListView.getVisibility() == View.VISIBLE
                        && mAdapter.getCount() > 0) {
                    mListView.getRefreshableView().setSelection(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast removes a person by id; if the extra is missing, -1 is used, which matches
        // no row.
        if (intent.getAction().equals("delect_obj_home")) {
            int obj = intent.getIntExtra("MialObj", -1);
            Logger.e("需要删除的obj:",""+obj);
            deleteMailObj(obj);
        }
    }

    private void registerCustomerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("delect_obj_home");
        getActivity().registerReceiver(receiver, filter);
        receiver.setIsRegister(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if the register step marked the receiver as registered, because
        // unregistering a receiver that was never registered throws.
        if ((getActivity() != null) && (receiver != null) && (receiver.isRegister())) {
            getActivity().unregisterReceiver(receiver);
        }
    }


    private void removeImageView(MailObject obj) {
        ImageView imageView = (ImageView) mailOkLayout.findViewById(obj.id);
        mailOkLayout.removeView(imageView);
    }

    /**
     * 添加ImageView
     */
    private void addImageView(MailObject obj) {

        CircleImageView imageView = new CircleImageView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ITEM_HEIGHT,
                (int) ITEM_HEIGHT);
        params.rightMargin = ITEM_HEIGHT / 4;
        imageView.setLayoutParams(params);
        // The avatar view uses the person's id as its view id so it can be found and removed by id
        // later; ids that repeat would clash.
        imageView.setId(obj.id);
        // 加载网络图片
        ImageLoader.getInstance().displayImage(obj.avatar, imageView,
                BaseApplication.getInstance().options_persion);
        mailOkLayout.addView(imageView);

        // 给ImageView注册事件
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView imageView2 = (ImageView) mailOkLayout.findViewById(v
                        .getId());

                mailOkLayout.removeView(imageView2);
                deleteMailObj(v.getId());
            }
        });

    }

    final void deleteMailObj(int ID) {
        Logger.e("当前已经选中的个数：", "" + okMailList.size());
        // Removing while counting up means the element after a removed one slides into index i and
        // is not checked; this only matters if the same id appears twice in the selected list.
        for (int i = 0; i < okMailList.size(); i++) {
            if (okMailList.get(i).id == ID) {
                okMailList.get(i).isCheck = false;
                okMailList.remove(i);
            }


        }


        Logger.e("需要适配的数据个数：", "" + sourceData.size());
        // The loop stops at the first row whose id matches, so a "thress" row that comes after
        // that match in the list keeps its checked state.
        for(DepartmentTypeModel m:sourceData){
            // Removing any single person clears the global select-all flag and unticks the
            // "thress" row, because the list can no longer be fully selected.
            if(ActionData.pressRadioCustomerAll && m.getType().equals("thress")){
                ActionData.pressRadioCustomerAll = false;
                m.isCheck = false;
            }
            if (ID == m.getID()) {
                Logger.e("需要适配：", "" + m.getID());
                m.isCheck = false;

                break;
            }

        }
        if (sourceData != null && sourceData.size() > 0) {
            mAdapter.updateList(sourceData);
        }

    }

    /**
     * ListView Item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list is a pull-to-refresh view whose first adapter position is taken by its refresh
        // header, so the clicked position is shifted down by one to index the adapter; the title
        // tap likewise selects position 1 to reach the first real row.
        DepartmentTypeModel model = (DepartmentTypeModel) mAdapter.getItem(position - 1);
        if (model.getType().equals("one")) {
            Bundle bundle = new Bundle();
            bundle.putString("name", model.getName());
            bundle.putInt("departmentId", model.getID());
            bundle.putInt("type", flag);
            if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("FromDepartment")) {
                bundle.putString("FromCustomerWhere", "FromDepartment");
            }
            replaceFragment(new CustomerDepartmentAddFragment(), true, R.anim.fragment_up_in, R.anim.fragment_up_out, bundle);

        } else if (model.getType().equals("two")) {

            DepartmentTypeModel tempModel = (DepartmentTypeModel) mAdapter.getItem(position - 1);
            mailObj = reverseMail(tempModel);
            if (tempModel.isCheck) {
                tempModel.isCheck = false;
                sendCustomerBrodcast("delect_home", mailObj);
            } else {
                // INCHARGE allows one person only: all other checks and avatars are cleared before
                // the new one is set.
                if (flag == INCHARGE) {
                    mAdapter.clearCheck();
                    okMailList.clear();
                    mailOkLayout.removeAllViews();
                    tempModel.isCheck = true;
                    sendCustomerBrodcast("customer_add_create", mailObj);
                } else if (flag == PARTICIPATES) {
                    boolean isHave = false;
                    // Ids in uncheckList, such as the owner, can never be added as participants;
                    // tapping them does nothing.
                    for (Integer integer : uncheckList) {
                        if (integer == mailObj.id) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        tempModel.isCheck = true;
                        sendCustomerBrodcast("select_single", mailObj);
                        okMailList.add(mailObj);
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        } else if (model.getType().equals("thress")) {

            DepartmentTypeModel tempModel = (DepartmentTypeModel) mAdapter.getItem(position - 1);
            if (!tempModel.isCheck) {
                // INCHARGE allows one person only, so select-all does nothing there.
                if (flag == INCHARGE) {
                    return;
                }
                tempModel.isCheck = true;
                ActionData.pressRadioCustomerAll = true;
                for (MailObject obj : allSelectMail) {
                    // Ids in uncheckList, such as the owner, are never selected.
                    if (uncheckList.contains(obj.id)) {
                        continue;
                    }
                    obj.isCheck = true;
                    for (DepartmentTypeModel m : sourceData) {
                        // Only the row with a matching id and the "thress" row are checked.
                        if (m.getID() == obj.id || m.getType().equals("thress")) {
                            m.isCheck = true;
                        }
                    }
                    Logger.e("全选", "" + obj.id);

                    sendCustomerBrodcast("select_all", obj);
                    // Any earlier entry for the same person is replaced, so okMailList keeps
                    // earlier selections and gains each selected person of allSelectMail.
                    for (int i = okMailList.size() - 1; i >= 0; i--) {
                        if (okMailList.get(i).id == obj.id) {
                            okMailList.remove(i);
                        }
                    }
                    okMailList.add(obj);
                }
            } else {
                tempModel.isCheck = false;
                ActionData.pressRadioCustomerAll = false;
                for (MailObject obj : allSelectMail) {
                    obj.isCheck = false;
                    ImageView imageView = (ImageView) mailOkLayout.findViewById(obj.id);
                    mailOkLayout.removeView(imageView);
                    for (DepartmentTypeModel m : sourceData) {
                        // The "thress" test makes this true for every row, so all rows are
                        // unticked.
                        if (m.getID() == tempModel.getID() || tempModel.getType().equals("thress")) {

                            m.isCheck = false;
                        }
                    }

                    sendCustomerBrodcast("delect_all_home", obj);
                    // deleteMailObj also runs updateList and walks sourceData again for each
                    // person, so unselecting all does this work once per person.
                    deleteMailObj(obj.id);
                }
            }
            mAdapter.updateList(sourceData);
        }


    }

    private void sendCustomerBrodcast(String action, MailObject mailObj) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("MialObj", mailObj);
        getActivity().sendBroadcast(intent);
    }


    private MailObject reverseMail(DepartmentTypeModel model) {
        MailObject object = new MailObject();
        object.avatar = model.getAvatar();
        object.id = model.getID();
        object.dept = model.getDept();
        object.isCheck = model.isCheck;
        object.IsMaster = model.getIsMaster();
        object.mobile = model.getMobile();
        object.name = model.getName();
        object.selection = model.selection;
        return object;
    }


    private void setNoContentImg(int len) {
        if (len > 0) {
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mNoContentImg.getVisibility() != View.GONE) {
                mNoContentImg.setVisibility(View.GONE);
            }
        } else {
            mListView.setVisibility(View.GONE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setBackgroundResource(R.drawable.img_87);

        }
    }

    private class myTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The cancel button is shown while there is text and hidden when the text is empty.
            if (s.length() > 0) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
