package com.galnovex.cysatec.task.create;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.ChildrenTask;
import com.galnovex.cysatec.bean.task.ParentTask;
import com.galnovex.cysatec.bean.task.RefNotify;
import com.galnovex.cysatec.bean.task.RefObject;
import com.galnovex.cysatec.bean.task.RefParticipant;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.bean.task.TaskSaveObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.MyDepartmentMailListActivity;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.selectItem.TaskRelationActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.utils.TaskUtils;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VoiceRecognize;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for creating or editing a task. It runs in edit mode when a TaskObject or a "taskId"
 * extra is passed; otherwise it builds a new task, possibly as a child of a ParentTask. Voice
 * recognition results are inserted into the description field.
 */
public class TaskCreateActivity extends BaseAppcompatActivity implements VoiceRecognize.VoiceRecognizeListener {

    @Bind(R.id.task_name_value)
    EditText task_name_value;
    @Bind(R.id.rl_task_type)
    RelativeLayout rl_task_type;
    @Bind(R.id.task_type_value)
    TextView task_type_value;
    @Bind(R.id.rl_task_level)
    RelativeLayout rl_task_level;
    @Bind(R.id.task_level_value)
    TextView task_level_value;
    @Bind(R.id.rl_task_time)
    RelativeLayout rl_task_time;
    @Bind(R.id.task_time_value)
    TextView task_time_value;
    @Bind(R.id.rl_task_date)
    RelativeLayout rl_task_date;
    @Bind(R.id.task_date_value)
    TextView task_date_value;

    @Bind(R.id.rl_task_relation)
    RelativeLayout rl_task_relation;
    @Bind(R.id.task_address_value)
    EditText task_address_value;
    @Bind(R.id.rl_task_person)
    RelativeLayout rl_task_person;
    @Bind(R.id.task_person_value)
    TextView task_person_value;
    @Bind(R.id.rl_task_participant)
    RelativeLayout rl_task_participant;
    @Bind(R.id.task_participant_value)
    EditText task_participant_value;
    @Bind(R.id.rl_task_inform)
    RelativeLayout rl_task_inform;
    @Bind(R.id.task_inform_value)
    EditText task_inform_value;
    @Bind(R.id.task_create_value)
    TextView task_create_value;
    @Bind(R.id.rl_reminder_time)
    RelativeLayout rl_reminder_time;
    @Bind(R.id.task_reminder_value)
    TextView task_reminder_value;
    @Bind(R.id.task_source_value)
    TextView task_source_value;
    @Bind(R.id.task_create_back)
    ImageView task_create_back;
    @Bind(R.id.task_create_ok)
    ImageView task_create_ok;
    @Bind(R.id.task_create_title)
    TextView task_create_title;
    @Bind(R.id.task_record)
    ImageView task_record;
    @Bind(R.id.task_describe_value)
    EditText task_describe_value;
    /**
     * 客户名称及 类型
     */
    @Bind(R.id.rl_task_customer)
    RelativeLayout rl_task_customer;
    @Bind(R.id.task_customer_value)
    TextView task_customer_value;
    /**
     * 商机名称及类型
     */
    @Bind(R.id.rl_task_bus)
    RelativeLayout rl_task_bus;
    @Bind(R.id.task_bus_value)
    TextView task_bus_value;
    /**
     * 联系人
     */
    @Bind(R.id.rl_task_contact)
    RelativeLayout rl_task_contact;
    @Bind(R.id.task_contact_value)
    TextView task_contact_value;
    /**
     * 线索名称
     */
    @Bind(R.id.rl_task_clue)
    RelativeLayout rl_task_clue;
    @Bind(R.id.task_clue_value)
    TextView task_clue_value;
    /**
     * Request code for the timed (hour-level) date picker; its result clears the whole-day text
     * and sets isWholeDay to 0.
     */
    private static final int IS_DATE = 1008;
    protected VoiceRecognize voiceRecognize;
    private TaskObject taskObject;

    private ParentTask parentTask;

    /**
     * 父任务 父任务名称
     */
    @Bind(R.id.rl_task_parent)
    RelativeLayout rl_task_parent;
    @Bind(R.id.task_parent_value)
    TextView task_parent_value;

