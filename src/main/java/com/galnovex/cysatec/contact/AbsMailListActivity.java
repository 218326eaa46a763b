package com.galnovex.cysatec.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * app 内通讯录公用Activity类
 */
public abstract class AbsMailListActivity extends AbsBaseFragmentActivity {
    /**
     * type 信息类型
     */
    public static final int TYPE_PRINCIPAL = 1002;
    public static final int TYPE_PARTICIPANT = 1003;
    public static final int TYPE_INFORM = 1004;
    public static final int TYPE_SHARE = 1009;//客户单独分享


    public static final String DISABLEWITHMOBILE = "disableWithMobile";

    /**
     * Static; each list screen sets it again from its own type when it resumes.
     */
    public static int type; // 判断类型

    private int ownType = TYPE_PARTICIPANT;

    public String from;
    public String titleStr;
    private boolean showSelectAll;//是否显示全选
    private boolean isFromDaily;
    private List<MailObject> receiveList;

    public String returnWay;

    public boolean disablewithmobile;


    public String departmentId;

    /**
     * -1 is the default; any value from the bundle overrides it, and a missing key gives 0.
     */
    public int max_select = -1;

    private HashSet<Integer> cantModifySet = new HashSet<>();   //定义不可修改的人员id，对应识别颜色，可添加进去

    private LinkedHashMap<Integer, MailObject> selectDataMap = new LinkedHashMap<>();

    @Override
    protected void getBundle(Bundle bundle) {

        super.getBundle(bundle);

        departmentId = getIntent().getStringExtra("departmentId");
        // Defaults to multi-select participant mode when no type is passed.
        type = getIntent().getIntExtra("type", TYPE_PARTICIPANT);
        ownType = type;
        int ownerId = getIntent().getIntExtra("owner", 0);
        from = getIntent().getStringExtra("from");
        titleStr = getIntent().getStringExtra("Name");
        disablewithmobile = getIntent().getBooleanExtra(DISABLEWITHMOBILE, false);

        // Ids that cannot be modified come from two extras; only positive ids are kept from
        // either.
        List<MailObject> cantModifyList = (List<MailObject>) getIntent().getSerializableExtra("key_cant_modify_list");
        if (CollectionsUtil.isNotEmpty(cantModifyList)) {
            for (MailObject mailObject : cantModifyList) {
                if (mailObject != null && mailObject.getId() > 0) {
                    cantModifySet.add(mailObject.getId());
                }
            }
        }

        List<Integer> cantModifyIdList = (List<Integer>) getIntent().getSerializableExtra("selectIds");
        if (CollectionsUtil.isNotEmpty(cantModifyIdList)) {
            // A null element throws here on unboxing.
            for (Integer id : cantModifyIdList) {
                if (id.intValue() > 0) {
                    cantModifySet.add(id);
                }
            }
        }

        // The owner is always added, even when missing, in which case the value is 0.
        cantModifySet.add(ownerId);

        showSelectAll = bundle.getBoolean("showSelectAll", false);
        // 新建客户时选择人员（显示全选按钮） 从部门列表中选择此时也显示全选按钮
        String fromCustomerWhere = bundle.getString("FromCustomerWhere");
        // The TextUtils check is redundant but harmless; equals alone already rejects null.
        if (!TextUtils.isEmpty(fromCustomerWhere) && "FromDepartment".equals(fromCustomerWhere)) {
            showSelectAll = true;
        }
        returnWay = bundle.getString("return_way");

        // 客户进来的时候预先选中的人员加载到list中
        ArrayList<MailObject> preSelectList = (ArrayList<MailObject>) bundle.getSerializable("list");
        if (CollectionsUtil.isNotEmpty(preSelectList)) {
            for (MailObject mailObject : preSelectList) {
                if (mailObject != null && mailObject.getId() > 0) {
                    selectDataMap.put(mailObject.getId(), mailObject);
                }
            }
        }
        isFromDaily = getIntent().getBooleanExtra("isFromDaily", false);

        receiveList = (List<MailObject>) bundle.getSerializable("key_payment_business_rel_user_list");
        max_select = bundle.getInt("key_max_select_mail_list_int");
    }

    public List<MailObject> getReceiveList() {
        return receiveList;
    }

    /**
     * 判断新建日志是否是来自日志接口
     */
    public boolean isFromDaily(int uid) {
        return isFromDaily && uid == Preferences.getInstance().getUserId();
    }

    public boolean isShowSelectAll() {
        return showSelectAll;
    }

