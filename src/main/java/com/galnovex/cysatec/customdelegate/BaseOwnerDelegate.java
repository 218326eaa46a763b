package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.StringFormatUtils;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter delegate for the owner row; it only sets the label, with the owner id stored under
 * KEY_OWNER.
 */
public class BaseOwnerDelegate extends
        AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    public static final String KEY_OWNER = "OwnerID";
    protected List<MailObject> cList = new ArrayList<>();
    protected Map<String, Object> dateDetail;
    protected DogViewHolder vh;
    protected Activity activity;
    protected ModuleBean dog;

    private LayoutInflater inflater;

    public BaseOwnerDelegate(Activity activity,Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dateDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        dateDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        // The log compares with 90 while the match uses the CUSTOM_WIDAGET_OWNER value.
        Log.d("isForViewType：18",(items.get(position).getAttrType() == 90)+"");
        return items.get(position).getAttrType() == WidgetType.CUSTOM_WIDAGET_OWNER.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerNameDelegate create");
        // The holder is also kept in a field so code using vh can reach it before any bind.
        vh = new DogViewHolder(inflater.inflate(R.layout.customer_ower_widget,parent,false));
        return vh;
    }

    /**
     * Defaults to 0 until code outside this class sets it.
     */
    protected int ownerId = 0;
    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        vh = (DogViewHolder) holder;
        dog = items.get(position);
        // The plain label is set first and then replaced by the required or plain version below.
        vh.tv_name_label.setText(dog.getLabel());
        if (dog.getIsRequired() == 1) { // 判断是否为必填字段
            // Required rows get " *" appended and formatted as a span.
            SpannableString myName = StringFormatUtils.getSpanerStringFormat(dog
                    .getLabel() + " *");
            vh.tv_name_label.setText(myName);
        } else {
            vh.tv_name_label.setText(dog.getLabel());
        }
        Log.d("Scroll", "DogAdapterDelegate bind  " + position);
    }

    public static class DogViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_customer_name;
        public TextView tv_name_label;
        public CircleImageView iv_creater_photo;
        public ImageView person_right_button;
        public TextView owner_line2;
        public RelativeLayout rl_creater_layout;

        public DogViewHolder(View itemView) {
            super(itemView);
            rl_creater_layout = (RelativeLayout) itemView
                    .findViewById(R.id.creater_person_layout);
            owner_line2 = (TextView) itemView
                    .findViewById(R.id.owner_line2);
            tv_name_label = (TextView) itemView
                    .findViewById(R.id.creater_person_label);
            tv_customer_name = (TextView) itemView
                    .findViewById(R.id.customer_creater_name);
            iv_creater_photo = (CircleImageView) itemView
                    .findViewById(R.id.customer_creater_photo);
            person_right_button = (ImageView) itemView
                    .findViewById(R.id.person_right_button);

        }
    }
}
