package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.adapter.ReportTaskAdapter;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * Adapter delegate that renders the report header row: owner avatar, owner name, creation time and
 * modification time, read from a DailyObject stored in the shared detail map.
 */
public class ReportTitleInfoDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    private LayoutInflater inflater;
    protected Activity activity;
    private DailyObject dailyObject;
    private static final int DAILY_REPORT = 1;
    private static final int WEEK_REPORT = 2;
    private static final int MONTH_REPORT = 3;
    private static final int YEAR_REPORT = 4;
    private static final int FOR_RESULT_TASK = 6;
    private Map<String, Object> customerDetail;
    private DogViewHolder vh;
    private ReportTaskAdapter reportTaskAdapter;
    private List<TaskObject> tasks;

    /**
     * The customer map is kept by reference, so later setValue calls replace what onBindViewHolder
     * reads.
     */
    public ReportTitleInfoDelegate(Activity activity, Map<String, Object> customerMap) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.customerDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        customerDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：12 13", (items.get(position).getAttrType() == 12) + "");
        int type = items.get(position).getAttrType();
        // Claims the row only for the single-check and single-check pull-down widget types; any
        // other attribute type goes to another delegate.
        return type == WidgetType.CUSTOM_WIDAGET_SINGLE_CHECK.value() || type == WidgetType.CUSTOM_WIDAGET_SINGLE_CHECK_PULL_DOWN.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerSourceCommonDelegate create");
        return new DogViewHolder(inflater.inflate(R.layout.report_title_info_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, final int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        // The holder and DailyObject are kept in fields; the click listeners use the owner id
        // captured when this row was bound.
        vh = (DogViewHolder) holder;
        ModuleBean dog = items.get(position);
        // The map entry under the module name must be a DailyObject; any other type throws
        // ClassCastException, and a missing key makes the next line throw NullPointerException.
        dailyObject = (DailyObject) customerDetail.get(dog.getName());
        // With no owner, the four views are cleared so a recycled holder does not keep the previous
        // row's text and listeners.
        if (dailyObject.ownerID != null) {
            final String ownerUserId = String.valueOf(dailyObject.ownerID.id);
            ImageLoader.getInstance().displayImage(dailyObject.ownerID.avatar, vh.daily_title_avatar, BaseApplication.getInstance().options_persion);

            vh.daily_title_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonelDetailActivity.class);
                    // The user id is passed as a string through String.valueOf, whatever its
                    // declared type.
                    intent.putExtra("userId", ownerUserId);
                    activity.startActivity(intent);
                }
            });
            vh.daily_title_name.setText(dailyObject.ownerID.name);
            vh.daily_title_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonelDetailActivity.class);
                    intent.putExtra("userId", ownerUserId);
                    activity.startActivity(intent);
                }
            });
            vh.daily_title_create_time.setText("创建时间:" + dailyObject.createTime);
            // A report that was never modified shows its creation time as the modification time.
            if (dailyObject.modifyTime == null) {
                vh.daily_title_change_time.setText("修改时间:" + dailyObject.createTime);
            } else {
                vh.daily_title_change_time.setText("修改时间:" + dailyObject.modifyTime);
            }
        } else {
            ImageLoader.getInstance().displayImage(null, vh.daily_title_avatar, BaseApplication.getInstance().options_persion);
            vh.daily_title_avatar.setOnClickListener(null);
            vh.daily_title_name.setText("");
            vh.daily_title_name.setOnClickListener(null);
            vh.daily_title_create_time.setText("");
            vh.daily_title_change_time.setText("");
        }
        if (CustomerModuleEnum.CUSTOM_MODULE_DETAIL.value() == type) {

        }

        if (dog.getIsEdited() == 0) {


        }
        Log.d("Scroll", "CustomerSourceCommonDelegate bind  " + position);
    }


    /**
     * Holds the four header views; ButterKnife fills them through the generated ViewBinder.
     */
    class DogViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.daily_title_avatar)
        CircleImageView daily_title_avatar;
        @Bind(R.id.daily_title_name)
        TextView daily_title_name;
        @Bind(R.id.daily_title_create_time)
        TextView daily_title_create_time;
        @Bind(R.id.daily_title_change_time)
        TextView daily_title_change_time;

        public DogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
