package com.galnovex.cysatec.speak.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.view.EnterpriseAddressListActivity;
import com.galnovex.cysatec.utils.ActionData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 企业联系人选择的Presneter
 *
 */
public class EnterpriseAddressListPresenter {
    /**
     * A weak reference lets the activity be collected; every access must allow for get() returning
     * null.
     */
    private final WeakReference<EnterpriseAddressListActivity> mActivityWeakReference;
    private final CustomerService mCustomerService;
    // 源数据
    private List<MailObject> sourceData;
    //选中后的数据/标识符
    HashSet<MailObject> okMailList;
    public int resultCode = 0; // 结果标识
    // 标识是从哪里进入该页面
    public static int flag = 0;
    private View mView;

    public EnterpriseAddressListPresenter(EnterpriseAddressListActivity activity) {
        this.okMailList = new HashSet<MailObject>();
        this.mCustomerService = new CustomerService();
        this.sourceData = new ArrayList<MailObject>();
        this.mActivityWeakReference = new WeakReference<>(activity);
    }

    /**
     * 初始化页面
     */
    public void init() {
        if (isActivityNotNull()) {
            EnterpriseAddressListActivity activity = getActivity();
            activity.initView();
            Intent intent = activity.getIntent();
            // "type" defaults to 0 when the extra is missing.
            flag = intent.getIntExtra("type", 0);
            resultCode = intent.getIntExtra("result_code", 0);
            List<MailObject> list = (List<MailObject>) intent.getSerializableExtra("list");
            // Without an incoming list, the selection from an earlier init is cleared; with one,
            // it is added to what is already held.
            if (list != null) {
                okMailList.addAll(list);
            } else {
                okMailList.clear();
            }
        }
    }

    private EnterpriseAddressListActivity getActivity() {
        return mActivityWeakReference.get();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        if (isActivityNotNull()) {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }

    /**
     * Returns a copy, so changes to the returned list do not touch the selection.
     */
    public ArrayList<MailObject> getProcessList() {
        ArrayList<MailObject> resutList = new ArrayList<MailObject>();
        resutList.addAll(okMailList);
        return resutList;
    }

    public static int getFlag() {
        return flag;
    }

    public int getResultCode() {
        return resultCode;
    }

    private boolean isActivityNotNull() {
        return mActivityWeakReference != null && mActivityWeakReference.get() != null;
    }

    private CustomerService getCustomerService() {
        return mCustomerService;
    }

    /**
     * 服务器获取数据
     *
     * @param callback
     */
    public void requestData(YYCallback<List<MailObject>> callback) {
        if (isActivityNotNull())
            getCustomerService().getMailList(callback, getActivity());
    }

    /**
     * item点击事件
     * 传点击的对象
     *
     * @param obj
     */
    public void onItemClick(MailObject obj){
        // getActivity() is not null-checked here, unlike init and requestData.
        if (obj.isCheck) {
            obj.isCheck = false;
            getActivity().removeImageView(obj); //移除选中列表显示的图片
            Iterator<MailObject> iterator = okMailList.iterator();
            while (iterator.hasNext()) {
                // Matches by id, not by equals, because the set may hold a different instance for
                // the same contact.
                if (iterator.next().id == obj.id) {
                    iterator.remove();
                    break;
                }
            }
        } else {
            obj.isCheck = true;
            getActivity().addImageView(obj);
            okMailList.add(obj);
        }

    }

    /**
     * 根据id删除选中数据，返回源数据集合
     *
     * @param index
     * @return sourceData
     */
    public List<MailObject> deleteMailObj(int index) {
        //删除选择列表标识 和 已选中的列表中移除MailObjec。并返回源数据集合
        Iterator<MailObject> siterator = okMailList.iterator();
        // Removal goes through the iterator so the set is not modified during the loop.
        while (siterator.hasNext()) {
            MailObject o = siterator.next();
            if (o.id == index) {
                o.isCheck = false;
                siterator.remove();
                // Clears the flag on the matching source item too, because the source list is
                // passed back and its flags drive the checkboxes.
                for (MailObject obj : sourceData) {
                    if (index == obj.id) {
                        //把选中标志位改为false 因为最后会把这个集合保存并传回第一页
                        obj.isCheck = false;
                        break;
                    }
                }
            }
        }
        //把已经选中的列表保存
        oprateMailObjList(okMailList);
        //返回sourceData供adapter使用
        return sourceData;
    }

    /**
     * 操作MailObject集合,这里我们保存选中的MailObj
     */
    private void oprateMailObjList(HashSet<MailObject> list) {
        // Replaces the shared static selection with the current set.
        ActionData.saveMailObj.clear();
        ActionData.saveMailObj.addAll(list);
    }

    public List<MailObject> getSourceData() {
        return sourceData;
    }

    public List<MailObject> getSearchResult(EditText editText){
        String key = editText.getText().toString().trim();
        List<MailObject> newList = new ArrayList<>();
        for(MailObject obj:sourceData){
            // An empty key matches every name; a null name throws.
            if(obj.name.contains(key)){
                newList.add(obj);
            }
        }
        return newList;
    }


    /***
     * 处理回调
     * @param list
     * @return
     */
    public List<MailObject> processResult(List<MailObject> list) {
        // Marks freshly loaded items that match the selection by id, and shows a thumbnail for
        // each selected entry.
        if (okMailList != null && okMailList.size() > 0) {
            for (MailObject obj : okMailList) {
                for (MailObject obj1 : list) {
                    if (obj.id == obj1.id) {
                        obj1.isCheck = true;
                        break;
                    }
                }
               getActivity().addImageView(obj);
            }
        }
        // The loaded list becomes the new source, replacing the old one.
        this.sourceData = list;
        return sourceData;
    }

    //处理广播过来的信息
    public void onReceive(Intent intent){
        String action = intent.getAction();
        // Throws if the broadcast carries no action.
        if(action.equals("select_all")){
            //添加事件逻辑，应该从传回来的参数里获得
            MailObject intentObj = (MailObject) intent.getSerializableExtra("MialObj");
            // The thumbnail is added only when the set did not already contain the object, which
            // avoids duplicates.
            if(okMailList.add(intentObj)){
                    //保存选中列表
                    oprateMailObjList(okMailList);
                    //显示添加的图片
                    getActivity().addImageView(intentObj);
            }
        }else if(action.equals("select_single")){
            //添加事件逻辑，应该从传回来的参数里获得
            MailObject intentObj = (MailObject) intent.getSerializableExtra("MialObj");
            //显示添加的图片
            getActivity().addImageView(intentObj);
            // Unlike "select_all", the thumbnail is added even when the object is already
            // selected.
            okMailList.add(intentObj);
            //保存选中列表
            oprateMailObjList(okMailList);
        }else if(action.equals("delect_home")){
            // "delect_home" and "delect_all_home" do the same thing; both remove the object
            // carried in the extra.
            MailObject deleteObj = (MailObject) intent.getSerializableExtra("MialObj");
            toDeleteSelected(deleteObj);
        }else if(action.equals("delect_all_home")){
            MailObject deleteObj = (MailObject) intent.getSerializableExtra("MialObj");
            toDeleteSelected(deleteObj);
        }
    }


    /**
     * 点击删除图标时触发
     */
    private void toDeleteSelected(MailObject deleteObj) {
        //显示删除的图片
        getActivity().removeImageView(deleteObj);
        //数据处理
        deleteMailObj(deleteObj.id);
    }

}
