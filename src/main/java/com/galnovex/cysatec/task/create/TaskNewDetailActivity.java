package com.galnovex.cysatec.task.create;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.ChildrenTask;
import com.galnovex.cysatec.bean.task.RefNotify;
import com.galnovex.cysatec.bean.task.RefObject;
import com.galnovex.cysatec.bean.task.RefParticipant;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.selectItem.TaskRelationActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.utils.TaskUtils;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Read-only detail screen for one task, identified by the "taskId" extra. The user can accept or
 * refuse the task here, or open its related customers, opportunities, contacts and leads.
 */
public class TaskNewDetailActivity extends BaseAppcompatActivity implements
		View.OnClickListener {

	@Bind(R.id.task_name_value)
	EditText task_name_value;

	@Bind(R.id.rl_task_type)
	RelativeLayout rl_task_type;

	@Bind(R.id.task_type_value)
	TextView task_type_value;

	@Bind(R.id.task_type_button)
	ImageView task_type_button;

	@Bind(R.id.task_reminder_value)
	TextView task_reminder_value;

	@Bind(R.id.task_reminder_button)
	ImageView task_reminder_button;

	@Bind(R.id.task_level_value)
	TextView task_level_value;

	@Bind(R.id.task_level_button)
	ImageView task_level_button;

	@Bind(R.id.rl_task_time)
	RelativeLayout rl_task_time;

	@Bind(R.id.task_time_value)
	TextView task_time_value;

	@Bind(R.id.task_time_button)
	ImageView task_time_button;

	@Bind(R.id.rl_task_date)
	RelativeLayout rl_task_date;

	@Bind(R.id.task_date_value)
	TextView task_date_value;

	@Bind(R.id.task_date_button)
	ImageView task_date_button;

	@Bind(R.id.task_relation_button)
	ImageView task_relation_button;

	@Bind(R.id.task_address_value)
	EditText task_address_value;

	@Bind(R.id.task_person_value)
	TextView task_person_value;

	@Bind(R.id.task_person_button)
	ImageView task_person_button;

	@Bind(R.id.task_participant_value)
	EditText task_participant_value;

	@Bind(R.id.task_participant_button)
	ImageView task_participant_button;

	@Bind(R.id.task_inform_value)
	EditText task_inform_value;

	@Bind(R.id.task_inform_button)
	ImageView task_inform_button;

	@Bind(R.id.task_create_value)
	TextView task_create_value;

	@Bind(R.id.task_record)
	ImageView task_record;

	@Bind(R.id.task_describe_value)
	EditText task_describe_value;

	@Bind(R.id.task_source_value)
	TextView task_source_value;

	@Bind(R.id.rl_task_customer)
	RelativeLayout rl_task_customer;

	@Bind(R.id.task_customer_value)
	TextView task_customer_value;

	@Bind(R.id.rl_task_customer_address)
	RelativeLayout rl_task_customer_address;

	@Bind(R.id.task_customer_address_value)
	TextView task_customer_address_value;

	@Bind(R.id.rl_task_bus)
	RelativeLayout rl_task_bus;

	@Bind(R.id.task_bus_value)
	TextView task_bus_value;

	@Bind(R.id.rl_task_contact)
	RelativeLayout rl_task_contact;

	@Bind(R.id.task_contact_value)
	TextView task_contact_value;

	@Bind(R.id.rl_task_clue)
	RelativeLayout rl_task_clue;

	@Bind(R.id.task_clue_value)
	TextView task_clue_value;

	@Bind(R.id.rl_task_parent)
	RelativeLayout rl_task_parent;

	@Bind(R.id.task_parent_value)
	TextView task_parent_value;

	@Bind(R.id.ll_task_child)
	LinearLayout ll_task_child;

	@Bind(R.id.task_detail_toolbar)
	Toolbar task_detail_toolbar;

	@Bind(R.id.task_detail_back)
	ImageView task_detail_back;

	@Bind(R.id.task_detail_accept)
	ImageView task_detail_accept;

	@Bind(R.id.task_detail_refuse)
	ImageView task_detail_refuse;

	@Bind(R.id.task_customer_label)
	TextView task_customer_label;

	@Bind(R.id.task_contact_label)
	TextView task_contact_label;

	@Bind(R.id.task_bus_label)
	TextView task_bus_label;

	@Bind(R.id.task_clue_label)
	TextView task_clue_label;

	private TaskObject taskObject;

	private String type;
	private int typeIndex;

	private String remindTime;
	private int remindTimeIndex;

	private String level;
	private int levelIndex;

	private String taskId;

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewTaskTheme;
	}

	@Override
	protected int getInflateLayout() {
		return R.layout.task_new_detail_layout;
	}

	@Override
	protected void initView() {
		// This runs before the task request so the incoming chat message behind this intent is
		// marked read, even if loading the task fails.
		IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
		// This id drives every request on this screen. If the extra is missing, the detail request
		// is sent with a null ID.
		taskId = getIntent().getStringExtra("taskId");
		task_detail_toolbar.setVisibility(View.VISIBLE);
		task_detail_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		task_detail_refuse.setOnClickListener(this);
		task_detail_accept.setOnClickListener(this);
		rl_task_customer.setOnClickListener(this);
		rl_task_clue.setOnClickListener(this);
		rl_task_contact.setOnClickListener(this);
		rl_task_bus.setOnClickListener(this);
		rl_task_customer_address.setOnClickListener(this);
		// Starts the load. The fields stay empty until the response arrives, and setTaskData runs
		// only on a non-null result.
		getTaskData();
	}

	/**
	 * Fills every view from the loaded task and locks the editable fields, because this layout is
	 * shared with an editing screen. Call it once per screen: the child rows are appended to
	 * ll_task_child, so a second call would show them twice.
	 */
	private void setTaskData(TaskObject object) {
		String name = object.getName();// 任务名称
		task_name_value.setText(name);
		task_name_value.setFocusable(false);

		// These are only indexes into the server's option lists. The readable type, reminder and
		// level text comes later, from getCustomList.
		typeIndex = object.getType();
		remindTimeIndex = object.getRemindTime();
		levelIndex = object.getLevel();

		task_type_value.setFocusable(false);
		task_type_button.setVisibility(View.GONE);

		task_reminder_value.setFocusable(false);
		task_reminder_button.setVisibility(View.GONE);

		task_level_value.setFocusable(false);
		task_level_button.setVisibility(View.GONE);
		// This request starts only after the three indexes above are stored, because its callback
		// reads them to pick the display text.
		getCustomList();

		// A value of 1 means an all-day task, shown as a raw start-end date range. Any other value
		// shows formatted start and end times joined by "~".
		if (object.getIsWholeDay() == 1) {// 全日程
			rl_task_time.setVisibility(View.GONE);
			rl_task_date.setVisibility(View.VISIBLE);
			task_date_value.setText(object.getStartTime() + "-"
					+ object.getEndTime());
			task_date_button.setVisibility(View.GONE);

		} else {// 非全日程
			rl_task_time.setVisibility(View.VISIBLE);
			rl_task_date.setVisibility(View.GONE);
			task_time_value.setText(CustomUtil.formatDate(object.getStartTime())
					+ "~" + CustomUtil.formatDate(object.getEndTime()));
			task_time_button.setVisibility(View.GONE);
		}

		task_relation_button.setVisibility(View.GONE);

		RefObject refObject = object.getRefObject();
		setRelationObject(refObject);

		String address = object.getAddress();
		task_address_value.setText(address);
		task_address_value.setFocusable(false);

		// The owner and creator may be absent from the response, so each is checked before its
		// name is read.
		if (object.getOwnerID() != null) {
			task_person_value.setText(object.getOwnerID().name);
			task_person_button.setVisibility(View.GONE);
		}

		if (object.getCreatedByID() != null) {
			task_create_value.setText(object.getCreatedByID().name);
		}

		List<RefParticipant> pList = object.getRefParticipant();
		// Names are joined with "、". For example, two participants A and B show as "A、B". An empty
		// or null list leaves the field blank.
		if (!CollectionsUtil.isEmpty(pList)) {
			String person = StringUtil.combineString(pList,
					new StringUtil.Function<RefParticipant, Object>() {
						@Override
						public Object apply(RefParticipant refParticipant) {
							return refParticipant.getName();
						}
					}, "、");
			task_participant_value.setText(person);
		}
		task_participant_button.setVisibility(View.GONE);

		List<RefNotify> nList = object.getRefNotify();
		if (!CollectionsUtil.isEmpty(nList)) {
			String person = StringUtil.combineString(nList,
					new StringUtil.Function<RefNotify, Object>() {
						@Override
						public Object apply(RefNotify refNotify) {
							return refNotify.getName();
						}
					}, "、");
			task_inform_value.setText(person);
		}
		task_inform_button.setVisibility(View.GONE);
		task_participant_value.setFocusable(false);
		task_inform_value.setFocusable(false);
		task_record.setVisibility(View.GONE);

		String describe = object.getDescription();
		task_describe_value.setText(describe);
		task_describe_value.setFocusable(false);

		String source = object.getSource();
		// The source arrives as a numeric string that is mapped to a label. A non-numeric value
		// would make Integer.parseInt throw a NumberFormatException.
		if (!TextUtils.isEmpty(source)) {
			task_source_value.setText(TaskUtils.getValForKey(Integer
					.parseInt(source)));
		}
		if (object.getTaskParent() != null) {
			rl_task_parent.setVisibility(View.VISIBLE);
			task_parent_value.setText(object.getTaskParent().getName());
		} else {
			rl_task_parent.setVisibility(View.GONE);
		}
		List<ChildrenTask> childrenTaskList = object.getTaskChildren();
		// Each child task gets its own inflated row. The row is inflated with a null parent, so
		// ll_task_child's layout params apply when it is added.
		if (childrenTaskList != null && !childrenTaskList.isEmpty()) {
			ll_task_child.setVisibility(View.VISIBLE);
			for (ChildrenTask children : childrenTaskList) {
				View layout = LayoutInflater.from(this).inflate(
						R.layout.task_children_layout, null);
				TextView task_child_value = (TextView) layout
						.findViewById(R.id.task_child_value);
				task_child_value.setText(children.getName());
				ll_task_child.addView(layout);
			}

		} else {
			ll_task_child.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取任务详情
	 */
	private void getTaskData() {
		// Requests the task by its ID. On success the result is stored in taskObject, which the
		// click handlers and getCustomList read later.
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
				return this.getClass().getSimpleName();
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
					setTaskData(object);
				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				Toast.makeText(context, exception.showErrorMessage(),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/**
	 * 获取类型、提醒等
	 */
	private void getCustomList() {
		HttpUtil.request(new HttpParamsComble() {
			@Override
			public String getBaseUrl() {
				return getString(R.string.get_custom_list);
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
				// A result without the attribute lists leaves the fields as they are.
				if (object != null && object.getAttrList() != null) {
					CustomList customObject = object.getAttrList();
					type = CustomUtil.formatData(customObject.getTypeList(),
							typeIndex);
					task_type_value.setText(type);
					taskObject.setTaskType(type);
					remindTime = CustomUtil.formatData(
							customObject.getRemindTimeList(), remindTimeIndex);
					task_reminder_value.setText(remindTime);
					taskObject.setTaskRemindTime(remindTime);

					level = CustomUtil.formatData(customObject.getLevelList(),
							levelIndex);
					task_level_value.setText(level);
					taskObject.setTaskRemindTime(level);

				}
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				Toast.makeText(context, exception.showErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every relation row opens the same relation screen, and the last argument picks the tab:
		// 0 customer (also used by the address row), 1 opportunity, 2 contact, 3 lead.
		switch (v.getId()) {
		case R.id.rl_task_customer:
			TaskRelationActivity.goInto(this,
					taskObject.getRefObject(), 0);
			break;
		case R.id.rl_task_customer_address:
			TaskRelationActivity.goInto(this,
					taskObject.getRefObject(), 0);
			break;
		case R.id.rl_task_bus:
			TaskRelationActivity.goInto(this,
					taskObject.getRefObject(), 1);
			break;
		case R.id.rl_task_contact:
			TaskRelationActivity.goInto(this,
					taskObject.getRefObject(), 2);
			break;
		case R.id.rl_task_clue:
			TaskRelationActivity.goInto(this,
					taskObject.getRefObject(), 3);
			break;
		case R.id.task_detail_accept:
			confirmTask(1);
			break;
		case R.id.task_detail_refuse:
			confirmTask(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 接收 拒绝 任务
	 * 
	 * @param confirm
	 *            1 接受 2 拒绝
	 */
	public void confirmTask(final int confirm) {
		// confirm must be 1 (accept) or 2 (refuse). It is sent as the "Status" value together with
		// the current user's id.
		showProgressBar();
		HttpUtil.request(new HttpParamsComble() {
			@Override
			public HashMap<String, String> createParamsMap() {
				return new HashMap<String, String>() {
					{
						put("TaskID", taskId);
						put("UserID", String.valueOf(Preferences.getInstance()
								.getUserId()));
						put("Status", String.valueOf(confirm));
					}
				};
			}

			@Override
			public String getBaseUrl() {
				return context.getString(R.string.task_need_confirm);
			}

			@Override
			public Object getTag() {
				return getClass().getSimpleName();
			}
		}, new HttpAsynCallback<String>() {
			@Override
			public String parseData(Gson gson, String data) {
				// The response body is ignored, because only success or failure matters for this
				// call.
				return null;
			}

			@Override
			public void onAsynSuccess(String data, Object tag) {
				dismissProgressBar();
				// Tells other screens listening on the bus that the task changed, so they can
				// refresh before this screen closes.
				BusProvider.getInstance().post(new TaskEvent("task_update"));
				// Accepting moves the user on to the full task detail. Refusing just closes this
				// screen.
				if (confirm == 1) {
					Intent intent = new Intent();
					intent.setClass(mContext, TaskDetailActivity.class);
					intent.putExtra("taskId", taskId);
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void onAsynError(HttpException exception, Object tag) {
				// The progress bar is dismissed on both paths, so a failed request leaves the
				// screen usable for another try.
				dismissProgressBar();
				Toast.makeText(context, exception.showErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 多个关联对象时展示数量
	 * 
	 * @param layout
	 *            关联对象条目
	 * @param label
	 *            关联对象类型标签
	 * @param value
	 *            数量文本
	 * @param num
	 *            关联对象数量
	 */
	private void setRelationShow(RelativeLayout layout, TextView label,
			TextView value, int num) {
		layout.setVisibility(View.VISIBLE);
		label.setVisibility(View.VISIBLE);
		// Shows a count instead of a name. For example, with 3 customers the text is "3" followed
		// by the unit string.
		value.setText(num + getString(R.string.task_relation_unit));
	}

	// 关联对象为空
	private void setRelationHide(RelativeLayout layout) {
		layout.setVisibility(View.GONE);
	}

	// 单个关联对象展示名称
	private void setRelationShowName(RelativeLayout layout, TextView label,
			TextView value, String name) {
		layout.setVisibility(View.VISIBLE);
		label.setVisibility(View.GONE);
		value.setText(name);
	}

	/**
	 * The display depends on the total number of related objects: 0 hides all rows, exactly 1
	 * shows that one object by name, and 2 or more shows a count for each non-empty type. A null
	 * refObject leaves the rows as the layout defines them.
	 */
	private void setRelationObject(RefObject refObject) {
		if (refObject != null) {
			List<CustomerObject> accountList = refObject.getAccountList();
			List<BusinessObject.BussItemData> opportunityList = refObject
					.getOpportunityList();
			List<ContactObject> contactList = refObject.getContactList();
			List<ClueDataObj> leadList = refObject.getLeadList();
			// CollectionsUtil.isEmpty is used so that a null list counts as 0.
			int accountNum = CollectionsUtil.isEmpty(accountList) ? 0
					: accountList.size();
			int opportunityNum = CollectionsUtil.isEmpty(opportunityList) ? 0
					: opportunityList.size();
			int contactNum = CollectionsUtil.isEmpty(contactList) ? 0
					: contactList.size();
			int leadNum = CollectionsUtil.isEmpty(leadList) ? 0
					: leadList.size();

			int count = accountNum + opportunityNum + contactNum + leadNum;

			if (count == 0) {
				rl_task_customer_address.setVisibility(View.GONE);
				rl_task_customer.setVisibility(View.GONE);
				rl_task_bus.setVisibility(View.GONE);
				rl_task_contact.setVisibility(View.GONE);
				rl_task_clue.setVisibility(View.GONE);
			} else if (count == 1) {
				if (accountNum == 1) {
					setRelationShowName(rl_task_customer, task_customer_label,
							task_customer_value,
							"客户：" + accountList.get(0).getName());
					// The customer address row appears only for a single customer, because with
					// several customers there is no one address to show.
					rl_task_customer_address.setVisibility(View.VISIBLE);
					rl_task_customer_address.setOnClickListener(this);
					task_customer_address_value.setText("地址："
							+ accountList.get(0).getAddressAlias());
					task_customer_address_value.setFocusable(false);
				} else {
					setRelationHide(rl_task_customer);
					rl_task_customer_address.setVisibility(View.GONE);
				}

				if (opportunityNum == 1) {

					setRelationShowName(rl_task_bus, task_bus_label,
							task_bus_value,
							"生意：" + opportunityList.get(0).getName());
				} else {
					setRelationHide(rl_task_bus);
				}
				if (contactNum == 1) {
					setRelationShowName(rl_task_contact, task_contact_label,
							task_contact_value,
							"联系人：" + contactList.get(0).getName());
				} else {
					setRelationHide(rl_task_contact);
				}
				if (leadNum == 1) {
					String text;
					// A lead is shown by its company name when that is non-empty, and otherwise by
					// its related name.
					if (TextUtils.isEmpty(leadList.get(0).copanyName)) {
						text = "线索：" + leadList.get(0).relatedName;
					} else {
						text = "线索：" + leadList.get(0).copanyName;
					}
					setRelationShowName(rl_task_clue, task_clue_label,
							task_clue_value, text);
				} else {
					setRelationHide(rl_task_clue);
				}

			} else {
				// The address row is always hidden when there are several objects, even if they
				// are all customers.
				rl_task_customer_address.setVisibility(View.GONE);
				if (accountNum == 0) {
					setRelationHide(rl_task_customer);
				} else {
					setRelationShow(rl_task_customer, task_customer_label,
							task_customer_value, accountNum);
				}
				if (opportunityNum == 0) {
					setRelationHide(rl_task_bus);
				} else {
					setRelationShow(rl_task_bus, task_bus_label, task_bus_value,
							opportunityNum);
				}
				if (contactNum == 0) {
					setRelationHide(rl_task_contact);
				} else {
					setRelationShow(rl_task_contact, task_contact_label,
							task_contact_value, contactNum);
				}
				if (leadNum == 0) {
					setRelationHide(rl_task_clue);
				} else {
					setRelationShow(rl_task_clue, task_clue_label,
							task_clue_value, leadNum);
				}
			}
		}
	}
}
