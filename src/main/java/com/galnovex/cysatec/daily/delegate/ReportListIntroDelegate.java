package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.BaseMutiTextDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.daily.custom.ReportListIntroBean;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description:报表list的简介
 */
public class ReportListIntroDelegate extends BaseMutiTextDelegate {
    /**
     * Declared here but not read anywhere in this class.
     */
    public static final String KEY_PLAN = "work_plan";
    public ReportListIntroDelegate(Activity activity, Map<String, Object> customerMap) {
        super(activity, customerMap);
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        // Claims only rows whose attribute type is the list-intro widget; the list must be
        // non-empty at the given position.
        return items.get(position).getAttrType() == AdapterDelegate.WidgetType.REPORT_WIDAGET_LIST_INTRO.value();
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        // Relies on the base class having created a DogViewHolder for this row.
        DogViewHolder viewHolder = (DogViewHolder) holder;
        final ModuleBean item = items.get(position);
        // Stays empty when the name is blank or no intro bean is stored under it, so the label
        // then shows nothing.
        String lable = "";
        // In list mode the value is capped at two lines and ends with an ellipsis, keeping list
        // rows short.
        if (CustomModuleEnum.REPORT_MODULE_LIST.value() == type){
            viewHolder.customer_profile_value.setMaxLines(2);
            viewHolder.customer_profile_value.setMaxEms(50);
            viewHolder.customer_profile_value.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (!TextUtils.isEmpty(item.getName())){
            if (dataDetail.get(item.getName()) != null) {
                // The stored value under this name must be a ReportListIntroBean; any other type
                // throws a ClassCastException here.
                ReportListIntroBean reportListIntroBean = (ReportListIntroBean) dataDetail.get(item.getName());
                if (reportListIntroBean != null) {
                    String value = reportListIntroBean.getValue();
                    if (!isTextEmpty(value)) {
                        // Turns the literal two-character sequence backslash-n from the data into
                        // a real line break, e.g. "a\\nb" shows as two lines.
                        String myValue = value.replace("\\n", "\n");
                        viewHolder.customer_profile_value.setText(myValue);
                    } else {
                        viewHolder.customer_profile_value.setText("");
                    }
                    // The label text comes from the bean's key, not from the module's own label.
                    lable = reportListIntroBean.getKey();
                }
            }
        }

        // Detail and list modes are read-only: no hint, grey label, no multi-line marker and no
        // voice input.
        if (CustomModuleEnum.REPORT_MODULE_DETAIL.value() == type || CustomModuleEnum.REPORT_MODULE_LIST.value() == type) {
            viewHolder.customer_profile_value.setHint("");
            viewHolder.customer_profile_label.setText(lable);
            viewHolder.customer_profile_label.setTextColor(activity.getResources().getColor(R.color.grey_hint));
            viewHolder.tv_muti_line.setVisibility(View.GONE);
            viewHolder.customer_profile_value.setMinLines(1);
        }else {
            int length = item.getAttrLen();
            // Limits input to the attribute length; a length of 10 stops typing after 10
            // characters.
            viewHolder.customer_profile_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});

            viewHolder.iv_yuyin.setVisibility(View.VISIBLE);
            viewHolder.iv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voiceRecognize.startRecognize();
                }
            });

            if (item.getIsRequired() == 1) {
                // Required fields get a trailing " *" on the label.
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(lable+" *");
                viewHolder.customer_profile_label.setText(myName);

            } else {
                viewHolder.customer_profile_label.setText(lable);
            }
        }

        if (type == CustomModuleEnum.REPORT_MODULE_LIST.value()){
            viewHolder.customer_profile_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String.valueOf turns a missing ID into the text "null", which is why that
                    // text is rejected below.
                    String id = String.valueOf(dataDetail.get("ID"));
                    if (!TextUtils.isEmpty(id) && !("null".equals(id))) {
                        Intent intent = new Intent(activity, ReportDetailActivity.class);
                        // Integer.parseInt throws if the ID is not a whole number, e.g. "12.0".
                        intent.putExtra("daily_id", Integer.parseInt(id));
                        activity.startActivity(intent);
                    } else {
                        Toast.showToast(activity, "联系管理员，检查该简报参数");
                    }
                }
            });
        }
    }
}
