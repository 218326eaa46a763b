package com.galnovex.cysatec.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.download.DownloadManagerUtil;
import com.galnovex.cysatec.bean.task.ChildrenTask;
import com.galnovex.cysatec.bean.task.ParentTask;
import com.galnovex.cysatec.bean.task.RefAddress;
import com.galnovex.cysatec.bean.task.RefFile;
import com.galnovex.cysatec.bean.task.RefNotify;
import com.galnovex.cysatec.bean.task.RefObject;
import com.galnovex.cysatec.bean.task.RefParticipant;
import com.galnovex.cysatec.bean.task.ScopeActEntity;
import com.galnovex.cysatec.bean.task.TaskAdjustObject;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.newcustomer.MessageFactory;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.selectItem.TaskRelationActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.create.CustomUtil;
import com.galnovex.cysatec.task.utils.TaskIntentUtils;
import com.galnovex.cysatec.task.utils.TaskUtils;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.BusRotationPlanActivity;
import com.galnovex.cysatec.workField.view.NavigationActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class TaskDetailFragment extends BaseCustomerFragment implements View.OnClickListener {

    private static final int IS_DATE = 1008;

    private static final int IS_WHOLE_DATE = 1009;

    @Bind(R.id.task_name_value)
    EditText task_name_value;//任务名称

    @Override
    protected int getLayoutResId() {
        return R.layout.task_detail_layout;
    }
    @Bind(R.id.rl_task_type)
    RelativeLayout rl_task_type;

    @Bind(R.id.task_type_value)
    TextView task_type_value;//任务类型

    @Bind(R.id.task_type_button)
    ImageView task_type_button;//任务类型按钮

    @Bind(R.id.task_reminder_value)
    TextView task_reminder_value;//提醒

    @Bind(R.id.task_reminder_button)
    ImageView task_reminder_button;//提醒按钮

    @Bind(R.id.task_level_value)
    TextView task_level_value;//优先级

    @Bind(R.id.task_level_button)
    ImageView task_level_button;//优先级按钮

    @Bind(R.id.rl_task_time)
    RelativeLayout rl_task_time;

    @Bind(R.id.task_time_value)
    TextView task_time_value;//时间标签

    @Bind(R.id.task_time_button)
    ImageView task_time_button;//时间按钮

    @Bind(R.id.rl_task_date)
    RelativeLayout rl_task_date;

    @Bind(R.id.task_date_value)
    TextView task_date_value;//全天日期标签

    @Bind(R.id.task_date_button)
    ImageView task_date_button;//全天日期按钮

    @Bind(R.id.task_relation_button)
    ImageView task_relation_button;

    @Bind(R.id.task_address_value)
    EditText task_address_value;//地址

    @Bind(R.id.task_person_value)
    TextView task_person_value;//负责人

    @Bind(R.id.task_person_button)
    ImageView task_person_button;//负责人按钮

    @Bind(R.id.task_participant_value)
    EditText task_participant_value;//参与人

    @Bind(R.id.task_participant_button)
    ImageView task_participant_button;//参与人按钮

    @Bind(R.id.task_inform_value)
    EditText task_inform_value;//通知人

    @Bind(R.id.task_inform_button)
    ImageView task_inform_button;//通知人按钮

    @Bind(R.id.task_create_value)
    TextView task_create_value;//创建人

    @Bind(R.id.task_record)
    ImageView task_record;//查看跟进

    @Bind(R.id.task_describe_value)
    EditText task_describe_value;//详细描述

    @Bind(R.id.task_source_value)
    TextView task_source_value;//来源详情

    @Bind(R.id.rl_task_customer)
    RelativeLayout rl_task_customer;

    @Bind(R.id.task_customer_label)
    TextView task_customer_label;//客户

    @Bind(R.id.task_customer_value)
    TextView task_customer_value;//客户

    @Bind(R.id.rl_task_customer_address)
    RelativeLayout rl_task_customer_address;//客户地址

    @Bind(R.id.task_customer_address_value)
    EditText task_customer_address_value;//客户地址

    @Bind(R.id.task_contact_label)
    TextView task_contact_label;//联系人

    @Bind(R.id.task_bus_label)
    TextView task_bus_label;//商机

    @Bind(R.id.task_clue_label)
    TextView task_clue_label;//线索

    @Bind(R.id.rl_task_bus)
    RelativeLayout rl_task_bus;

    @Bind(R.id.task_bus_value)
    TextView task_bus_value;//商机

    @Bind(R.id.rl_task_contact)
    RelativeLayout rl_task_contact;

    @Bind(R.id.task_contact_value)
    TextView task_contact_value;//联系人

    @Bind(R.id.rl_task_clue)
    RelativeLayout rl_task_clue;

    @Bind(R.id.task_clue_value)
    TextView task_clue_value;//线索

    @Bind(R.id.rl_task_parent)
    RelativeLayout rl_task_parent;

    @Bind(R.id.task_parent_value)
    TextView task_parent_value;//所属任务

    @Bind(R.id.ll_task_child)
    LinearLayout ll_task_child;//子任务

    @Bind(R.id.ll_task_file)
    LinearLayout ll_task_file;

    @Bind(R.id.ll_task_file_list)
    LinearLayout ll_task_file_list;//附件列表

    @Bind(R.id.ll_address_navigation)
    LinearLayout ll_address_navigation;

    @Bind(R.id.tv_bus_navigation)
    TextView tv_bus_navigation;//公交路线

    @Bind(R.id.tv_road_navigation)
    TextView tv_road_navigation;//驾车路线

    private String taskId;

    private TaskObject taskObject;

    private String type;

    private String remindTime;

    private String level;

    private int typeIndex;

    private int remindTimeIndex;

    private int levelIndex;

    private ScopeActEntity scopeActEntity;

    private MATCustomTasklistener matCustomlistener;

    /**
     * Only the id from ArgumentData is kept, stored under "taskId", which handleArguments reads
     * back.
     */
    public static TaskDetailFragment newInstance(ArgumentData data) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", data.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void scrollTop() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Any refresh request reloads the whole task from the server.
     */
    @Override
    public void setRefresh(boolean refresh) {
        getTaskData();
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        taskId = bundle.getString("taskId");
    }

    @Override
    protected void initView() {

        getTaskData();

    }

    /**
     * This loads the task by ID and then fills the view. The result is dropped when it is null or
     * when the fragment is no longer attached, which avoids touching views after detach.
     */
    private void getTaskData() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_task_info);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {

            @Override
            public TaskObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskObject.class);
            }

            @Override
            public void onAsynSuccess(TaskObject object, Object tag) {
                // isAdded() guards against responses arriving after the fragment has left its
                // activity.
                if (object == null || !isAdded()) {
                    return;
                }
                // taskObject must be set before setTaskData, since isVisitPlan and the click
                // handlers read the field and not the argument.
                taskObject = object;
                setTaskData(object);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.showErrorMessage());
            }
        });
    }


    /**
     * This renders the task read-only: editable fields lose focus or input and the edit buttons
     * are hidden. Listeners are rebound on every call, so repeated refreshes do not stack them.
     */
    private void setTaskData(TaskObject object) {
        task_customer_value.setOnClickListener(listener);
        task_bus_value.setOnClickListener(listener);
        task_contact_value.setOnClickListener(listener);
        task_clue_value.setOnClickListener(listener);

        String name = object.getName();

        task_name_value.setText(name);
        task_name_value.setFocusable(false);

            // These indexes are stored so that getCustomList can later map them to display labels
            // once the lists arrive.
            typeIndex = object.getType();
        remindTimeIndex = object.getRemindTime();

        levelIndex = object.getLevel();


        task_type_value.setFocusable(false);
        task_type_button.setVisibility(View.GONE);

        task_reminder_value.setFocusable(false);
        task_reminder_button.setVisibility(View.GONE);

        task_level_value.setFocusable(false);
        task_level_button.setVisibility(View.GONE);

        // This request is asynchronous. The type, reminder and level texts stay empty until it
        // returns and resolves the stored indexes.
        getCustomList();

        // An all-day value of 1 shows the raw start~end strings. Any other value formats both
        // times with CustomUtil.formatDate.
        if (object.getIsWholeDay() == 1) {
            rl_task_time.setVisibility(View.GONE);
            rl_task_date.setVisibility(View.VISIBLE);
            task_date_value.setText(object.getStartTime() + "~" + object.getEndTime());
            task_date_button.setVisibility(View.GONE);
        } else {
            rl_task_time.setVisibility(View.VISIBLE);
            rl_task_date.setVisibility(View.GONE);
            task_time_value.setText(CustomUtil.formatDate(object.getStartTime()) + "~" + CustomUtil.formatDate(object.getEndTime()));
            task_time_button.setVisibility(View.GONE);
        }

        task_relation_button.setVisibility(View.GONE);

        RefObject refObject = object.getRefObject();
        setRelationObject(refObject);

        String address = object.getAddress();
        task_address_value.setText(address);
        task_address_value.setFocusable(false);

        if (object.getOwnerID() != null) {
            task_person_value.setText(object.getOwnerID().name);
            task_person_button.setVisibility(View.GONE);
        }

        if (object.getCreatedByID() != null) {
            task_create_value.setText(object.getCreatedByID().name);
        }

        List<RefParticipant> pList = object.getRefParticipant();
        if (!CollectionsUtil.isEmpty(pList)) {
            String person = StringUtil.combineString(pList, new StringUtil.Function<RefParticipant, Object>() {

                @Override
                public Object apply(RefParticipant refParticipant) {
                    return refParticipant.getName();
                }
            }, "、");
            task_participant_value.setText(person);
        } else {
            task_participant_value.setText("");
        }
        task_participant_button.setVisibility(View.GONE);

        List<RefNotify> nList = object.getRefNotify();
        task_inform_button.setVisibility(View.GONE);
        if (!CollectionsUtil.isEmpty(nList)) {
            String person = StringUtil.combineString(nList, new StringUtil.Function<RefNotify, Object>() {

                @Override
                public Object apply(RefNotify refNotify) {
                    return refNotify.getName();
                }
            }, "、");
            task_inform_value.setText(person);
        } else {
            task_inform_value.setText("");
        }
        // TYPE_NULL blocks the soft keyboard, so participant and notify names can be shown but not
        // typed.
        task_inform_value.setInputType(InputType.TYPE_NULL);
        task_participant_value.setInputType(InputType.TYPE_NULL);

        task_record.setVisibility(View.GONE);

        String describe = object.getDescription();
        task_describe_value.setText(describe);
        task_describe_value.setFocusable(false);

        String source = object.getSource();
        // The source is parsed as an integer key. A non-numeric string would throw
        // NumberFormatException here.
        if (!TextUtils.isEmpty(source)) {
            task_source_value.setText(TaskUtils.getValForKey(Integer.parseInt(source)));
        }

        if (object.getTaskParent() != null) {
            rl_task_parent.setVisibility(View.VISIBLE);
            task_parent_value.setText(object.getTaskParent().getName());
            final String parentId = object.getTaskParent().getId();
            rl_task_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent and each child open a new TaskDetailActivity keyed by "taskId",
                    // the same extra this screen reads through its arguments.
                    Intent mIntent = new Intent(context, TaskDetailActivity.class);
                    mIntent.putExtra("taskId", parentId);
                    mActivity.startActivity(mIntent);
                }
            });
        } else {
            rl_task_parent.setVisibility(View.GONE);
        }

        // Child rows are cleared first so a refresh does not append duplicates. The clear happens
        // even when the new list is empty.
        ll_task_child.removeAllViews();
        List<ChildrenTask> childrenTaskList = object.getTaskChildren();
        if (childrenTaskList != null && !childrenTaskList.isEmpty()) {
            ll_task_child.setVisibility(View.VISIBLE);
            for (final ChildrenTask children : childrenTaskList) {
                View layout = LayoutInflater.from(mActivity).inflate(R.layout.task_children_layout, null);
                TextView task_child_value = (TextView) layout.findViewById(R.id.task_child_value);
                task_child_value.setText(children.getName());
                ll_task_child.addView(layout);
                final String childrenId = children.getId();
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, TaskDetailActivity.class);
                        mIntent.putExtra("taskId", childrenId);
                        mActivity.startActivity(mIntent);
                    }
                });
            }
        } else {
            ll_task_child.setVisibility(View.GONE);
        }

        List<RefFile> refFileList = object.getRefFileList();
        if (CollectionsUtil.isNotEmpty(refFileList)) {
            // The file list is cleared only when files exist. When there are none, the whole
            // section is hidden and the old rows are left inside it.
            ll_task_file_list.removeAllViews();
            ll_task_file_list.setVisibility(View.VISIBLE);
            ll_task_file.setVisibility(View.VISIBLE);
            for (final RefFile refFile : refFileList) {
                View layout = LayoutInflater.from(mActivity).inflate(R.layout.task_file_list_layout, null);

                TextView task_file_value = (TextView) layout.findViewById(R.id.task_file_value);
                RelativeLayout rl_task_file = (RelativeLayout) layout.findViewById(R.id.rl_task_file);
                task_file_value.setText(refFile.getName());
                rl_task_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open the local copy if already downloaded, otherwise download it
                        File fileDir = new File(Environment.getExternalStorageDirectory().getPath()
                                + "/galnovex/file");
                        String filePath = fileDir.getPath() + "/" + refFile.getName();
                        File file = new File(filePath);
                        // The file name is taken from the server entry, so a name like "../x"
                        // could resolve outside the download folder. Such a click does nothing: it
                        // neither opens nor downloads.
                        if (!isInsideFolder(fileDir, file)) {
                            return;
                        }
                        // An existing file of the same name is opened as is. Nothing is fetched
                        // again, and no size or content check is made.
                        if (file.exists()) {
                            DownloadManagerUtil.openFile(getActivity(), file);
                        } else {
                            DownloadManagerUtil.downloadFile(getActivity(), refFile);
                        }

                    }
                });
                ll_task_file_list.addView(layout);
            }
        } else {
            ll_task_file.setVisibility(View.GONE);
        }
    }

    /**
     * This shows a count row: the label is visible and the value is the count followed by the unit
     * text.
     */
    private void setRelationShow(RelativeLayout rl_task_relation, TextView task_relation_label, TextView task_relation_value, int size) {
        rl_task_relation.setVisibility(View.VISIBLE);
        task_relation_label.setVisibility(View.VISIBLE);
        task_relation_value.setText(size + getString(R.string.task_relation_unit));
    }

    private void setRelationHide(RelativeLayout rl_task_relation) {
        rl_task_relation.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the file's canonical path lies under the folder's canonical path. The
     * trailing separator keeps a sibling such as "/galnovex/file2/x" from matching "/galnovex/file".
     * Any IOException while resolving paths counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * This shows a single named row. The label is hidden because the name text already carries its
     * own type prefix.
     */
    private void setRelationShowName(RelativeLayout rl_task_relation, TextView task_relation_label, TextView task_relation_value, String name) {
        rl_task_relation.setVisibility(View.VISIBLE);
        task_relation_label.setVisibility(View.GONE);
        task_relation_value.setText(name);
    }

    /**
     * A null RefObject leaves all relation rows and the navigation bar as they are. With any
     * RefObject the rows are set from the four list sizes, and null or empty lists count as 0.
     */
    private void setRelationObject(RefObject refObject) {
        if (refObject != null) {
            List<CustomerObject> accountList = refObject.getAccountList();
            List<BusinessObject.BussItemData> opportunityList = refObject.getOpportunityList();
            List<ContactObject> contactList = refObject.getContactList();
            List<ClueDataObj> leadList = refObject.getLeadList();

            int accountNum = CollectionsUtil.isEmpty(accountList) ? 0 : accountList.size();
            int opportunityNum = CollectionsUtil.isEmpty(opportunityList) ? 0 : opportunityList.size();
            int contactNum = CollectionsUtil.isEmpty(contactList) ? 0 : contactList.size();
            int leadNum = CollectionsUtil.isEmpty(leadList) ? 0 : leadList.size();
            int count = accountNum + opportunityNum + contactNum + leadNum;
            // With no related objects, every relation row is hidden, including the customer
            // address row.
            if (count == 0) {
                rl_task_customer_address.setVisibility(View.GONE);
                rl_task_customer.setVisibility(View.GONE);
                rl_task_bus.setVisibility(View.GONE);
                rl_task_contact.setVisibility(View.GONE);
                rl_task_clue.setVisibility(View.GONE);
            } else if (count == 1) {
                if (accountNum == 1) {
                    setRelationShowName(rl_task_customer, task_customer_label, task_customer_value,
                            "客户：" + accountList.get(0).getName());
                    rl_task_customer_address.setVisibility(View.VISIBLE);
                    rl_task_customer_address.setOnClickListener(listener);
                    task_customer_address_value.setText(accountList.get(0).getAddressAlias());
                    task_customer_address_value.setFocusable(false);
                } else {
                    setRelationHide(rl_task_customer);
                    rl_task_customer_address.setVisibility(View.GONE);
                }
                if (opportunityNum == 1) {
                    setRelationShowName(rl_task_bus, task_bus_label, task_bus_value,
                            "生意：" + opportunityList.get(0).getName());
                } else {
                    setRelationHide(rl_task_bus);
                }
                if (contactNum == 1) {
                    setRelationShowName(rl_task_contact, task_contact_label, task_contact_value,
                            "联系人：" + contactList.get(0).getName());
                } else {
                    setRelationHide(rl_task_contact);
                }
                // A lead shows its company name when present and otherwise falls back to its
                // related name.
                if (leadNum == 1) {
                    String text;
                    if (TextUtils.isEmpty(leadList.get(0).copanyName)) {
                        text = "线索：" + leadList.get(0).relatedName;
                    } else {
                        text = "线索：" + leadList.get(0).copanyName;
                    }
                    setRelationShowName(rl_task_clue, task_clue_label, task_clue_value, text);
                } else {
                    setRelationHide(rl_task_clue);
                }
            } else {
                rl_task_customer_address.setVisibility(View.GONE);

                if (accountNum == 0) {
                    setRelationHide(rl_task_customer);
                } else {
                    setRelationShow(rl_task_customer, task_customer_label, task_customer_value, accountNum);
                }
                if (opportunityNum == 0) {
                    setRelationHide(rl_task_bus);
                } else {
                    setRelationShow(rl_task_bus, task_bus_label, task_bus_value, opportunityNum);
                }
                if (contactNum == 0) {
                    setRelationHide(rl_task_contact);
                } else {
                    setRelationShow(rl_task_contact, task_contact_label, task_contact_value, contactNum);
                }
                if (leadNum == 0) {
                    setRelationHide(rl_task_clue);
                } else {
                    setRelationShow(rl_task_clue, task_clue_label, task_clue_value, leadNum);
                }
            }
            // The navigation bar is shown only for tasks of type 1. The check reads taskObject, so
            // it depends on taskObject being assigned before setTaskData runs.
            if (isVisitPlan()) {
                showAddressNavigation(accountList);
            }
        }
    }

    private boolean isVisitPlan() {
       return taskObject != null && taskObject.getType() == 1;
    }

    /**
     * The target address comes from the first customer whose RefAddress has both a non-empty lat
     * and lng; later customers are ignored. If none qualifies, the bar is still shown and the
     * AddressObject passed on stays empty.
     */
    private void showAddressNavigation(List<CustomerObject> customerObjectList) {
        ll_address_navigation.setVisibility(View.VISIBLE);

        final AddressObject addressObject = new AddressObject();
        if (CollectionsUtil.isNotEmpty(customerObjectList)) {
            for (CustomerObject customerObject : customerObjectList) {
                if (customerObject != null) {
                    RefAddress refAddress = customerObject.getRefAddress();
                    if (refAddress != null && !TextUtils.isEmpty(refAddress.getLat()) && !TextUtils.isEmpty(refAddress.getLng())) {
                        addressObject.lng = refAddress.getLng();
                        addressObject.lat = refAddress.getLat();
                        addressObject.address = refAddress.getAddress();
                        addressObject.name = refAddress.getAddress();
                        break;
                    }
                }
            }
        }

        // The listeners capture this addressObject instance, so each refresh rebinds them to a
        // newly built address.
        tv_bus_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(context, "gongzuo_baifang_0010", null);

                Intent busIntent = new Intent(context, BusRotationPlanActivity.class);
                busIntent.putExtra("key_address_info_navigation_obj", addressObject);
                startActivity(busIntent);
            }
        });

        tv_road_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(context, "gongzuo_baifang_0011", null);

                Intent roadIntent = new Intent(context, NavigationActivity.class);
                roadIntent.putExtra("key_address_info_navigation_obj", addressObject);
                startActivity(roadIntent);
            }
        });
    }

    @Override
    public void dismissPopupWindow(PopupWindow mPopupWindow) {
        if (builder != null) {
            builder.dismiss();
        }
    }

    private void dismissPopupWindow() {
        dismissPopupWindow(null);
    }


    /**
     * This builds the overflow menu from the ScopeActEntity carried in the layout's tag. Each
     * permission flag equal to 0 hides its item together with its divider. When the tag is null
     * the menu is never shown.
     */
    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        TaskDetailTopInfo taskDetailTopInfo = (TaskDetailTopInfo) mCoordinatorLayout.getTag();
        View view = View.inflate(mActivity, R.layout.menu_task_detail_pop, null);
        TextView taskCreateTV = (TextView) view.findViewById(R.id.task_create_tv);
        TextView taskEditTV = (TextView) view.findViewById(R.id.task_edit_tv);
        TextView taskDeleteTV = (TextView) view.findViewById(R.id.task_delete_tv);
        TextView taskCancelTV = (TextView) view.findViewById(R.id.task_cancel_tv);
        TextView taskAllocationTV = (TextView) view.findViewById(R.id.task_allocation_tv);
        taskCreateTV.setOnClickListener(this);
        taskEditTV.setOnClickListener(this);
        taskDeleteTV.setOnClickListener(this);
        taskCancelTV.setOnClickListener(this);
        taskAllocationTV.setOnClickListener(this);
        $(view, R.id.task_restart_tv).setOnClickListener(this);
        $(view, R.id.task_adjust_tv).setOnClickListener(this);

        taskCreateTV.setVisibility(View.VISIBLE);

        if (taskDetailTopInfo != null) {
            scopeActEntity = taskDetailTopInfo.getScopeAct();
            if (scopeActEntity != null) {
                int canEdit = scopeActEntity.getCanEdit();
                if (canEdit == 0) {
                    taskEditTV.setVisibility(View.GONE);
                    $(view, R.id.task_create_divider).setVisibility(View.GONE);
                } else {
                    taskEditTV.setVisibility(View.VISIBLE);
                    $(view, R.id.task_create_divider).setVisibility(View.VISIBLE);
                }

                int canDelete = scopeActEntity.getCanDelete();
                if (canDelete == 0) {
                    taskDeleteTV.setVisibility(View.GONE);
                    $(view, R.id.task_edit_divider).setVisibility(View.GONE);
                } else {
                    taskDeleteTV.setVisibility(View.VISIBLE);
                    $(view, R.id.task_edit_divider).setVisibility(View.VISIBLE);
                }

                int swRestart = scopeActEntity.getSwRestart();
                if (swRestart == 0) {
                    $(view, R.id.task_restart_tv).setVisibility(View.GONE);
                    $(view, R.id.task_delete_divider).setVisibility(View.GONE);
                } else {
                    $(view, R.id.task_restart_tv).setVisibility(View.VISIBLE);
                    $(view, R.id.task_delete_divider).setVisibility(View.VISIBLE);
                }
                int canAjustment = scopeActEntity.getCanAjustment();
                if (canAjustment == 0) {
                    $(view, R.id.task_adjust_tv).setVisibility(View.GONE);
                    $(view, R.id.task_restart_divider).setVisibility(View.GONE);
                } else {
                    $(view, R.id.task_adjust_tv).setVisibility(View.VISIBLE);
                    $(view, R.id.task_restart_divider).setVisibility(View.VISIBLE);

                }

                int swCancel = scopeActEntity.getSwCancel();
                if (swCancel == 0) {
                    taskCancelTV.setVisibility(View.GONE);
                    $(view, R.id.task_adjust_divider).setVisibility(View.GONE);
                } else {
                    taskCancelTV.setVisibility(View.VISIBLE);
                    $(view, R.id.task_adjust_divider).setVisibility(View.VISIBLE);
                }
                int canDistrib = scopeActEntity.getCanDistrib();
                if (canDistrib == 0) {
                    taskAllocationTV.setVisibility(View.GONE);
                    $(view, R.id.task_cancel_divider).setVisibility(View.GONE);
                } else {
                    taskAllocationTV.setVisibility(View.VISIBLE);
                    $(view, R.id.task_cancel_divider).setVisibility(View.VISIBLE);
                }
            }
            // UNSPECIFIED specs with size 0 measure the views at their natural size, which the
            // offset below needs.
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int hight = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(width, hight);

            View menu = mCoordinatorLayout.findViewById(R.id.menu_right);
            menu.measure(width, hight);
            initPopupWindown(view);
            // This aligns the popup's right edge near three quarters of the menu icon's width.
            // Integer math applies, so a 40px icon gives 40/4*3 = 30, then minus the popup width.
            builder.showAsDropDown(menu, menu.getMeasuredWidth() / 4 * 3
                    - view.getMeasuredWidth(), 0);
        }
    }

    /**
     * Each menu action closes the popup. Actions other than restart and create also report a
     * numeric code to the listener: 1 edit, 2 delete, 3 adjust, 4 cancel, 5 allocate.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.task_create_tv://新建任务
                dismissPopupWindow();
                // Type 1 tasks open the create screen with the extra argument 1; other types use
                // the default create flow.
                if (taskObject.getType() == 1) {
                    TaskIntentUtils.jumpToTaskCreate(mActivity, 1);
                } else {
                    TaskIntentUtils.jumpToTaskCreate(mActivity);
                }
                break;
            case R.id.task_edit_tv://编辑
                matCustomlistener.matCallback(1);
                dismissPopupWindow();
                TaskIntentUtils.jumpToTaskEdit(mActivity, taskObject);
                break;
            case R.id.task_delete_tv://删除
                matCustomlistener.matCallback(2);
                dismissPopupWindow();
                iAlertDialog.showAlertDialog(context, "任务删除后将无法恢复，请确认是否删除。",
                        new iAlertDialog.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                deleteTask();
                            }
                        }, new iAlertDialog.OnClickNoListener() {
                            @Override
                            public void onClickNo() {
                                iAlertDialog.dismissDialog();
                            }
                        });
                break;
            case R.id.task_restart_tv://重启
                dismissPopupWindow();
                // The same endpoint serves both actions: Switch 0 restarts the task and Switch 1
                // cancels it.
                restartTask(0);
                break;
            case R.id.task_adjust_tv://调整时间
                matCustomlistener.matCallback(3);
                dismissPopupWindow();
                if (taskObject!=null) {
                    // The picker result comes back to onActivityResult under IS_WHOLE_DATE or
                    // IS_DATE, which decides the time format sent.
                    if (taskObject.getIsWholeDay() == 1) {
                        TaskDateFilterDialogActivity.goInto(getActivity(), IS_WHOLE_DATE);
                    } else {
                        TaskDateFilterDialogActivity.goIntoHour(getActivity(), IS_DATE);
                    }
                }
                break;
            case R.id.task_cancel_tv://取消
                matCustomlistener.matCallback(4);
                dismissPopupWindow();
                restartTask(1);
                break;
            case R.id.task_allocation_tv://分配
                matCustomlistener.matCallback(5);
                dismissPopupWindow();
                ParentTask parentTask = new ParentTask();
                parentTask.setId(taskObject.getId());
                parentTask.setName(taskObject.getName());
                TaskIntentUtils.jumpToTaskAllocation(mActivity, parentTask);
                break;
            default:
                dismissPopupWindow();
                break;
        }

    }

    /**
     * This is 1 for an all-day adjustment and 0 for a timed one. It is set from the picker's
     * request code and read again when the submit response arrives.
     */
    private int isWholeDay = 0;//0:部分，1：全部

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK with one of the two picker codes is handled. The label is updated before
        // validation, so an empty or rejected range still shows on screen.
        if (resultCode == Activity.RESULT_OK) {
            FilterDateOperationObject baseFilterDateOperation;
            switch (requestCode) {
                case IS_DATE:
                    baseFilterDateOperation = (FilterDateOperationObject) data.getExtras().get(KeyConstants.KEY_DATA_OBJECT);
                    // Timed picks use the hour-precision formats, while the all-day branch uses
                    // the date-only formats.
                    startTime = baseFilterDateOperation.formatStartWithHourToNet();
                    endTime = baseFilterDateOperation.formatEndWithHourToNet();
                    task_time_value.setText(TaskUtils.combineDate(startTime, endTime));
                    task_date_value.setText("");
                    isWholeDay = 0;
                    if (TextUtils.isEmpty(startTime)) {
                        Toast.showToast(getContext(), "请填写开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(endTime)) {
                        Toast.showToast(getContext(), "请填写结束时间");
                        return;
                    }

                    // The range is submitted only when compare_date accepts the start time for the
                    // chosen mode; otherwise the date error message is shown.
                    if (CustomUtil.compare_date(isWholeDay, startTime)) {
                        submitTaskObject();
                    } else {
                        Toast.showToast(mActivity, getResources().getString(R.string.task_date_err));
                    }
                    break;
                case IS_WHOLE_DATE:
                    baseFilterDateOperation = (FilterDateOperationObject) data.getExtras().get(KeyConstants.KEY_DATA_OBJECT);
                    isWholeDay = 1;
                    startTime = baseFilterDateOperation.formatStartToNet();
                    endTime = baseFilterDateOperation.formatEndToNet();
                    task_date_value.setText(TaskUtils.combineDate(startTime, endTime));
                    task_time_value.setText("");
                    if (TextUtils.isEmpty(startTime)) {
                        Toast.showToast(getContext(), "请填写开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(endTime)) {
                        Toast.showToast(getContext(), "请填写结束时间");
                        return;
                    }

                    if (CustomUtil.compare_date(isWholeDay, startTime)) {
                        submitTaskObject();
                    } else {
                        Toast.showToast(mActivity, getResources().getString(R.string.task_date_err));
                    }
                    break;
            }
        }
    }

    private String startTime;
    private String endTime;

    /**
     * This sends the adjusted start and end times. On success the time row is redrawn with
     * "start-end" in the chosen mode.
     */
    private void submitTaskObject() {
        showProgressBar();
        HttpUtil.request(new HttpParams() {

            @Override
            public HashMap<String, String> getRequestParams() {
                return getTaskObject();
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.task_adjust_info);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {

            @Override
            public TaskObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskObject.class);
            }

            @Override
            public void onAsynSuccess(TaskObject object, Object tag) {
                dismissProgressBar();
                // The update event is posted before the null check, so listeners refresh even when
                // the body parses to null. A non-null body posts it a second time below.
                BusProvider.getInstance().post(new TaskEvent("task_update"));
                if (object == null) {
                    return;
                }
                taskObject = object;
                if (isWholeDay == 1) {
                    rl_task_time.setVisibility(View.GONE);
                    rl_task_date.setVisibility(View.VISIBLE);
                    task_date_value.setText(startTime + "-" + endTime);
                    task_date_button.setVisibility(View.GONE);
                } else {
                    rl_task_time.setVisibility(View.VISIBLE);
                    rl_task_date.setVisibility(View.GONE);
                    task_time_value.setText(startTime + "-" + endTime);
                    task_time_button.setVisibility(View.GONE);
                }
                BusProvider.getInstance().post(new TaskEvent("task_update"));
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                Toast.showToast(getContext(), exception.showErrorMessage());
            }
        });
    }

    /**
     * The server expects the adjustment as one JSON string under "param", not as separate fields.
     */
    private HashMap<String, String> getTaskObject() {
        TaskAdjustObject object = new TaskAdjustObject();
        object.setId(taskId);
        object.setEndTime(endTime);
        object.setStartTime(startTime);
        HashMap<String, String> map = new HashMap<>();
        map.put("param", GsonUtils.ObjectToJson(object));
        return map;
    }

    private void restartTask(final int type) {
        showProgressBar();
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                        put("Switch", String.valueOf(type));
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.task_restart_cancel);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {

            @Override
            public TaskObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskObject.class);
            }

            @Override
            public void onAsynSuccess(TaskObject object, Object tag) {
                dismissProgressBar();
                BusProvider.getInstance().post(new TaskEvent("task_update"));
                if (object == null) {
                    return;
                }
                taskObject = object;
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                Toast.showToast(getContext(), exception.showErrorMessage());
            }
        });
    }

    /**
     * This deletes by ID. On success it posts an update event with type 1 and closes the host
     * activity. The body is never parsed.
     */
    private void deleteTask() {
        showProgressBar();
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = Utility.mapNewInstance();
                map.put("ID", taskId);
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.task_delete);
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<String>() {

            @Override
            public String parseData(Gson gson, String data) {
                // The delete response body is ignored, so success is based only on the request not
                // failing.
                return null;
            }

            @Override
            public void onAsynSuccess(String s, Object tag) {
                dismissProgressBar();
                TaskEvent taskEvent = new TaskEvent("task_update");
                taskEvent.setType(1);
                BusProvider.getInstance().post(taskEvent);
                getHostActivity().finish();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                // The error is shown as a Snackbar on the fragment's root view, which must still
                // exist when the callback runs.
                MessageFactory.createCustomerSnack(
                        Snackbar.make(getView(), exception.getError_description(), Snackbar.LENGTH_SHORT)).show();
            }
        });
    }

    /**
     * This fetches the Task attribute lists and maps the stored indexes to labels, which are also
     * written back into taskObject. Errors are ignored and leave the labels blank.
     */
    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return getResources().getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("objName", "Task");
                    }
                };
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {

            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject object, Object tag) {
                if (object != null && object.getAttrList() != null) {
                    CustomList customObject = object.getAttrList();
                    type = CustomUtil.formatData(customObject.getTypeList(), typeIndex);
                    task_type_value.setText(type);
                    // This writes into taskObject, so it assumes getTaskData has already assigned
                    // it; getCustomList is only called from setTaskData.
                    taskObject.setTaskType(type);

                    remindTime = CustomUtil.formatData(customObject.getRemindTimeList(), remindTimeIndex);
                    task_reminder_value.setText(remindTime);
                    taskObject.setTaskRemindTime(remindTime);

                    level = CustomUtil.formatData(customObject.getLevelList(), levelIndex);
                    task_level_value.setText(level);
                    taskObject.setTaskLevel(level);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
            }
        });
    }

    /**
     * The number passed to TaskRelationActivity selects the tab: 0 customer (the address row
     * included), 1 opportunity, 2 contact, 3 lead.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.task_customer_value:
                    TaskRelationActivity.goInto(getContext(), taskObject.getRefObject(), 0);
                    break;
                case R.id.rl_task_customer_address:
                    TaskRelationActivity.goInto(getContext(), taskObject.getRefObject(), 0);
                    break;
                case R.id.task_bus_value:
                    TaskRelationActivity.goInto(getContext(), taskObject.getRefObject(), 1);
                    break;
                case R.id.task_contact_value:
                    TaskRelationActivity.goInto(getContext(), taskObject.getRefObject(), 2);
                    break;
                case R.id.task_clue_value:
                    TaskRelationActivity.goInto(getContext(), taskObject.getRefObject(), 3);
                    break;
            }
        }
    };


    @Override
    protected boolean isNeedToRealTimeRefresh() {
        return true;
    }

    public void setMATCustomlistener(MATCustomTasklistener matCustomlistener) {
        this.matCustomlistener = matCustomlistener;
    }

    /**
     * This receives the numeric action codes sent from onClick.
     */
    public interface MATCustomTasklistener {
        void matCallback(int action);
    }

}
