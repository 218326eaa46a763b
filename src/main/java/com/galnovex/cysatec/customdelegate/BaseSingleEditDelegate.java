package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerSingleTextFiledWidget;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Single-line text delegate. It also acts as the fallback for any attribute type not listed in
 * WidgetType.
 */
public class BaseSingleEditDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements CustomerSingleTextFiledWidget.TextWatchListener {
    protected DogViewHolder vh = null;
    private LayoutInflater inflater;
    protected Activity activity;
    protected ModuleBean dog;
    private Map<String, Object> dataDetail;
    protected int attrType;
    List<ModuleBean> items;

    public BaseSingleEditDelegate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        this.dataDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：4 8 9 10", (items.get(position).getAttrType() == 4) + "");
        // Stored here for the type check; onBindViewHolder sets it again from the row being bound.
        attrType = items.get(position).getAttrType();
        // 未知的控件类型按单行文本处理
        boolean isDefault = true;
        // An attribute type that matches no WidgetType value is handled by this delegate as plain
        // single-line text.
        for (AdapterDelegate.WidgetType e : AdapterDelegate.WidgetType.values()) {
            if (e.value() == attrType) {
                isDefault = false;
                break;
            }
        }
        return attrType == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_DIGITAL_TEXT.value() ||
                attrType == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SINGLE_TEXT.value() ||
                attrType == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SINGLE_TEXT_EMAIL.value() ||
                attrType == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SINGLE_TEXT_URL.value() ||
                attrType == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_SINGLE_TEXT_PHONE.value() || isDefault;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerNameCommonDelegate create");
        return new DogViewHolder(inflater.inflate(R.layout.customer_name_edit_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        vh = (DogViewHolder) holder;
        this.items = items;
        dog = items.get(position);
        if (dog != null) {
            attrType = dog.getAttrType();
        }
        // The position tag lets getTextWatcherValue write edits to the correct item.
        vh.ll_abbreviation.setTag(position);
        vh.ll_abbreviation.setOnTextWatchListener(this, vh);
        vh.ll_abbreviation.addTextWatchListener();
        // For digital text, attrLen and attrPrec set the allowed integer and decimal digits, e.g.
        // 8 and 2 allow 12345678.90.
        if (attrType == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_DIGITAL_TEXT.value()) {
            int prelength = dog.getAttrLen();
            int afterLength = dog.getAttrPrec();
            vh.ll_abbreviation.setDecimalNum(prelength, afterLength);
        }

        if (dog != null) {
            if (!TextUtils.isEmpty(dog.getName())) {
                // A missing value becomes the text "null". isTextEmpty is assumed to treat that as
                // empty so the field is cleared.
                String value = String.valueOf(dataDetail.get(dog.getName()));
                if (!isTextEmpty(value)) {
                    vh.ll_abbreviation.setEditText(value);
                } else {
                    // Cleared explicitly so a recycled view doesn't show the previous row's text.
                    vh.ll_abbreviation.setEditText("");
                }
            }

            if (dog.getIsEdited() == 0) {
                vh.ll_abbreviation.canEdit(false);
            } else {
                vh.ll_abbreviation.canEdit(true);
            }

        }
        Log.d("Scroll", "CustomerNameCommonDelegate bind  " + position);
    }

    @Override
    public void getTextWatcherValue(CharSequence s, int position) {
        // Uses the list from the last bind. A position that is stale after the list changes writes
        // the edit under the wrong name.
        ModuleBean moduleBean = items.get(position);
        dataDetail.put(moduleBean.getName(), s.toString());
    }

    /**
     * 详情
     */
    protected void initDetailLable() {
        vh.ll_abbreviation.setTextViewMust(dog.getLabel(), false);
        vh.ll_abbreviation.setSearchVisiable(false);
    }

    /**
     * 新建与编辑
     */
    protected void initBuildAndEditlLable() {
        if (dog.getIsRequired() == 1) {
            vh.ll_abbreviation.setTextViewMust(dog.getLabel(), true);
        } else {
            vh.ll_abbreviation.setTextViewMust(dog.getLabel(), false);
        }
        // Digital fields are limited by setDecimalNum instead of a plain length filter.
        if (attrType != AdapterDelegate.WidgetType.CUSTOM_WIDAGET_DIGITAL_TEXT.value()) {
            int length = dog.getAttrLen();
            vh.ll_abbreviation.setLengthFilter(length);
        }
    }

    public static class DogViewHolder extends RecyclerView.ViewHolder {
        public CustomerSingleTextFiledWidget ll_abbreviation;

        public DogViewHolder(View itemView) {
            super(itemView);
            ll_abbreviation = (CustomerSingleTextFiledWidget) itemView.findViewById(R.id.customer_abbreviation);
        }
    }
}
