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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.custom.BaseReportListFragment;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.daily.custom.ReportTitleBean;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * Delegate for the report title row: shows the owner's name and avatar, an optional date, and
 * creation and change times, and in list mode opens the report detail on click.
 */
public class ReportDetailTitleDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    protected Activity activity;

    private LayoutInflater inflater;
    private Map<String, Object> reportDetail;
    private ModuleBean currentItem;

    private DogViewHolder viewHolder;
    private static String KEY_CREATETIME = "Createtime";
    private static String KEY_MODIFYTIME = "Modifytime";
    public static String KEY_TITLEBAR = "TitleBar";

    private static String KEY_DATE = "Date";


    public ReportDetailTitleDelegate(Activity context, Map<String, Object> customerMap) {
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
        Log.d("isForViewType：111", ((items.get(position).getAttrType() == 111) + "") );
        int itemType = items.get(position).getAttrType();
        return itemType == WidgetType.REPORT_WIDAGET_TITLE.value();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DogViewHolder(inflater.inflate(R.layout.report_detail_title_widget, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads, final int type) {
        viewHolder = (DogViewHolder) holder;
        currentItem = items.get(position);

        // The title data is read from the report map under the item's name and is expected to be a
        // ReportTitleBean; a missing entry makes the calls below fail with a null reference.
        if (currentItem != null) {
            //处理title数据，显示头像等
            ReportTitleBean titleBean = (ReportTitleBean) reportDetail.get(currentItem.getName());


            // The date row is hidden when the key is absent or its text is empty, and shown
            // otherwise.
            if(reportDetail.get(KEY_DATE) != null) {
                String date = String.valueOf(reportDetail.get(KEY_DATE));
                if(!isTextEmpty(date)){
                    viewHolder.tv_date.setText(date);
                    viewHolder.tv_date.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_date.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_date.setVisibility(View.GONE);
            }


            String createtime = titleBean.getCreateTime();
            String modifytime = titleBean.getModifyTime();

            ReportTitleBean.OwnerIDBean ownerIDBean = titleBean.getOwnerID();
            // The name and avatar are cleared when the owner is absent.
            if (ownerIDBean != null) {
                viewHolder.dailyTitleName.setText(ownerIDBean.getName());

                ImageLoader.getInstance().displayImage(ownerIDBean.getAvatar(),
                        viewHolder.dailyTitleAvatar, BaseApplication.getInstance().options_persion);
            } else {
                viewHolder.dailyTitleName.setText("");
                ImageLoader.getInstance().displayImage(null,
                        viewHolder.dailyTitleAvatar, BaseApplication.getInstance().options_persion);
            }

            // Blocking descendant focus lets the whole layout take the click instead of its
            // children.
            viewHolder.dailyTitleLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Only list mode opens the detail screen. The id is checked for both empty and the
            // text "null", which is what String.valueOf gives for a missing key; a non-numeric id
            // makes parseInt throw.
            if (type == CustomModuleEnum.REPORT_MODULE_LIST.value()) {
                viewHolder.dailyTitleLayout.setOnClickListener(new View.OnClickListener() {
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

            // In detail mode the change-time line is hidden but its text is still set below.
            if(type == CustomModuleEnum.REPORT_MODULE_DETAIL.value()) {
                viewHolder.daily_title_change_time.setVisibility(View.GONE);
            }


            viewHolder.daily_title_create_time.setText("创建时间:" + createtime);

            // When there is no modify time, the create time is shown as the change time.
            if (isTextEmpty(modifytime)) {
                viewHolder.daily_title_change_time.setText("修改时间:" + createtime);
            } else {
                viewHolder.daily_title_change_time.setText("修改时间:" + modifytime);
            }
        }
        Log.d("Scroll", "ReportDetailTitleDelegate bind  " + position);
    }


    class DogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.daily_title_avatar)
        CircleImageView dailyTitleAvatar;
        @Bind(R.id.daily_title_name)
        TextView dailyTitleName;
        @Bind(R.id.daily_title_create_time)
        TextView daily_title_create_time;
        @Bind(R.id.daily_title_change_time)
        TextView daily_title_change_time;
        @Bind(R.id.daily_title_layout)
        RelativeLayout dailyTitleLayout;
        @Bind(R.id.daily_title_more)
        ImageView dailyTitleMore;
        @Bind(R.id.tv_date)
        TextView tv_date;

        public DogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
