package com.galnovex.cysatec.newcustomer.create.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.umeng.socialize.utils.Log;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegatesManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientClickSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientDateDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientDateTimeDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientMainDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientMoreSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientMutiTextDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientOwnerDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientParticipantDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientPhotoDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.ClientSingleEditDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.CustomerPhoneDelegate;
import com.galnovex.cysatec.newcustomer.create.delegate.CustomerRegionDelegate;

import java.util.List;
import java.util.Map;

/**
 * Field list for one attribute group. View type choice, holder creation and binding are all left
 * to the delegates added in the constructor.
 */
public class MainAdapter extends RecyclerView.Adapter {
    // 委托管理类 必不可少
    private AdapterDelegatesManager<List<ModuleBean>, Map<String, Object>> delegatesManager;
    private List<ModuleBean> items;
    private Map<String, Object> customerMap;

    public MainAdapter(Activity activity, Map<String, Object> customerMap, List<ModuleBean> items, int module) {
        this.items = items;
        this.customerMap = customerMap;
        // The module is set before any delegate is added, since the manager uses it to tell build,
        // edit and detail screens apart.
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.setCustomModle(module);// 给当前的适配器设置模块
        // Every delegate gets the same customerMap, so an edit made in one field is visible to all
        // the others.
        delegatesManager.addDelegate(new ClientSingleEditDelegate(activity, customerMap));// 单个文本的样式
        delegatesManager.addDelegate(new ClientClickSelectDelegate(activity, customerMap));// 点击查看选择的样式
        delegatesManager.addDelegate(new ClientMutiTextDelegate(activity, customerMap));// 多行文本view的样式
        delegatesManager.addDelegate(new CustomerRegionDelegate(activity, customerMap));//地区选择
        delegatesManager.addDelegate(new CustomerPhoneDelegate(activity, customerMap));// 电话选择
        delegatesManager.addDelegate(new ClientOwnerDelegate(activity, customerMap));// 创建者的样式
        delegatesManager.addDelegate(new ClientParticipantDelegate(activity, customerMap));// 参与人的样式
        delegatesManager.addDelegate(new ClientPhotoDelegate(activity, customerMap));// 照片的样式
        delegatesManager.addDelegate(new ClientMainDelegate(activity, customerMap));// 主要联系人的样式
        delegatesManager.addDelegate(new ClientDateDelegate(activity, customerMap));// 日期的样式
        delegatesManager.addDelegate(new ClientDateTimeDelegate(activity, customerMap));// 时间的样式
        delegatesManager.addDelegate(new ClientMoreSelectDelegate(activity, customerMap));// 更多选项的样式
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    // 根据下标先判断类型
    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    // 根据类型返回ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 把创建的工作交给委托
        Log.d("根据viewType的数据：", viewType + "");
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    // 然后返回ViewHolder之后我们需要绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The payload overload forwards payloads so that partial updates reach the delegates.
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empty on purpose: calls from CustomerBuildAdapter have no effect.
     */
    public void notifiSingleItem(int type, int position) {
    }
}
