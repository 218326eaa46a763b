package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.adapter.ScoperAdapter;
import com.galnovex.cysatec.daily.view.ReportToggleButton;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Delegate for the leader-visibility row. It combines a toggle for whether leaders may see the
 * report with a grid of visible people, and writes the merged list back into the report map under
 * the module name.
 */
public class VisiblePeopleDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements ReportToggleButton.OnToggleChanged, ScoperAdapter.DeleteListener {
    private LayoutInflater inflater;
    protected Activity activity;
    private static final int DAILY_REPORT = 1;
    private static final int WEEK_REPORT = 2;
    private static final int MONTH_REPORT = 3;
    private static final int YEAR_REPORT = 4;
    private static final int FOR_RESULT_TASK = 6;
    private Map<String, Object> reportDetail;
    private DogViewHolder vh;
    private boolean isRecive = false;
    private boolean isInit = false;
    private ScoperAdapter adapter;
    private ArrayList<MailObject> mailObjects;
    /**
     * Keys in the report map for leaders, scope users, the leader-visible flag (1 or 0) and the
     * report owner.
     */
    public static String KEY_LEADERS = "Leads";
    public static String KEY_VIEWUSERLIST = "ScopeUser";
    public static String KEY_HASMASTER = "HasMaster";
    public static String KEY_OWNERID = "OwnerID";
    private ModuleBean dog;
    private int ismaster;
    private ArrayList<MailObject> leads;
    private ArrayList<MailObject> scopeUser;
    private MyReceiveBroadCast receiveBroadCast;


