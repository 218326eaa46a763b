package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Adapter delegate for rows whose attribute type is the detail-tag widget; each bind adds one
 * white TextView holding the item's name into the holder's horizontal container.
 */
public class ReportDetailTagDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {

    protected Activity activity;

    private LayoutInflater inflater;
    private Map<String, Object> reportDetail;
    private ModuleBean currentItem;

    private DogViewHolder viewHolder;
    private static String KEY_CREATETIME = "Createtime";
    private static String KEY_MODIFYTIME = "Modifytime";


    public ReportDetailTagDelegate(Activity context, Map<String, Object> customerMap) {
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
        Log.d("isForViewType：12 13", ((items.get(position).getAttrType() == 12) + "") );
        int itemType = items.get(position).getAttrType();
        // Only this widget type is claimed; rows of other types fall through to other delegates.
        return itemType == WidgetType.REPORT_WIDAGET_DETAIL_TAG.value();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DogViewHolder(inflater.inflate(R.layout.report_detail_tag_widget, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads, int type) {
        // The holder and item are kept in fields, so they always refer to the most recently bound
        // row, not to any particular one.
        viewHolder = (DogViewHolder) holder;
        currentItem = items.get(position);

        if (currentItem != null) {
            String tag = currentItem.getName();


            // A fresh TextView is created on every bind and the container is emptied first, so a
            // recycled holder shows only the tag of the row it is bound to.
            TextView tv = new TextView(activity);
            tv.setText(tag);
            tv.setTextColor(activity.getResources().getColor(R.color.white));
            tv.setPadding(2, 2, 2, 2);

            // Margins need LinearLayout params because the container bound below is a
            // LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(2, 2, 2, 2);
            tv.setLayoutParams(lp);

            tv.setBackgroundResource(R.drawable.report_detail_tag_bg);


            // Emptying the container and adding the view are the only changes to the row; a null
            // item leaves the container as it was.
            viewHolder.daily_title_tag.removeAllViews();
            viewHolder.daily_title_tag.addView(tv);


        }
        Log.d("Scroll", "CustomerSourceCommonDelegate bind  " + position);
    }


    class DogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.daily_title_tag)
        LinearLayout daily_title_tag;

        public DogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
