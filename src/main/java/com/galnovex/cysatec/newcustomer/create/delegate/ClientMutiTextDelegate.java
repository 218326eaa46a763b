package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnovex.cysatec.customdelegate.BaseMutiTextDelegate;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.util.List;
import java.util.Map;

/**
 * Multi-line text row; detail mode shows the value only, while edit mode adds a length limit,
 * voice input and a required marker.
 */
public class ClientMutiTextDelegate extends BaseMutiTextDelegate {
    public ClientMutiTextDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        DogViewHolder viewHolder = (DogViewHolder) holder;
        ModuleBean module = items.get(position);
        if (!TextUtils.isEmpty(module.getName())) {
            // A missing key gives the text "null", so isTextEmpty has to treat that case as empty.
            String value = String.valueOf(dataDetail.get(module.getName()));
            if (!isTextEmpty(value)) {
                viewHolder.customer_profile_value.setText(value);
            } else {
                // The text is cleared explicitly because recycled holders would otherwise keep the
                // previous row's text.
                viewHolder.customer_profile_value.setText("");
            }
        }
        if (CustomerModuleEnum.CUSTOM_MODULE_DETAIL.value() == type) {
            viewHolder.customer_profile_value.setHint("");
            viewHolder.customer_profile_label.setText(module.getLabel());
        } else {
            // AttrLen is used directly as the maximum length; a value of 0 blocks all input.
            int length = module.getAttrLen();
            viewHolder.customer_profile_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            // The EditText is stored in the tag so the shared click listener writes to this row's
            // field.
            viewHolder.iv_yuyin.setTag(viewHolder.customer_profile_value);
            viewHolder.iv_yuyin.setVisibility(View.VISIBLE);
            viewHolder.iv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et = (EditText) v.getTag();
                    voiceRecognize.startReportRecognize(et);
                }
            });
            if (module.getIsRequired() == 1) {
                // A trailing " *" marks required fields; the span helper formats the label.
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(module.getLabel() + " *");
                viewHolder.customer_profile_label.setText(myName);
            } else {
                viewHolder.customer_profile_label.setText(module.getLabel());
            }
        }
    }
}