    public VisiblePeopleDelegate(Activity activity, Map<String, Object> customerMap) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.reportDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        reportDetail = data;
    }

    @Override
    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：96", (items.get(position).getAttrType() == 96) + "");
        int type = items.get(position).getAttrType();
        return type == WidgetType.CUSTOM_WIDAGET_LEADER_LIST.value();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The receiver is registered once, when the first holder is created, and is not
        // unregistered here.
        registerBrocast();
        Log.d("Scroll", "CustomerSourceCommonDelegate create");
        return new DogViewHolder(inflater.inflate(R.layout.report_visible_people_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, final int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        vh = (DogViewHolder) holder;
        dog = items.get(position);
        if (dog != null) {
            String title = "领导是否可见";
            vh.lable_visible.setText(title);

            if ((dog.getIsRequired()) == 1) {
                SpannableString myName = StringFormatUtils.getSpanerStringFormat(title +" *");
                vh.lable_visible.setText(myName);
            } else {
                vh.lable_visible.setText(title);
            }
            vh.visible_tb.setOnToggleChanged(this);
            vh.lable_scoper.setText("可见范围");
            GridLayoutManager mgr = new GridLayoutManager(activity, 4);
            vh.recy_gridlist.setLayoutManager(mgr);
        }
        // The checkbox listener has to be attached before the state is reset, so that resetting it
        // starts the view collapsed.
        foldMethod();
        // This merges into mailObjects, which persists across binds, and relies on
        // duplicateRemoval to drop repeats.
        initPeopleView(reportDetail);

        adapter = new ScoperAdapter(activity, mailObjects);
        adapter.setDeleteListener(this);
        vh.recy_gridlist.setAdapter(adapter);
        addScoper(mailObjects);
        // While isInit is set, the next toggle callback re-syncs leaders into or out of the list
        // even if the user did not click.
        if (reportDetail.get(KEY_HASMASTER) != null) {
            isInit = true;
            String value = String.valueOf(reportDetail.get(KEY_HASMASTER));
            if (!isTextEmpty(value)) {
                // parseInt throws NumberFormatException for any value that is neither empty nor
                // numeric.
                if (Integer.parseInt(value) == 1) {
                    vh.visible_tb.toggleOn(false);
                    ismaster = 1;
                } else {
                    vh.visible_tb.toggleOff(false);
                    ismaster = 0;
                }
            } else {
                vh.visible_tb.toggleOff(false);
                ismaster = 0;
            }
        }
        Log.d("Scroll", "VisiblePeopleDelegate bind  " + position);
    }

    private void foldMethod() {
        vh.report_isvisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vh.recy_gridlist.setVisibility(View.VISIBLE);
                    vh.tv_single_people.setVisibility(View.INVISIBLE);
                    vh.tv_single_people_size.setVisibility(View.INVISIBLE);
                    vh.btn_add_people.setVisibility(View.VISIBLE);

                } else {
                    vh.recy_gridlist.setVisibility(View.GONE);
                    vh.tv_single_people.setVisibility(View.VISIBLE);
                    vh.tv_single_people_size.setVisibility(View.VISIBLE);
                    vh.btn_add_people.setVisibility(View.GONE);
                }
            }
        });

        vh.report_isvisible.setChecked(false);
        initPeople();
    }

    private void initPeople() {
        vh.report_isvisible.setChecked(false);
        vh.recy_gridlist.setVisibility(View.GONE);
        vh.tv_single_people.setVisibility(View.VISIBLE);
        vh.btn_add_people.setVisibility(View.GONE);

    }

    /**
     * Request code 5 and type 1003 identify this picker launch; the chosen people come back
     * through the action_scope_user broadcast.
     */
    private void addScoper(final List<MailObject> mailObjects) {
        vh.btn_add_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity, CommonMailListActivity.class);
                mIntent.putExtra("list", (Serializable) mailObjects);
                mIntent.putExtra("type", 1003);
                mIntent.putExtra("owner", Preferences.getInstance(activity).getUserId());
                mIntent.putExtra("isFromDaily", true);
                activity.startActivityForResult(mIntent, 5);
            }
        });
    }


    @Override
    public void onToggle(boolean on, boolean isClick) {
        setLeaderVisible(on, isClick);
        if (on) {
            reportDetail.put(KEY_HASMASTER, 1);
        } else reportDetail.put(KEY_HASMASTER, 0);
    }

    /**
     * Leaders are added or removed only on a user click or on the first call after initialisation;
     * otherwise only the flag and the count are refreshed.
     */
    private void setLeaderVisible(boolean isLeaderVisible, boolean isClick) {
        if (isLeaderVisible) {
            ismaster = 1;
        } else ismaster = 0;

        if (isClick || isInit) {
            if (isInit) isInit = false;
            if (!isLeaderVisible) {
                for (MailObject object : leads) {
                    if (mailObjects.contains(object)) {
                        mailObjects.remove(object);
                    }
                }
            } else {
                for (MailObject object : leads) {
                    if (!mailObjects.contains(object))
                        mailObjects.add(object);
                }
            }
        }
        adapter.notifyDataSetChanged();


        showVisbilePersonCount();
        reportDetail.put(dog.getName(), mailObjects);
    }

    protected void showVisbilePersonCount() {
        StringBuilder buffer = new StringBuilder();
        for (MailObject person : mailObjects) {
            buffer.append(person.getName()).append("、");
        }
        // Strips the trailing separator. For example, for A and B the buffer is "A、B、" and the
        // text shown is "A、B".
        String persons = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";// 去掉最后一个、
        vh.tv_single_people.setText(persons);
        // Up to three people shows "N个人"; above three the text is prefixed with "等", e.g. 5 gives
        // "等5个人".
        if (mailObjects.size() <= 3) {
            vh.tv_single_people_size.setText(mailObjects.size() + "个人");
        } else if (mailObjects.size() > 3) {
            vh.tv_single_people_size.setText("等" + mailObjects.size() + "个人");
        }

    }

    /**
     * Builds the visible list from scope users, then leaders, then the owner, and finally the
     * current user, who is always added if not already present.
     */
    private void initPeopleView(Map<String, Object> result) {
        if (mailObjects == null) mailObjects = new ArrayList<>();
        if (leads == null) leads = new ArrayList<>();
        if (scopeUser == null) scopeUser = new ArrayList<>();
        if (result.get(KEY_VIEWUSERLIST) != null) {
            // A non-null entry has to be an ArrayList of MailObject; the cast is unchecked, so a
            // wrong type only fails later, when elements are read.
            scopeUser = (ArrayList<MailObject>) result.get(KEY_VIEWUSERLIST);
            if (scopeUser != null && (scopeUser.size() > 0)) {
                mailObjects.addAll(scopeUser);
            }

        }

        if (result.get(KEY_LEADERS) != null) {
            leads = (ArrayList<MailObject>) result.get(KEY_LEADERS);
            if (leads != null && (leads.size() > 0)) {
                mailObjects.addAll(leads);
            }
        }
        Owner ownerID = (Owner) result.get(KEY_OWNERID);
        if (ownerID != null) {
            MailObject object = new MailObject();
            object.id = ownerID.id;
            object.avatar = ownerID.avatar;
            object.dept = ownerID.dept;
            object.name = ownerID.name;
            object.mobile = ownerID.mobile;
            object.phone = ownerID.phone;
            mailObjects.add(object);
        }
        // contains relies on MailObject equality, because getSelfObject returns a new instance on
        // every call.
        if (!mailObjects.contains(getSelfObject())) {
            mailObjects.add(getSelfObject());
        }
        duplicateRemoval();
        showVisbilePersonCount();
    }

    /**
     * List去重
     */
    protected void duplicateRemoval() {
        // Deduplicates by MailObject equals/hashCode. HashSet iteration order is not defined, so
        // the display order can change after this step.
        HashSet<MailObject> hashSet = new HashSet<>(mailObjects);
        mailObjects.clear();
        mailObjects.addAll(hashSet);
    }

    protected MailObject getSelfObject() {
        MailObject object = new MailObject();
        object.id = Preferences.getInstance().getUserId();
        object.name = Preferences.getUserName();
        object.avatar = Preferences.getInstance().getUserAvatar();
        return object;
    }

    public void registerBrocast() {
        if (receiveBroadCast != null) return;
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_scope_user");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiveBroadCast, filter);

    }

    @Override
    public void deleteAction(int position) {
        // The toggle follows the list: it shows on only while every leader is still present;
        // toggleOn/Off(false) is called without the click flag, so no leaders are added back.
        int size = mailObjects.size();
        if (mailObjects.containsAll(leads)) {
            ismaster = 1;
            vh.visible_tb.toggleOn(false);
        } else {
            ismaster = 0;
            vh.visible_tb.toggleOff(false);
        }

        showVisbilePersonCount();

    }


    class DogViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recy_gridlist)
        RecyclerView recy_gridlist;
        @Bind(R.id.visible_tb)
        ReportToggleButton visible_tb;
        @Bind(R.id.lable_visible)
        AppCompatTextView lable_visible;
        @Bind(R.id.lable_scoper)
        AppCompatTextView lable_scoper;
        @Bind(R.id.tv_single_people)
        AppCompatTextView tv_single_people;
        @Bind(R.id.tv_single_people_size)
        AppCompatTextView tv_single_people_size;
        @Bind(R.id.report_isvisible)
        AppCompatCheckBox report_isvisible;
        @Bind(R.id.btn_add_people)
        AppCompatImageView btn_add_people;


        public DogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    /**
     * Takes the picker's result and replaces the visible list with it, then re-derives the leader
     * toggle and the count.
     */
    public class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("action_scope_user")) {

                isRecive = true;
                List<MailObject> mailObject = (List<MailObject>) intent.getSerializableExtra("key_remort_scope_user");
                //更新总的可视范围的数据源
                if (mailObjects != null && mailObjects.size() > 0) {
                    mailObjects.clear();
                    mailObjects.addAll(mailObject);
                }

                for (MailObject revive : mailObject) {
                    if (!leads.contains(revive) && (!scopeUser.contains(revive))) {
                    }

                }

                if (mailObjects.containsAll(leads)) {
                    ismaster = 1;
                    vh.visible_tb.toggleOn(false);
                } else {
                    ismaster = 0;
                    vh.visible_tb.toggleOff(false);
                }

                showVisbilePersonCount();
            }

        }
    }


}