    /**
     * 子任务
     */
    @Bind(R.id.ll_task_child)
    LinearLayout ll_task_child;

    private String type;
    private String remindTime;
    private String level;

    CustomObject customObject = new CustomObject();

    /**
     * Selected keys for type, remind time and level. These indexes, not the displayed labels, are
     * what get sent to the server.
     */
    private int typeIndex = 0;
    private int remindTimeIndex = 0;
    private int levelIndex = 0;
    /**
     * Defaults to 1 when no "sourceIndex" extra is given. In edit mode it is overwritten by
     * parsing the task's source string.
     */
    private int sourceIndex = 1;
    /**
     * IS_G, IS_I and IS_P are matched against resultCode rather than requestCode in
     * onActivityResult, so the contact pickers must return them as their result code.
     */
    private static final int IS_G = 1002;
    private static final int IS_I = 1001;
    private static final int IS_P = 1003;
    public static final int TASK_LEVEL = 1009;
    public static final int TASK_RELATION = 1007;
    public static final int TASK_REMINDTIME = 1006;
    public static final int TASK_TYPE = 1005;

    /**
     * pList holds participants, cList holds the owner (only element 0 is used), and iList holds
     * the people to notify. Each one is replaced wholesale when its picker returns.
     */
    private List<MailObject> pList = new ArrayList<>();
    private List<MailObject> cList = new ArrayList<>();
    private List<MailObject> iList = new ArrayList<>();

    /**
     * Holds the current user's id. addTask sends it as the creator for a new task; in edit mode
     * it stays 0 unless getCreator has run first.
     */
    private int ownerId = 0;
    private boolean isEdit = false;
    private String taskId;
    private int flag = 0;

    private RefObject refObject;
    private TaskSaveObject taskSaveObject;

    private String startTime;
    private String endTime;
    /**
     * 1 means a whole-day task with date-only start and end; 0 means a task with an hour-level
     * time range.
     */
    private int isWholeDay = 0;
    private static final int IS_WHOLE_DATE = 1010;

