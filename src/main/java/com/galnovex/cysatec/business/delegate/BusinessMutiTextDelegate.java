package com.galnovex.cysatec.business.delegate;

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
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.util.List;
import java.util.Map;

/**
 * Multi-line text row with voice input in create and edit modes.
 */
public class BusinessMutiTextDelegate extends BaseMutiTextDelegate {
    public BusinessMutiTextDelegate(Activity activity, Map<String, Object> customerMap) {
        super(activity, customerMap);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        BaseMutiTextDelegate.DogViewHolder vh = (BaseMutiTextDelegate.DogViewHolder) holder;
        ModuleBean dog = items.get(position);
        if (!TextUtils.isEmpty(dog.getName())) {

            String value = String.valueOf(dataDetail.get(dog.getName()));

            if (!isTextEmpty(value)) {
                // Turns stored literal backslash-n sequences into real line breaks for display.
                String myValue = value.replace("\\n", "\n");
                vh.customer_profile_value.setText(myValue);
            } else {
                vh.customer_profile_value.setText("");
            }
        }
        if(CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()== type){
            vh.customer_profile_value.setHint("");
            vh.customer_profile_label.setText(dog.getLabel());
        }else{
            // The attribute length caps how many characters can be typed.
            int length = dog.getAttrLen();
            vh.customer_profile_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            // The voice button carries its EditText as a tag so the listener knows where to write
            // recognized text.
            vh.iv_yuyin.setTag(vh.customer_profile_value);

            vh.iv_yuyin.setVisibility(View.VISIBLE);
            vh.iv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     EditText et = (EditText) v.getTag();

                     voiceRecognize.startReportRecognize(et);
                }
            });
            if(dog.getIsRequired() == 1){
                // Required fields get a trailing " *" added to the label.
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(dog.getLabel()+" *");
                vh.customer_profile_label.setText(myName);
            }else{
                vh.customer_profile_label.setText(dog.getLabel());
            }
        }
    }

}