    /**
     * Side effect: principal mode also forces showSelectAll off, so call this before reading
     * isShowSelectAll.
     */
    public boolean isSingleSelect() {
        boolean singleSelect = false;
        if (type == TYPE_PRINCIPAL) { // 单选,负责人
            showSelectAll = false;
            singleSelect = true;
        }
        return singleSelect;
    }

    public HashSet<Integer> getCantModifySet() {
        return cantModifySet;
    }

    /**
     * Adds on top of the container instead of replacing it; a null or empty tag keeps it off the
     * back stack.
     */
    public void changeFragment(Fragment fragment, String addToStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.department_content, fragment);

        if (!TextUtils.isEmpty(addToStack)) {
            transaction.addToBackStack(addToStack);
        }
        transaction.commit();
    }

    @ViewInject(R.id.ll_bottom_container)
    private LinearLayout bottomContainer;

    @Override
    protected void setUpView(View contextView) {
        // The bottom layout must exist before addSelectView runs, because subclasses update views
        // built there.
        changeFragment(getDefaultFragment(), null);
        // getDefaultBottomLayout is called twice, so subclasses that inflate a new view each time
        // add the second copy.
        if (getDefaultBottomLayout() != null)
            bottomContainer.addView(getDefaultBottomLayout());
        if (selectDataMap != null && !selectDataMap.isEmpty()) {
            for (int mailId : selectDataMap.keySet()) {
                addSelectView(selectDataMap.get(mailId));
            }
        }
    }

    /**
     * 子类初始化底部view
     *
     * @return
     */
    public abstract ViewGroup getDefaultBottomLayout();

    /**
     * 子类初始化fragment
     *
     * @return
     */
    public abstract Fragment getDefaultFragment();

    /**
     * 子类添加view
     */
    public abstract void addSelectView(MailObject mailObject);

    /**
     * 子类删除view
     */
    public abstract void removeSelectView(MailObject mailObject);

    /**
     * 子类清除view
     */
    public abstract void clearAllSelectView();

    @Override
    protected int getInflateLayout() {
        return R.layout.new_mail_list;
    }

    public void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getWindow()
                .getDecorView().getWindowToken(), 0);
    }

    protected void deleteMailObj(MailObject delMail) {
        if (delMail != null) {
            selectDataMap.remove(delMail.getId());
        }
    }

    @Override
    protected void onResume() {
        type = ownType;
        super.onResume();
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);

    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @Subscribe
    public void onReceive(CustomerEvent customerEvent) {
        // getAction is read before the null check, so a null event throws here.
        String action = customerEvent.getAction();
        if (customerEvent != null && customerEvent.getData() != null) {

            Bundle bundle = customerEvent.getData();
            // The key is spelled "MialObj"; senders must use the same spelling.
            MailObject mailObject = (MailObject) bundle.getSerializable("MialObj");
            // A null action makes this switch throw NullPointerException.
            switch (action) {
                case "select_single":
                case "select_all":
                    addSelect(mailObject);
                    break;

                case "delect_home":
                case "delect_all_home":
                    removeSelect(mailObject);
                    break;
                case "customer_add_create":
                    singleSelect(mailObject);
                    break;
            }
        }
    }

    /**
     * 只能单选
     */
    public void singleSelect(MailObject allMail) {
        // Clears first so that exactly one person is selected; a null argument throws after the
        // clear.
        clearAllSelect();
        allMail.isCheck = true;
        addSelectView(allMail);

        selectDataMap.put(allMail.getId(), allMail);
    }

    public void clearAllSelect() {
        selectDataMap.clear();
        clearAllSelectView();
    }

    /**
     * 选择一个人
     */
    public void addSelect(MailObject mailObject) {
        // Ignores people already selected, so the view is not added twice.
        if (mailObject != null && !selectDataMap.containsKey(mailObject.getId())) {
            selectDataMap.put(mailObject.getId(), mailObject);
            addSelectView(mailObject);
        }
    }


    public void removeSelect(MailObject allMail) {
        if (allMail != null && selectDataMap.containsKey(allMail.getId())) {
            deleteMailObj(allMail);
            removeSelectView(allMail);
        }
    }


    public HashSet<Integer> getSelectIds() {
        // Returns copies, so callers cannot change the selection through these results.
        return new HashSet<>(selectDataMap.keySet());
    }

    public ArrayList<MailObject> getSelectData() {
        return new ArrayList<>(selectDataMap.values());
    }


    /**
     * Unlike the getters above, this exposes the live map.
     */
    public LinkedHashMap<Integer, MailObject> getSelectDataMap() {
        return selectDataMap;
    }

}