    @Override
    protected int getInflateLayout() {
        return R.layout.task_create_layout;
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    protected void initView() {
        rl_task_time.setOnClickListener(listener);
        rl_task_date.setOnClickListener(listener);
        rl_task_relation.setOnClickListener(listener);
        rl_task_person.setOnClickListener(listener);
        rl_task_participant.setOnClickListener(listener);
        rl_task_inform.setOnClickListener(listener);
        rl_task_type.setOnClickListener(listener);
        rl_task_level.setOnClickListener(listener);
        task_create_back.setOnClickListener(listener);
        task_create_ok.setOnClickListener(listener);
        task_record.setOnClickListener(listener);
        rl_reminder_time.setOnClickListener(listener);

        task_customer_value.setOnClickListener(listener);
        task_bus_value.setOnClickListener(listener);
        task_contact_value.setOnClickListener(listener);
        task_clue_value.setOnClickListener(listener);

        voiceRecognize = new VoiceRecognize(this);
        voiceRecognize.setOnRecognizeListener(this);
        // Edit mode is entered either with a full TaskObject or with only a "taskId". In the
        // second case the task is loaded asynchronously through getTaskData.
        taskObject = (TaskObject) getIntent().getSerializableExtra(TaskObject.class.getName());
        parentTask = (ParentTask) getIntent().getSerializableExtra(ParentTask.class.getName());
        taskId = getIntent().getStringExtra("taskId");
        isEdit = taskObject != null || !TextUtils.isEmpty(taskId);
        flag = getIntent().getIntExtra("key_create_task_by_type_int", 0);
        sourceIndex = getIntent().getIntExtra("sourceIndex", 1);
        String remark = getIntent().getStringExtra("remark");
        RelationCreateObject relationCreateObject = (RelationCreateObject) getIntent().getSerializableExtra("key_task_relation_object");
        if (taskObject != null) {
            task_create_title.setText(R.string.task_edit);
            isEdit = true;
            setTaskData(taskObject);
        } else if (!TextUtils.isEmpty(taskId)) {
            task_create_title.setText(R.string.task_edit);
            isEdit = true;
            getTaskData();
        } else {
            // New task: the current user is both the creator and the default owner, and that user
            // is placed as the single entry in cList.
            task_source_value.setText(TaskUtils.getValForKey(sourceIndex));
            if (sourceIndex == 3 || sourceIndex == 4) {
                task_create_title.setText(TaskUtils.getValForKeyToTitle(sourceIndex));
            }
            task_describe_value.setText(remark);
            String name = Preferences.getInstance(this).getUsn();
            ownerId = Preferences.getInstance(this).getUserId();
            if (relationCreateObject != null && relationCreateObject.getRefObject() != null) {
                setRelationObject(relationCreateObject.getRefObject());
            }
            MailObject owner = new MailObject();
            owner.setId(ownerId);
            owner.setName(name);
            task_create_value.setText(name);
            task_person_value.setText(name);
            cList.add(owner);
            if (parentTask != null) {
                task_create_title.setText("任务分解-创建子任务");
                rl_task_parent.setVisibility(View.VISIBLE);
                task_parent_value.setText(parentTask.getName());
            } else {
                rl_task_parent.setVisibility(View.GONE);
                // Flag 1 preselects type index 1. That type later requires at least one related
                // customer in addTask.
                if (flag == 1) {
                    task_type_value.setText("拜访计划");
                    typeIndex = 1;
                }
            }
        }

        // TYPE_NULL keeps the soft keyboard from opening; these fields are filled only through the
        // picker screens.
        task_inform_value.setInputType(InputType.TYPE_NULL);
        task_participant_value.setInputType(InputType.TYPE_NULL);

    }

    /**
     * 设置参与人
     */
    private void setPerson(List<MailObject> personList) {
        if (!(CollectionsUtil.isEmpty(personList))) {
            String person = StringUtil.combineString(personList, new StringUtil.Function<MailObject, Object>() {
                @Override
                public Object apply(MailObject refParticipant) {
                    return refParticipant.getName();
                }
            }, "、");
            task_participant_value.setText(person);
            pList = personList;
        }
    }

    // 获取任务信息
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
                return getString(R.string.get_task_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {

            @Override
            public TaskObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskObject.class);
            }

            @Override
            public void onAsynSuccess(TaskObject object, Object tag) {
                if (object != null) {
                    taskObject = object;
                    setTaskData(taskObject);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                showToast(exception.getError_description());
                finish();
            }
        });
    }

    /**
     * 设置任务的数据是为了发送更改
     */
    private void setTaskSaveObject(TaskObject object) {
        if (taskSaveObject == null) {
            taskSaveObject = new TaskSaveObject();
        }
        taskSaveObject.setNotModify(object.getNotModify());
        taskSaveObject.setId(object.getId());
        taskSaveObject.setName(object.getName());
        taskSaveObject.setLevel(object.getLevel());
        taskSaveObject.setRemindTime(object.getRemindTime());
        taskSaveObject.setIsWholeDay(object.getIsWholeDay());
        if (object.getCreatedByID() != null) {
            taskSaveObject.setCreatedByID(object.getCreatedByID().id);
        }
        taskSaveObject.setAddress(object.getAddress());
        taskSaveObject.setDeptID(object.getDeptID());
        taskSaveObject.setDeptName(object.getDeptName());
        taskSaveObject.setCreatedByName(object.getCreatedByName());
        taskSaveObject.setStatus(object.getStatus());
        if (object.getOwnerID() != null) {
            taskSaveObject.setOwnerID(object.getOwnerID().id);
        }
        taskSaveObject.setDescription(object.getDescription());
        taskSaveObject.setEndTime(object.getEndTime());
        taskSaveObject.setLevel(object.getLevel());
        taskSaveObject.setOwnerName(object.getOwnerName());
        taskSaveObject.setSource(object.getSource());
        taskSaveObject.setStartTime(object.getStartTime());
        startTime = object.getStartTime();
        endTime = object.getEndTime();
        taskSaveObject.setType(object.getType());
        taskSaveObject.setRefSaveObject(object.parse());

        List<RefParticipant> refList = object.getRefParticipant();
        if (refList != null) {
            for (RefParticipant refParticipant : refList) {
                MailObject mailObject = new MailObject();
                // Participant ids arrive as strings. A non-numeric id throws NumberFormatException
                // here.
                mailObject.setId(Integer.parseInt(refParticipant.getId()));
                mailObject.setName(refParticipant.getName());
                mailObject.setAvatar(refParticipant.getAvatar());
                pList.add(mailObject);
            }
        }

        List<RefNotify> refNotifyList = object.getRefNotify();
        if (refNotifyList != null) {
            for (RefNotify refNotify : refNotifyList) {
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refNotify.getId()));
                mailObject.setName(refNotify.getName());
                mailObject.setAvatar(refNotify.getAvatar());
                iList.add(mailObject);
            }
        }
    }


    /**
     * Fills the form from an existing task. Type, owner and the date pickers (for expired tasks)
     * are locked, and the method finishes by seeding taskSaveObject.
     */
    private void setTaskData(TaskObject object) {
        String name = object.getName();
        task_name_value.setText(name);
        typeIndex = object.getType();
        remindTimeIndex = object.getRemindTime();
        levelIndex = object.getLevel();
        rl_task_type.setClickable(false);
        // Labels for type, remind time and level come from the server's custom-field list. The
        // indexes must be set just above before this request's callback reads them.
        getCustomList();
        isWholeDay = object.getIsWholeDay();

        if (isWholeDay == 1) {
            task_date_value.setText(object.getStartTime() + "~" + object.getEndTime());
        } else {
            task_time_value.setText(CustomUtil.formatDate(object.getStartTime()) + "~" + CustomUtil.formatDate(object.getEndTime()));
        }
        // Tasks whose start has already passed are marked not-modifiable, and their date and time
        // pickers are disabled.
        if (!CustomUtil.compare_date(isWholeDay, object.getStartTime())) {
            //过期的不能编辑
            object.setNotModify(1);
            rl_task_date.setClickable(false);
            rl_task_time.setClickable(false);
        }

        setRelationObject(object.getRefObject());

        String address = object.getAddress();
        task_address_value.setText(address);
        if (object.getOwnerID() != null) {
            task_person_value.setText(object.getOwnerID().name);
            MailObject owner = new MailObject();
            owner.setId(object.getOwnerID().id);
            owner.setName(object.getOwnerID().name);
            cList.add(owner);
        }
        rl_task_person.setClickable(false);
        if (object.getCreatedByID() != null) {
            task_create_value.setText(object.getCreatedByID().name);
        }
        List<RefParticipant> pList = object.getRefParticipant();
        if (!(CollectionsUtil.isEmpty(pList))) {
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
        List<RefNotify> nList = object.getRefNotify();
        if (!(CollectionsUtil.isEmpty(nList))) {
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
        String describe = object.getDescription();
        task_describe_value.setText(describe);
        // The source string must be numeric, or parsing throws.
        sourceIndex = Integer.parseInt(object.getSource());
        task_source_value.setText(TaskUtils.getValForKey(sourceIndex));
        if (object.getTaskParent() != null) {
            rl_task_parent.setVisibility(View.VISIBLE);
            task_parent_value.setText(object.getTaskParent().getName());
            if (isEdit) {
                final String parentId = object.getTaskParent().getId();
                rl_task_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("taskId", parentId);
                        startActivity(intent);
                    }
                });
            }
        } else {
            rl_task_parent.setVisibility(View.GONE);
        }

        // Cleared first so that a repeated call does not duplicate the child rows.
        ll_task_child.removeAllViews();
        final List<ChildrenTask> childrenTaskList = object.getTaskChildren();
        if (childrenTaskList != null && !childrenTaskList.isEmpty()) {
            ll_task_child.setVisibility(View.VISIBLE);
            for (ChildrenTask children : childrenTaskList) {
                View layout = LayoutInflater.from(this).inflate(R.layout.task_children_layout, null);
                TextView task_child_value = (TextView) layout.findViewById(R.id.task_child_value);
                task_child_value.setText(children.getName());
                ll_task_child.addView(layout);
                if (isEdit) {
                    final String childrenId = children.getId();
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TaskDetailActivity.class);
                            intent.putExtra("taskId", childrenId);
                            startActivity(intent);
                        }
                    });
                }
            }
        } else {
            ll_task_child.setVisibility(View.GONE);
        }

        setTaskSaveObject(object);
    }

    //获取自定义字段列表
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
                return getClass().getSimpleName();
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
                    // 设置任务类型
                    type = CustomUtil.formatData(customObject.getTypeList(), typeIndex);
                    task_type_value.setText(type);
                    taskObject.setTaskType(type);
                    // 设置提醒时间
                    remindTime = CustomUtil.formatData(customObject.getRemindTimeList(), remindTimeIndex);
                    task_reminder_value.setText(remindTime);
                    taskObject.setTaskRemindTime(remindTime);
                    // 设置任务等级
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
     * Refreshes ownerId from preferences as a side effect, in addition to building a MailObject
     * for the current user.
     */
    private MailObject getCreator() {
        String name = Preferences.getInstance(context).getUsn();
        ownerId = Preferences.getInstance(this).getUserId();
        MailObject creator = new MailObject();
        creator.setId(ownerId);
        creator.setName(name);
        return creator;
    }

    @Override
    public void onBackPressed() {
        onBackToast();
    }

    /**
     * Asks for confirmation before leaving. The message differs for edit versus create, and for
     * type index 1 versus other types.
     */
    private void onBackToast() {
        String text;
        if (isEdit) {
            text = getResources().getString(R.string.task_edit_finish);
            if (typeIndex == 1) {
                text = getResources().getString(R.string.plan_edit_finish);
            }
        } else {
            text = getResources().getString(R.string.task_finish);
            if (typeIndex == 1) {
                text = getResources().getString(R.string.plan_finish);
            }
        }
        iAlertDialog.showAlertDialog(context, text,
                new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        finish();
                    }
                },
                new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                }
        );
    }

    /**
     * Validates the form in this order and shows the first error: name, type, level, start, end,
     * date validity, owner, then a customer when type is 1. Only after all checks pass does it
     * submit.
     */
    private void addTask() {
        if (taskSaveObject == null) {
            taskSaveObject = new TaskSaveObject();
        }
        String name = task_name_value.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_name_err));
            return;
        } else {
            taskSaveObject.setName(name);
            String type = task_type_value.getText().toString().trim();
            if (TextUtils.isEmpty(type)) {
                Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_type_err));
                return;
            } else {
                taskSaveObject.setType(typeIndex);
                String level = task_level_value.getText().toString().trim();
                if (TextUtils.isEmpty(level)) {
                    Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_level_err));
                    return;
                } else {
                    taskSaveObject.setLevel(levelIndex);
                    String reminderTime = task_reminder_value.getText().toString().trim();
                    if (TextUtils.isEmpty(reminderTime)) {
                        // With no remind time chosen, key 1 is sent.
                        taskSaveObject.setRemindTime(1);
                    } else {
                        taskSaveObject.setRemindTime(remindTimeIndex);
                    }
                    if (TextUtils.isEmpty(startTime)) {
                        Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_start_time_err));
                        return;
                    } else if (TextUtils.isEmpty(endTime)) {
                        Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_end_time_err));
                        return;
                    } else {
                        // Start dates in the past are rejected for new tasks. When editing, an
                        // unchanged start time is accepted even if it has passed, so expired tasks
                        // can still be saved.
                        if (taskObject == null) {
                            if (!CustomUtil.compare_date(isWholeDay, startTime)) {
                                Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_date_err));
                                return;
                            } else {
                                taskSaveObject.setStartTime(startTime);
                                taskSaveObject.setEndTime(endTime);
                                taskSaveObject.setIsWholeDay(isWholeDay);
                            }
                        } else {
                            // If the loaded task has no start time, no time fields are set here,
                            // and the save object keeps whatever it already held.
                            if (!TextUtils.isEmpty(taskObject.getStartTime())) {
                                if (taskObject.getStartTime().equals(startTime)) {
                                    taskSaveObject.setStartTime(startTime);
                                    taskSaveObject.setEndTime(endTime);
                                    taskSaveObject.setIsWholeDay(isWholeDay);
                                } else if (!CustomUtil.compare_date(isWholeDay, startTime)) {
                                    Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_date_err));
                                    return;
                                } else {
                                    taskSaveObject.setStartTime(startTime);
                                    taskSaveObject.setEndTime(endTime);
                                    taskSaveObject.setIsWholeDay(isWholeDay);
                                }

                            }
                        }
                        String address = task_address_value.getText().toString().trim();
                        taskSaveObject.setAddress(address);
                        if (cList.isEmpty()) {
                            Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_person_err));
                            return;
                        } else {
                            taskSaveObject.setOwnerID(cList.get(0).getId());
                            if (!isEdit) {
                                taskSaveObject.setCreatedByID(ownerId);
                            }
                            List<Integer> refList = new ArrayList<>();
                            if (CollectionsUtil.isNotEmpty(pList)) {
                                for (MailObject mailObject : pList) {
                                    refList.add(mailObject.getId());
                                }
                            }
                            taskSaveObject.setRefParticipant(refList);
                            List<Integer> refNotifyList = new ArrayList<>();
                            if (CollectionsUtil.isNotEmpty(iList)) {
                                for (MailObject mailObject : iList) {
                                    refNotifyList.add(mailObject.getId());
                                }
                            }
                            taskSaveObject.setRefNotify(refNotifyList);
                            String describe = task_describe_value.getText().toString().trim();
                            taskSaveObject.setDescription(describe);
                            String source = String.valueOf(sourceIndex);

                            taskSaveObject.setSource(source);
                            // Type index 1 requires at least one related customer (account).
                            if (typeIndex == 1 && (refObject == null || (refObject != null && CollectionsUtil.isEmpty(refObject.getAccountList())))) {
                                Toast.showToast(TaskCreateActivity.this, getResources().getString(R.string.task_customer_err));
                                return;
                            }
                            if (refObject != null) {
                                taskSaveObject.setRefSaveObject(refObject.parse());
                            }
                            if (parentTask != null) {
                                taskSaveObject.setTaskParent(parentTask.getId());
                            }
                            submitTaskObject(taskSaveObject);
                        }

                    }
                }

            }
        }
    }

    /**
     * 提交任务，包括创建和编辑
     *
     * @param object
     */
    private void submitTaskObject(final TaskSaveObject object) {
        showProgressBar();
        HttpUtil.upload(new HttpParams() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.save_task_info);
            }

            @Override
            public HashMap<String, String> getRequestParams() {
                return getTaskObject(object);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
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
                BusProvider.getInstance().post(new CustomerEvent(CustomerEvent.ACTION_UPDATE_STRING));
                // A null parse result leaves the screen open, even though the update events were
                // already posted.
                if (object != null) {
                    if (!isEdit) {
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("taskId", object.getId());
                        startActivity(intent);
                    }
                    finish();
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();
                showToast(exception.getError_description());
            }
        });
    }

    /**
     * The server expects the entire task as one JSON string in the "param" field.
     */
    private HashMap<String, String> getTaskObject(TaskSaveObject object) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("param", GsonUtils.ObjectToJson(object));
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Single-choice pickers return RESULT_OK and are told apart by requestCode. The contact
        // pickers instead return their type constant as the resultCode.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TASK_TYPE:
                        String type = data.getStringExtra("selectType");
                        // If the picker omits the index, it falls back to 1.
                        typeIndex = data.getIntExtra("selectTypeIndex", 1);
                        task_type_value.setText(type);
                        break;
                    case TASK_REMINDTIME:
                        String remindTime = data.getStringExtra("selectType");
                        remindTimeIndex = data.getIntExtra("selectTypeIndex", 1);
                        task_reminder_value.setText(remindTime);
                        break;
                    case TASK_LEVEL:
                        customObject = (CustomObject) data.getSerializableExtra(KeyConstants.KEY_DATA_OBJECT);
                        if (customObject != null) {
                            levelIndex = customObject.getKey();
                            task_level_value.setText(customObject.getVal());
                        }
                        break;
                    case TASK_RELATION:
                        RefObject refListObject = (RefObject) data.getSerializableExtra("refObject");
                        setRelationObject(refListObject);
                        break;
                    case IS_DATE:
                        // The timed picker keeps hour precision and clears the whole-day display,
                        // so only one range is shown at a time.
                        FilterDateOperationObject baseFilterDateOperation = (FilterDateOperationObject) data.getExtras().get(KeyConstants.KEY_DATA_OBJECT);
                        startTime = baseFilterDateOperation.formatStartWithHourToNet();
                        endTime = baseFilterDateOperation.formatEndWithHourToNet();
                        task_time_value.setText(TaskUtils.combineDate(startTime, endTime));
                        task_date_value.setText("");
                        isWholeDay = 0;
                        break;
                    case IS_WHOLE_DATE:
                        baseFilterDateOperation = (FilterDateOperationObject) data.getExtras().get(KeyConstants.KEY_DATA_OBJECT);
                        isWholeDay = 1;
                        startTime = baseFilterDateOperation.formatStartToNet();
                        endTime = baseFilterDateOperation.formatEndToNet();
                        task_date_value.setText(TaskUtils.combineDate(startTime, endTime));
                        task_time_value.setText("");
                        break;
                }
                break;
            case IS_G:
                cList = (List<MailObject>) data.getSerializableExtra("IS_G");
                if (cList != null && !cList.isEmpty()) {
                    task_person_value.setText(cList.get(0).name);
                } else {
                    task_person_value.setText("");
                }
                break;
            case IS_P:
                // The old list is cleared before being replaced by the picker's list, which may be
                // null.
                pList.clear();
                pList = (List<MailObject>) data.getSerializableExtra("IS_P");
                if (!(CollectionsUtil.isEmpty(pList))) {
                    String person = StringUtil.combineString(pList, new StringUtil.Function<MailObject, Object>() {
                        @Override
                        public Object apply(MailObject mailObject) {
                            return mailObject.getName();
                        }
                    }, "、");
                    task_participant_value.setText(person);
                } else {
                    task_participant_value.setText(" ");
                }
                break;
            // 1004 is the notify picker, which returns its list under the "IS_P" key.
            case 1004:
                iList.clear();
                iList = (List<MailObject>) data.getSerializableExtra("IS_P");
                if (!(CollectionsUtil.isEmpty(iList))) {
                    String person = StringUtil.combineString(iList, new StringUtil.Function<MailObject, Object>() {
                        @Override
                        public Object apply(MailObject mailObject) {
                            return mailObject.getName();
                        }
                    }, "、");
                    task_inform_value.setText(person);
                } else {
                    task_inform_value.setText(" ");
                }
                break;
        }
    }

    /**
     * A null argument keeps the previous relation. Each section is shown only when its list is
     * non-empty, and displays the item count with a unit suffix.
     */
    private void setRelationObject(RefObject refListObject) {
        if (refListObject != null) {
            refObject = refListObject;
            List<CustomerObject> accountList = refListObject.getAccountList();
            List<ContactObject> contactList = refListObject.getContactList();
            List<BusinessObject.BussItemData> opportunityList = refListObject.getOpportunityList();
            List<ClueDataObj> leadList = refListObject.getLeadList();

            if (accountList != null && !accountList.isEmpty()) {
                rl_task_customer.setVisibility(View.VISIBLE);
                task_customer_value.setText(accountList.size() + getString(R.string.task_relation_unit));
            } else {
                rl_task_customer.setVisibility(View.GONE);
            }
            if (opportunityList != null && !opportunityList.isEmpty()) {
                rl_task_bus.setVisibility(View.VISIBLE);
                task_bus_value.setText(opportunityList.size() + getString(R.string.task_relation_unit));
            } else {
                rl_task_bus.setVisibility(View.GONE);
            }
            if (contactList != null && !contactList.isEmpty()) {
                rl_task_contact.setVisibility(View.VISIBLE);
                task_contact_value.setText(contactList.size() + getString(R.string.task_relation_unit));
            } else {
                rl_task_contact.setVisibility(View.GONE);
            }
            if (leadList != null && !leadList.isEmpty()) {
                rl_task_clue.setVisibility(View.VISIBLE);
                task_clue_value.setText(leadList.size() + getString(R.string.task_relation_unit));
            } else {
                rl_task_clue.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_reminder_time:
                    startActivityForResult(new Intent(context,
                            TaskItemActivity.class).putExtra("selectTypeIndex",
                            remindTimeIndex).putExtra("scheduleItemType", TASK_REMINDTIME), TASK_REMINDTIME);
                    break;
                case R.id.task_create_back:
                    onBackToast();
                    break;
                case R.id.task_create_ok:
                    addTask();
                    break;
                case R.id.rl_task_time:
                    TaskDateFilterDialogActivity.goIntoHour(context, IS_DATE);
                    break;
                case R.id.rl_task_date:
                    TaskDateFilterDialogActivity.goInto(context, IS_WHOLE_DATE);
                    break;
                case R.id.rl_task_relation:
                    startActivityForResult(new Intent(context, TaskRelationActivity.class).
                            putExtra("key_ref_object", refObject), TASK_RELATION);
                    break;
                case R.id.task_customer_value:
                    TaskRelationActivity.goInto(context, refObject, 0);
                    break;
                case R.id.task_bus_value:
                    TaskRelationActivity.goInto(context, refObject, 1);
                    break;
                case R.id.task_contact_value:
                    TaskRelationActivity.goInto(context, refObject, 2);
                    break;
                case R.id.task_clue_value:
                    TaskRelationActivity.goInto(context, refObject, 3);
                    break;
                case R.id.rl_task_level:
                    customObject.setKey(levelIndex);
                    startActivityForResult(new Intent(context, TaskLevelActivity.class).putExtra(KeyConstants.KEY_DATA_OBJECT, customObject), TASK_LEVEL);
                    break;
                case R.id.task_record:
                    voiceRecognize.startRecognize();
                    break;
                case R.id.rl_task_type:
                    startActivityForResult(new Intent(context,
                            TaskItemActivity.class).putExtra("selectTypeIndex",
                            typeIndex).putExtra("scheduleItemType", TASK_TYPE), TASK_TYPE);
                    break;
                case R.id.rl_task_person:
                    Intent intent = new Intent(context, MyDepartmentMailListActivity.class);
                    intent.putExtra("type", IS_G);
                    // Participants and notify targets are passed as non-selectable in the owner
                    // picker, so the owner cannot also be one of them.
                    intent.putExtra("list", (Serializable) cList);
                    //设置不能编辑的人
                    ArrayList<MailObject> cantModifyOwnerList = new ArrayList<>();
                    if (CollectionsUtil.isNotEmpty(pList)) {
                        cantModifyOwnerList.addAll(pList);
                    }
                    if (CollectionsUtil.isNotEmpty(iList)) {
                        cantModifyOwnerList.addAll(iList);
                    }
                    intent.putExtra("key_cant_modify_list", cantModifyOwnerList);
                    startActivityForResult(intent, IS_G);
                    break;
                case R.id.rl_task_participant:
                    Intent intent1 = new Intent(context, CommonMailListActivity.class);
                    intent1.putExtra("type", IS_P);
                    intent1.putExtra("list", (Serializable) pList);
                    intent1.putExtra("key_cant_modify_list", (Serializable) iList);
                    intent1.putExtra("FromCustomerWhere", "FromDepartment");

                    if (cList != null && cList.size() > 0)
                        intent1.putExtra("owner", cList.get(0).id);

                    startActivityForResult(intent1, IS_P);
                    break;
                case R.id.rl_task_inform:
                    Intent informIntent = new Intent(context, CommonMailListActivity.class);
                    informIntent.putExtra("type", 1004);
                    informIntent.putExtra("list", (Serializable) iList);
                    //设置不能编辑的人
                    ArrayList<MailObject> cantModifyList = new ArrayList<>();
                    if (pList != null) {
                        cantModifyList.addAll(pList);
                    }
                    // When the owner is someone other than the current user, the creator is locked
                    // in the notify list.
                    MailObject creator = getCreator();

                    informIntent.putExtra("FromCustomerWhere", "FromDepartment");

                    if (cList != null && cList.size() > 0) {
                        int ownId = cList.get(0).id;

                        informIntent.putExtra("owner", cList.get(0).id);
                        if (ownId != creator.id) {
                            cantModifyList.add(creator);//负责人改变了，创建人不能编辑
                        }
                    }
                    informIntent.putExtra("key_cant_modify_list", cantModifyList);
                    startActivityForResult(informIntent, 1004);
                    break;
            }
        }
    };

    @Override
    public void onRecognize(String s) {
        if (!TextUtils.isEmpty(s)) {
            int index = task_describe_value.getSelectionStart();
            Editable edit = task_describe_value.getEditableText();
            // When there is no valid cursor, or the cursor is at the end, the text is appended;
            // otherwise it is inserted at the cursor.
            if (index < 0 || index >= edit.length()) {
                edit.append(s);
            } else {
                edit.insert(index, s);
            }
        }
    }


}
