package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.content.Intent;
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
import com.galnovex.cysatec.newcustomer.create.custom.CustomerSourceActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.SourceEnumBean;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;

import java.util.List;
import java.util.Map;

/**
 * Binds single-choice fields, plain and drop-down, whose stored value is an enum key shown through
 * the row's enum list.
 */
public class BaseClickSelectDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    private LayoutInflater inflater;
    private Activity activity;
    private Map<String, Object> dataDetail;

    public BaseClickSelectDelegate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
    }

    public void setValue(@NonNull Map<String, Object> data) {
        this.dataDetail = data;
    }

    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：12 13", (items.get(position).getAttrType() == 12) + "");
        int type = items.get(position).getAttrType();
        return type == WidgetType.CUSTOM_WIDAGET_SINGLE_CHECK.value() || type == WidgetType.CUSTOM_WIDAGET_SINGLE_CHECK_PULL_DOWN.value();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerSourceCommonDelegate create");
        return new DogViewHolder(inflater.inflate(R.layout.customer_source_jump_widget, parent, false));
    }

    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        DogViewHolder viewHolder = (DogViewHolder) holder;
        ModuleBean moduleBean = items.get(position);
        if (!TextUtils.isEmpty(moduleBean.getName())) {
            // String.valueOf turns a missing key into the text "null", which is why the check
            // below compares against it.
            String value = String.valueOf(dataDetail.get(moduleBean.getName()));
            if (!isTextEmpty((value))) {
                if (!isTextEmpty((value)) && !"null".equals(value)) {
                    List<SourceEnumBean> sourceEnumBeanList = moduleBean.getEnums();
                    if (sourceEnumBeanList != null && sourceEnumBeanList.size() > 0) {
                        for (SourceEnumBean sourceEnumBean : sourceEnumBeanList) {
                            // The stored value must parse as an int; a non-numeric value throws
                            // NumberFormatException. If no enum key matches, the text is left
                            // unchanged.
                            if (sourceEnumBean.getK() == Integer.parseInt(value)) {
                                String value_source = sourceEnumBean.getV();
                                viewHolder.ll_customer_source.setEditText(value_source);
                            }
                        }
                    } else {
                        viewHolder.ll_customer_source.setEditText(null);
                    }
                } else {
                    viewHolder.ll_customer_source.setEditText(null);
                }
            } else {
                viewHolder.ll_customer_source.setEditText(null);
            }
        }

        // the stored enum key doubles as the preselected index for the chooser
        String value = String.valueOf(dataDetail.get(moduleBean.getName()));
        // This runs even for unnamed rows; the tag defaults to 0 so the click handler's unboxing
        // never sees a null tag.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            int sourceIndex = Integer.parseInt(value);
            viewHolder.ll_customer_source.setTag(Integer.valueOf(sourceIndex));
        } else {
            viewHolder.ll_customer_source.setTag(Integer.valueOf(0));
        }

        Log.d("Scroll", "BaseClickSelectDelegate bind  " + position);
    }

    /**
     * Detail screens show the label without the required mark; other screens mark it only when the
     * field is required.
     */
    protected void initCustomerLable(int itemId, DogViewHolder vh, ModuleBean bean) {
        if (CustomModuleEnum.CUSTOM_MODULE_DETAIL.value() == itemId) {
            initUnnecessary(vh, bean);
        } else {
            initLable(vh, bean);
        }
    }

    protected void initBusinessLable(int itemId, DogViewHolder vh, ModuleBean bean) {
        if (CustomModuleEnum.BUSINESS_MODULE_DETAIL.value() == itemId) {
            initUnnecessary(vh, bean);
        } else {
            initLable(vh, bean);
        }
    }

    protected void initReportrLable(int itemId, DogViewHolder vh, ModuleBean bean) {
        if (CustomModuleEnum.REPORT_MODULE_DETAIL.value() == itemId) {
            initUnnecessary(vh, bean);
        } else {
            initLable(vh, bean);
        }
    }

    private void initLable(DogViewHolder vh, ModuleBean bean) {
        if (bean.getIsRequired() == 1) {
            initNecessary(vh, bean);
        } else {
            initUnnecessary(vh, bean);
        }
    }

    private void initNecessary(DogViewHolder vh, ModuleBean module) {
        vh.ll_customer_source.setTextViewMust(module.getLabel(), true);
    }

    private void initUnnecessary(DogViewHolder vh, ModuleBean module) {
        vh.ll_customer_source.setTextViewMust(module.getLabel(), false);
    }

    protected void editModuleOrNot(final DogViewHolder vh, final ModuleBean module) {
        // Fields with isEdited 0 are locked; any other value attaches the chooser click.
        if (module.getIsEdited() == 0) {
            vh.ll_customer_source.isCanEdit(false);
        } else {
            vh.ll_customer_source.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (module != null && !TextUtils.isEmpty(module.getName())) {
                        Intent intent = new Intent(activity, CustomerSourceActivity.class);
                        // The tag set during bind is passed as the preselected entry; it must be
                        // an Integer or the cast fails.
                        intent.putExtra("selectSourceIndex", ((Integer) v.getTag()).intValue());
                        intent.putExtra("customer_source_value", module);
                        // Request code 1005 identifies this chooser's result in the hosting
                        // activity.
                        activity.startActivityForResult(intent, 1005);
                    }
                }
            });
        }
    }

    public static class DogViewHolder extends RecyclerView.ViewHolder {
        CustomerChooseLayout ll_customer_source;

        public DogViewHolder(View itemView) {
            super(itemView);
            ll_customer_source = (CustomerChooseLayout) itemView.findViewById(R.id.customer_source);
        }
    }
}
