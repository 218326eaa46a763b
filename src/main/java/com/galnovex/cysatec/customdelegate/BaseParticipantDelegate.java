package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.PreParticipateActivity;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.StringFormatUtils;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row delegate for the participant widget. It keeps only the last bound holder and the last
 * bound item in fields, so detailFlow, editFlow and initPersonView act on whichever row was
 * handled most recently.
 */
public class BaseParticipantDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    protected int ITEM_HEIGHT;
    /**
     * Set in onCreateViewHolder and replaced by the holder passed to onBindViewHolder, so the
     * fields refer to the row being bound.
     */
    protected DogViewHolder vh;
    private LayoutInflater inflater;
    protected Activity activity;
    protected Map<String, Object> customerDetail;
    protected ModuleBean dog;
    /**
     * Key under which participant lists are stored in the detail map.
     */
    public static final String KEY_REAL_USERS = "RelUsers";
    protected List<MailObject> pList = new ArrayList<>();
    /**
     * Replaced on every bind with the logged-in user's id, and by the "customer_owner_id"
     * broadcast with the id of the first user in its list.
     */
    protected int ownerId = 0;
    private MyReceiveBroadCast receiveBroadCast;


    public BaseParticipantDelegate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.customerDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        // Replaces the whole backing map; later reads by getUserList and the owner lookup use this
        // map.
        this.customerDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：91 参与人", (items.get(position).getAttrType() == 91) + "");
        // Claims only rows whose attribute type equals the real-user widget value; the log line
        // beside it hardcodes 91 for that check.
        return items.get(position).getAttrType() == AdapterDelegate.WidgetType.CUSTOM_WIDAGET_REAL_USER.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerNameDelegate create");
        vh = new DogViewHolder(inflater.inflate(R.layout.customer_realuser_widget, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        // Bind only records state here. Subclasses are expected to call detailFlow or editFlow to
        // fill the view.
        vh = (DogViewHolder) holder;
        dog = items.get(position);
        ownerId = Preferences.getInstance(activity).getUserId();
        // Reloads the list from the detail map on every bind, so it may be null when the map has
        // no entry for the item's name.
        pList = getUserList();
        Log.d("Scroll", "DogAdapterDelegate bind  " + position);
    }

    /**
     * 客户详情
     */
    protected void detailFlow() {
        vh.customer_participants_label.setText(dog.getLabel());
        vh.customer_add_participants_arrow.setVisibility(View.VISIBLE);
        vh.customer_add_participants_arrow.setImageResource(R.drawable.btn_arrow_right);
        // Read again here rather than using pList, so the click target reflects the map at the
        // time detailFlow runs.
        final List<MailObject> userList = getUserList();
        // With a null or empty list no listener is attached and the layout's visibility is left
        // unchanged.
        if (userList != null && userList.size() > 0) {
            vh.participantsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent (activity, PreParticipateActivity.class);
                    // The cast requires the stored list to be a Serializable implementation such
                    // as ArrayList, otherwise it throws.
                    intent.putExtra("pre_participate", (Serializable) userList);
                    intent.putExtra("title_participate", dog.getLabel());
                    activity.startActivity(intent);

                }
            });
            vh.participantsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 客户建立模式
     */
    protected void editFlow() {
        // An isRequired value of 1 marks the field as required: the label gets a trailing " *"
        // through the span formatter.
        if (dog.getIsRequired() == 1) {
            SpannableString myName = StringFormatUtils
                    .getSpanerStringFormat(dog.getLabel() + " *");
            vh.customer_participants_label.setText(myName);
        } else {
            vh.customer_participants_label.setText(dog.getLabel());
        }
        vh.participantsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hook that subclasses can override; it runs before the picker is launched.
                matTool();
                // Throws ClassCastException if the "OwnerID" entry is not a MailObject. A missing
                // entry only leaves out the "owner" extra.
                MailObject ower = (MailObject) customerDetail.get("OwnerID");
                Intent intent = new Intent(activity, CommonMailListActivity.class);
                intent.putExtra("type", 1003);
                intent.putExtra("list", (Serializable) pList);
                intent.putExtra("FromCustomerWhere", "FromDepartment");
                if (ower != null) {
                    intent.putExtra("owner", ower.id);
                }
                // Request code 1003 matches the "type" extra, so the result handler can tell this
                // picker apart.
                activity.startActivityForResult(intent, 1003);
            }
        });
        vh.participantsLayout.setVisibility(View.VISIBLE);
        initPersonView();
    }


    protected List<MailObject> getUserList() {

        // Unchecked cast: the value stored under the item's name is assumed to be a List of
        // MailObject, or null.
        List<MailObject> realList = (List<MailObject>) customerDetail.get(dog.getName());
        return realList;
    }

    /**
     * 显示参与人列表
     */
    protected void initPersonView() {
        // Cleared first so repeated binds don't stack avatars from earlier lists.
        vh.participantsListLayout.removeAllViews();
        if (pList != null && pList.size() > 0) {
            for (int i = 0; i < pList.size(); i++) {
                CircleImageView img = new CircleImageView(activity);

                // ITEM_HEIGHT is never assigned in this class and stays 0 unless a subclass sets
                // it, which gives the avatars zero size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);

                // Spacing between avatars is a quarter of their size, e.g. 40 px gives a 10 px
                // gap.
                layoutParams.rightMargin = ITEM_HEIGHT / 4;
                img.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(pList.get(i).avatar, img,
                        BaseApplication.getInstance().options_persion);
                vh.participantsListLayout.addView(img);
            }
        }
        vh.customer_add_scroll.setVisibility(View.VISIBLE);
    }

    /**
     * The receiver is registered once per delegate; a later call reuses it.
     */
    public void registerBrocast() {
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("customer_user_list");
        filter.addAction("customer_owner_id");
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(
                receiveBroadCast, filter
        );
    }

    public class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("customer_user_list")) {


            }
            if (action.equals("customer_owner_id")) {
                // Requires the "IS_CREATE" extra to be a non-empty list of MailObject; a missing
                // or empty list throws.
                MailObject creater = ((List<MailObject>) intent.getSerializableExtra("IS_CREATE")).get(0);
                ownerId = creater.getId();

            }
        }

    }

    protected void matTool() {

    }


    public static class DogViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout participantsLayout;
        public LinearLayout participantsListLayout;
        public TextView owner_line1, customer_participants_label;
        public HorizontalScrollView customer_add_scroll;
        public ImageView customer_add_participants_arrow;

        public DogViewHolder(View itemView) {
            super(itemView);
            participantsLayout = (RelativeLayout) itemView.findViewById(R.id.customer_add_participants_layout);

            owner_line1 = (TextView) itemView.findViewById(R.id.owner_line1);
            customer_participants_label = (TextView) itemView.findViewById(R.id.customer_participants_label);
            customer_add_scroll = (HorizontalScrollView) itemView.findViewById(R.id.customer_add_scroll);
            participantsListLayout = (LinearLayout) itemView.findViewById(R.id.customer_add_participants_list);
            customer_add_participants_arrow = (ImageView) itemView.findViewById(R.id.customer_add_participants_arrow);
        }
    }
}
