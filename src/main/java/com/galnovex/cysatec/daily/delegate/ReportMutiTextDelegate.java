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
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.BaseMutiTextDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.custom.BaseReportListFragment;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description:报表多行文本代理
 */
public class ReportMutiTextDelegate extends BaseMutiTextDelegate {
    /**
     * Declared here but not read anywhere in this class.
     */
    public static final String KEY_PLAN = "work_plan";
    public ReportMutiTextDelegate(Activity activity, Map<String, Object> customerMap) {
        super(activity, customerMap);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        DogViewHolder viewHolder = (DogViewHolder) holder;
        final ModuleBean item = items.get(position);

        if (!TextUtils.isEmpty(item.getName())){
            // A missing key becomes the text "null", so isTextEmpty must treat "null" as empty or
            // the word itself is shown.
            String value = String.valueOf(dataDetail.get(item.getName()));
            if (!isTextEmpty(value)) {
                // Literal backslash-n sequences from the data become real line breaks.
                String myValue = value.replace("\\n", "\n");
                viewHolder.customer_profile_value.setText(myValue);
            } else {
                viewHolder.customer_profile_value.setText("");
            }
        }

        // Detail and list modes are read-only: no hint, grey label, no multi-line marker and one
        // minimum line.
        if (CustomModuleEnum.REPORT_MODULE_DETAIL.value() == type || CustomModuleEnum.REPORT_MODULE_LIST.value()== type) {
            viewHolder.customer_profile_value.setHint("");
            viewHolder.customer_profile_label.setText(item.getLabel());
            viewHolder.customer_profile_label.setTextColor(activity.getResources().getColor(R.color.grey_hint));
            viewHolder.tv_muti_line.setVisibility(View.GONE);
            viewHolder.customer_profile_value.setMinLines(1);
        }else {
            int length = item.getAttrLen();
            viewHolder.customer_profile_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            // The EditText is stored in the tag so the click handler fills this row's field even
            // after the holder is reused.
            viewHolder.iv_yuyin.setTag(viewHolder.customer_profile_value);
            viewHolder.iv_yuyin.setVisibility(View.VISIBLE);
            viewHolder.iv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = (EditText) v.getTag();
                    voiceRecognize.startReportRecognize(et);
                }
            });

            // Required fields get a trailing " *" on the label.
            if (item.getIsRequired() == 1) {
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(item.getLabel()+" *");
                viewHolder.customer_profile_label.setText(myName);

            } else {
                viewHolder.customer_profile_label.setText(item.getLabel());
            }
        }

        if (type == CustomModuleEnum.REPORT_MODULE_LIST.value()){
            viewHolder.customer_profile_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = String.valueOf(dataDetail.get(BaseReportListFragment.KEY_ID));
                    // Read but not used when opening the detail screen.
                    String sumType = String.valueOf(dataDetail.get(BaseReportListFragment.KEY_SUMTYPE));
                    // A missing ID shows up as the text "null" and leads to the toast instead of
                    // navigation.
                    if (!TextUtils.isEmpty(id) && !("null".equals(id))) {
                        Intent intent = new Intent(activity, ReportDetailActivity.class);
                        // Throws if the ID is not a plain integer.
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
