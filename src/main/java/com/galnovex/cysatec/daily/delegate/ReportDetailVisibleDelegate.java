package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.custom.BaseReportListFragment;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.newcustomer.PreParticipateActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 简报可见范围
 */
public class ReportDetailVisibleDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    /**
     * The report map is shared with the adapter and replaced through setValue.
     */
    protected Activity activity;

    private LayoutInflater inflater;
    private Map<String, Object> reportDetail;
    private ModuleBean currentItem;

    private DogViewHolder viewHolder;
    private static String KEY_CREATETIME = "Createtime";
    private static String KEY_MODIFYTIME = "Modifytime";
    /**
     * The list starts empty and is replaced on each bind. The click listener reads
     * this field when clicked, so it sees the last bound row's list, not necessarily the clicked
     * row's list.
     */
    private ArrayList<ViewUser> mailObjects = Utility.listNewInstance();

    public ReportDetailVisibleDelegate(Activity context, Map<String, Object> customerMap) {
        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.reportDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        reportDetail = data;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：97", ((items.get(position).getAttrType() == 97) + ""));
        int itemType = items.get(position).getAttrType();
        return itemType == WidgetType.CUSTOM_WIDAGET_SCOPER_LIST.value();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DogViewHolder(inflater.inflate(R.layout.report_detail_visible_widget, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads, final int type) {
        viewHolder = (DogViewHolder) holder;
        currentItem = items.get(position);

        if (currentItem != null) {
            // When the entry is missing, the list is emptied and shown as an empty scope.
            if (reportDetail.get(currentItem.getName()) != null) {
                // An unchecked cast: the map value must be an ArrayList of ViewUser, otherwise a
                // ClassCastException is thrown.
                mailObjects = (ArrayList<ViewUser>) reportDetail.get(currentItem.getName());
                showVisbilePersonCount(mailObjects);
            } else {
                mailObjects = Utility.listNewInstance();
                showVisbilePersonCount(mailObjects);
            }
        }

        viewHolder.rl_content.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The scope list opens in both list and detail modes, but only when it has at least one
        // person.
        if (type == CustomModuleEnum.REPORT_MODULE_LIST.value()
                || type == CustomModuleEnum.REPORT_MODULE_DETAIL.value()) {
            viewHolder.ll_scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mailObjects != null && mailObjects.size() > 0) {
                        ArrayList<MailObject> mailObjectList = Utility.listNewInstance();
                        // Each ViewUser is copied into a MailObject because the participant screen
                        // takes a MailObject list.
                        for (ViewUser viewUser : mailObjects) {
                            MailObject mailObject = new MailObject();
                            mailObject.setAvatar(viewUser.avatar);
                            mailObject.setDept(viewUser.dept);
                            mailObject.setId(viewUser.id);
                            mailObject.setMobile(viewUser.mobile);
                            mailObject.setName(viewUser.name);

                            mailObjectList.add(mailObject);
                        }
                        Intent intent = new Intent(activity, PreParticipateActivity.class);
                        intent.putExtra("pre_participate", mailObjectList);
                        // currentItem is also a field, so the title comes from the last bound
                        // item.
                        intent.putExtra("title_participate", currentItem.getLabel());
                        activity.startActivity(intent);
                    }
                }
            });
        }
        // Only list mode makes the whole row open the report detail, with the same id checks as
        // the title row.
        if (type == CustomModuleEnum.REPORT_MODULE_LIST.value()) {
            viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取 id / sumtype
                    String daily_id = String.valueOf(reportDetail.get(BaseReportListFragment.KEY_ID));
                    String sumType = String.valueOf(reportDetail.get(BaseReportListFragment.KEY_SUMTYPE));
                    if (TextUtils.isEmpty(daily_id) || "null".equals(daily_id)) {
                        Toast.showToast(activity, "联系管理员，检查该简报参数");
                    } else {
                        Intent intent = new Intent(activity, ReportDetailActivity.class);
                        intent.putExtra("daily_id", Integer.parseInt(daily_id));
                        intent.putExtra("sumType", sumType);
                        activity.startActivity(intent);
                    }
                }
            });
        }

        Log.d("Scroll", "ReportDetailVisibleDelegate bind  " + position);
    }

    /**
     * 1.如果人数为0，那么就显示“可见范围：仅自己”
     * 2.否则显示“可见范围：姓名、姓名……”，人数不超过3时显示“N个人”，超过3时显示“等N个人”
     *
     * @param mailObjects
     */
    protected void showVisbilePersonCount(ArrayList<ViewUser> mailObjects) {
        // 可见范围人数
        if (mailObjects.size() == 0) {
            viewHolder.tv_scope.setText("可见范围：仅自己");
            viewHolder.tv_scope_size.setText("");
        } else {
            // 遍历显示用户的名称
            StringBuilder buffer = new StringBuilder();
            for (ViewUser person : mailObjects) {
                buffer.append(person.name).append("、");
            }
            // Drops the trailing separator, which is one character long. With two people, A and B,
            // the buffer "A、B、" becomes "A、B". A non-empty list makes the buffer at least one
            // character long, so the substring is safe.
            String name = buffer.substring(0, buffer.length() - 1);
            viewHolder.tv_scope.setText("可见范围：" + name);


            // 人数
            if (mailObjects.size() <= 3) {
                viewHolder.tv_scope_size.setText(mailObjects.size() + "个人");
            } else if (mailObjects.size() > 3) {
                viewHolder.tv_scope_size.setText("等" + mailObjects.size() + "个人");
            }
        }

    }


    class DogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_scope)
        TextView tv_scope;
        @Bind(R.id.ll_scope)
        LinearLayout ll_scope;
        @Bind(R.id.tv_scope_size)
        TextView tv_scope_size;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;

        public DogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
