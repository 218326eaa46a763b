package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.VoiceRecognize;

import java.util.List;
import java.util.Map;

/**
 * Adapter delegate for multi-line text rows; each editable row writes its text into the data map
 * through its own watcher.
 */
public class BaseMutiTextDelegate extends
        AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements VoiceRecognize.CustomVoiceRecognizeListener{
    protected DogViewHolder vh;
    protected VoiceRecognize voiceRecognize;
    private LayoutInflater inflater;
    protected Map<String, Object> dataDetail;
    protected Activity activity;

    public BaseMutiTextDelegate(Activity activity,Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        dataDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：6", (items.get(position).getAttrType() == 6) + "");
        return items.get(position).getAttrType() == WidgetType.CUSTOM_WIDAGET_MUTI_TEXT.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A new VoiceRecognize is created per holder but the field keeps only the last one.
        DogViewHolder vh = new DogViewHolder(
                inflater.inflate(R.layout.customer_source_muti_text, parent,
                        false));
        voiceRecognize = new VoiceRecognize(activity);
        voiceRecognize.setOnCustomRecognizeListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        vh = (DogViewHolder) holder;
        final ModuleBean module = items.get(position);
        // Read-only rows become non-focusable; editable rows restore focus and clickability below
        // because recycled holders keep the previous row's state.
        if (module.getIsEdited() == 0) {
            vh.customer_profile_value.setFocusable(false);
            vh.customer_profile_value.setClickable(false);
        }

        //移除上一次的TextWatcher
        vh.customer_profile_value.clearFocus();
        // The watcher is kept in the EditText tag so a recycled holder's old watcher can be
        // removed before a new one is added; otherwise edits would be written under the previous
        // row's key.
        if (vh.customer_profile_value.getTag() instanceof TextWatcher) {
            vh.customer_profile_value
                    .removeTextChangedListener((TextWatcher) vh.customer_profile_value.getTag());
        }

        //初始化tag和TextWatcher
        if (module.getIsEdited() == 1) {
            vh.customer_profile_value.setFocusable(true);
            vh.customer_profile_value.setClickable(true);
            MyTextWatcher textWatcher = new MyTextWatcher(module);
            vh.customer_profile_value.addTextChangedListener(textWatcher);
            vh.customer_profile_value.setTag(textWatcher);
        }
    }

    /**
     * Bound to one module, so every text change lands under that module's name.
     */
    private class MyTextWatcher implements TextWatcher {

        ModuleBean module;

        public MyTextWatcher(ModuleBean module) {
            super();
            this.module = module;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is stored as an empty string rather than removing the key.
            if (isTextEmpty(s.toString())) {
                dataDetail.put(
                        module.getName(),
                        "");
            } else {
                // Compares the text content with a String, so a lone line break is not stored.
                if (!s.toString().equals("\n")){
                    dataDetail.put(
                            module.getName(),
                            s.toString());
                }
            }
        }
    }

    public class DogViewHolder extends RecyclerView.ViewHolder {

        public TextView customer_profile_label;
        public EditText customer_profile_value;
        public TextView tv_muti_line;
        public ImageView iv_yuyin;

        public DogViewHolder(View itemView) {
            super(itemView);
            customer_profile_value = (EditText) itemView.findViewById(R.id.customer_profile_value);
            customer_profile_label = (TextView) itemView.findViewById(R.id.customer_profile_label);
            tv_muti_line = (TextView) itemView.findViewById(R.id.tv_muti_line);
            iv_yuyin = (ImageView) itemView.findViewById(R.id.iv_yuyin);
        }
    }

    @Override
    public void onCustomRecognize(String result, EditText editText) {
        if (!TextUtils.isEmpty(result)) {
            int cursor = editText.getSelectionStart();
            Editable edit = editText.getEditableText();
            // Inserts at the cursor when it lies inside the text; at the end or with no selection
            // the result is appended.
            if (cursor >= 0 && cursor < edit.length()) {
                edit.insert(cursor, result);
            } else {
                edit.append(result);
            }
        }
    }
}
