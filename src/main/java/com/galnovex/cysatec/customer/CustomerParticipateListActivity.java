package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.ParticipateObject;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.PhoneConferenceActivity;
import com.galnovex.cysatec.contact.message.ParticipatesMessage;
import com.galnovex.cysatec.customer.adapter.ParticipateAdapter;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.view.iAlertDialog.OnClickNoListener;
import com.galnovex.cysatec.view.iAlertDialog.OnClickYesListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the owner and participants of a contact or customer record and lets the owner edit, chat
 * with or call them.
 */
public class CustomerParticipateListActivity extends BaseActivity implements OnRefreshListener2<ListView>,
        OnItemClickListener, YYCallback<ParticipateObject>, OnTaskListener {
	@ViewInject(R.id.participate_back)
	private ImageView participateBackButton;
	@ViewInject(R.id.participate_more)
	private Button participateMoreButton;
	@ViewInject(R.id.participateListView)
	private PullToRefreshListView participateListView;
	@ViewInject(R.id.customer_participate_title)
	private ListView menuListView;
	private ParticipateAdapter participateAdapter;
	private CustomerService customerService;
	private ContactService contactService;
	/**
	 * Holds the owner as its only element once loaded; code here reads index 0 as the owner.
	 */
	private List<MailObject> cList;
	private List<MailObject> pList;
	private String type;
	private PopupWindow popupParticipate;
	private boolean editable;
	private int id;
	private String name;
	private static final int INCHARGE = 1002;
	private static final int PARTICIPATES = 1003;
	private static final int PHONE_CONFERENCE = 1005;
	private final int REQUEST_CODE_CALL = 1028;
	public CustomerParticipateListActivity(){
		customerService=new CustomerService();
		contactService=new ContactService();
		editable = false;
		cList=new ArrayList<MailObject>();
		pList=new ArrayList<MailObject>();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.participate_list);
		this.type=getIntent().getStringExtra("type");
		// Record id sent to the service calls; defaults to 0 when the extra is absent.
		this.id=getIntent().getIntExtra("id", 0);
		this.editable = getIntent().getBooleanExtra("editable", false);
		this.name=getIntent().getStringExtra("name");
		this.participateListView.setOnRefreshListener(this);
		participateListView.setAdapter(participateAdapter=new ParticipateAdapter(this));
		participateListView.setOnItemClickListener(this);
		// Starts the first load at once; this needs type to be set, since a null type would throw
		// in equals.
		onPullDownToRefresh(participateListView);
        participateBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Both lists go back to the caller with result code 1001, and the participants are
				// also posted on the bus for other listeners.
				intent.putExtra("cList", (Serializable) cList);
				intent.putExtra("pList", (Serializable) pList);
				setResult(1001, intent);
				ParticipatesMessage message=new ParticipatesMessage();
				message.setRelUsers(pList);
				BusProvider.getInstance().post(message);
				CustomerParticipateListActivity.this.finish();
			}
		});
		participateMoreButton.setVisibility(View.VISIBLE);
		participateMoreButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// popupParticipate is built in initPopupWindow below, which runs before any click
            	// can reach this listener.
            	if(popupParticipate.isShowing()){
            		popupParticipate.dismiss();
            	}else{
            		popupParticipate.showAsDropDown(participateMoreButton);
            	}
            }
        });
		initPopupWindow();
        participateListView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Only the owner may remove people, and only rows past position 1 qualify; the
				// position - 1 offset allows for the pull-to-refresh header row.
				if(position>1&&cList!=null&&cList.size()>0&&cList.get(0).id==Preferences.getInstance(CustomerParticipateListActivity.this).getUserId()){
					final MailObject object = (MailObject) participateAdapter.getItem(position - 1);
					iAlertDialog.showAlertDialog(CustomerParticipateListActivity.this, "确认移除该参与人吗？", new OnClickYesListener() {
						public void onClickYes() {
							deleteParticipate(object);
						}
					}, new OnClickNoListener() {
						public void onClickNo() {
							iAlertDialog.dismissDialog();
						}
					});
				}
				return true;
			}
		});
	}
	private void deleteParticipate(final MailObject object) {
		// A type other than "contact" or "customer" sends no request and shows nothing.
		if (type.equals("contact")) {
			contactService.deleteParticipate(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					if (result) {
						Toast.showToast(CustomerParticipateListActivity.this, "移除成功");
						// Removing and then breaking at once avoids a
						// ConcurrentModificationException from the foreach iterator.
						for (MailObject m : pList) {
							if (m.id == object.id) {
								pList.remove(m);
								participateAdapter.updateList(PARTICIPATES, pList);
								break;
							}
						}
					} else {
						Toast.showToast(CustomerParticipateListActivity.this, errMsg);
					}
				}
			}, id, object.id);
		} else if (type.equals("customer")) {
			customerService.deleteParticipate(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					if (result) {
						Toast.showToast(CustomerParticipateListActivity.this, "移除成功");
						for (MailObject m : pList) {
							if (m.id == object.id) {
								pList.remove(m);
								participateAdapter.updateList(PARTICIPATES, pList);
								break;
							}
						}
					} else {
						Toast.showToast(CustomerParticipateListActivity.this, errMsg);
					}
				}
			}, id, object.id);
		}
	
	}
	/**
	 * Editable mode shows the change-owner and change-participant items and uses a different
	 * background for the larger menu.
	 */
	private void initPopupWindow() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.menu_title_pop, null);
		LinearLayout linearLayout = (LinearLayout) layout
				.findViewById(R.id.menu_layout);
		if (editable) {
			linearLayout.setBackgroundResource(R.drawable.bg_img_1_b);
		} else {
			linearLayout.setBackgroundResource(R.drawable.bg_img_2);
		}
		TextView changeIncharge = (TextView) layout
				.findViewById(R.id.tv_change_incharge);
		TextView changeParticipate = (TextView) layout
				.findViewById(R.id.tv_change_participate);
		TextView tv_send=(TextView)layout.findViewById(R.id.tv_send);
		TextView tvCall = (TextView) layout.findViewById(R.id.tv_call);
		tv_send.setVisibility(View.VISIBLE);
		tvCall.setVisibility(View.VISIBLE);
		if (editable) {
			changeIncharge.setVisibility(View.VISIBLE);
			changeParticipate.setVisibility(View.VISIBLE);
		} else {
			changeIncharge.setVisibility(View.GONE);
			changeParticipate.setVisibility(View.GONE);
		}
		tv_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no participants the only member would be the current user, so no group chat
				// is started.
				if(pList==null||pList.size()==0){
					Toast.showToast(CustomerParticipateListActivity.this, "不能和自己对话");
					return;
				}
				List<String> invites = Utility.<String>listNewInstance();
				for (MailObject m : pList) {
					invites.add(String.valueOf(m.getId()));
				}
				IMChatManagerDecorator.getInstance().createChatGroupAndInvite("", invites, new IMCallBack() {
					@Override
					public void onSuccess(Object o) {
						if(o != null){
							final String chatgroupId = o.toString();
							// The IM callback may come off the UI thread, so the chat screen is
							// started on it.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Intent chatIntent = new Intent(CustomerParticipateListActivity.this,ChatActivity.class);
									chatIntent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
									chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
									CustomerParticipateListActivity.this.startActivity(chatIntent);
								}
							});
						}
					}
					@Override
					public void onProgress(int i, String s) {}
					@Override
					public void onError(int i, String s) {}
				});
			}
		});
		changeParticipate.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            	if (cList.isEmpty()) {
            		return;
            	}
            	Intent intent = new Intent(CustomerParticipateListActivity.this, CommonMailListActivity.class);
   				intent.putExtra("list", (Serializable) pList);
   				// Passes the owner id so the picker can treat the owner apart; nothing opens while
   				// cList is still empty.
   				intent.putExtra("owner", cList.get(0).id);
   		    	intent.putExtra("type", PARTICIPATES);
   		    	intent.putExtra("FromCustomerWhere", "FromDepartment");
   		    	startActivityForResult(intent,PARTICIPATES);
		    	popupParticipate.dismiss();
            }
		});
		changeIncharge.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(CustomerParticipateListActivity.this,CommonMailListActivity.class);
				intent.putExtra("list", (Serializable) cList);
				intent.putExtra("type", INCHARGE);
				startActivityForResult(intent, INCHARGE);
				popupParticipate.dismiss();
			}
		});
        tvCall.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                List<MailObject> mailObjects = new ArrayList<MailObject>();
                if(cList!=null&&cList.size()>0) {
                   mailObjects.add(cList.get(0));
                }
                // Clears each participant's check flag before the list goes to the conference
                // screen.
                for(MailObject mo:pList) {
                    mo.isCheck = false;
                    mailObjects.add(mo);
                }
               
                // Counts the owner plus participants: 1 means only the owner, 2 means a one-to-one
                // call, and 3 or more means a phone conference.
                if (mailObjects.size() == 1) {
                        Toast.showToast(CustomerParticipateListActivity.this, "不能和自己通话");
                }else if (mailObjects.size() == 2) {
                	ArrayList<TalkMember> members = new ArrayList<TalkMember>();
        			for(MailObject object:pList) {
        				TalkMember member = new TalkMember();
        				// Only participants with a valid mobile or landline number are added; if
        				// none qualify no call is started.
        				if(Util.isMobileNum(object.mobile) || Util.isTelNum(object.phone)) {
            				member.setId(object.id);
            				member.setName(object.name);
            				member.setAvatar(object.avatar);
            				member.setPhone(Util.isMobileNum(object.mobile) ? object.mobile : object.phone);
            				member.setMemberType(0);
            				members.add(member);
        				}
        			}
        			if (members.size() != 0) {
        			    Intent intent = new Intent(CustomerParticipateListActivity.this, TalkActivity.class);
                        intent.putExtra("model", 1);
                        intent.putParcelableArrayListExtra("members", members);
                        startActivityForResult(intent, REQUEST_CODE_CALL);
                    }
        		}else if (mailObjects.size() > 2) {
                    Intent intent = new Intent(CustomerParticipateListActivity.this, PhoneConferenceActivity.class);
                    intent.putExtra("list", (Serializable) mailObjects);
                    startActivityForResult(intent, PHONE_CONFERENCE);
        		}
            }
        });
		popupParticipate = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupParticipate.setTouchable(true);
		popupParticipate.setOutsideTouchable(true);
		// A non-null background drawable lets an outside touch dismiss the popup.
		popupParticipate.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
	}
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker must answer with the same code it was launched with; a different result code
		// is ignored.
		if (requestCode == PARTICIPATES && resultCode == PARTICIPATES) {
			pList = (List<MailObject>) data.getSerializableExtra("IS_P");
			participateAdapter.updateList(PARTICIPATES, pList);
			submitParticipates(pList);

		} else if (requestCode == INCHARGE && resultCode == INCHARGE) {
			List<MailObject> tempList = (List<MailObject>) data.getSerializableExtra("IS_G");
			// A new owner is saved only when the pick differs from the current one (or there is
			// none yet); an empty pick is ignored.
			if (tempList !=null && tempList.size()>0 && (cList.isEmpty() || tempList.get(0).id != cList.get(0).id)) {
				cList = tempList;
				participateAdapter.updateList(INCHARGE, cList);
				submitIncharge(cList);
			}

		}
	
	}
	/**
	 * Shown once this user can no longer edit; confirming returns to the main screen and closes
	 * this one.
	 */
	private void showDialog() {
		iAlertDialog.showAlertDialog(
			CustomerParticipateListActivity.this,
			"提示", "您已无权再进行修改操作", "我知道了", "", new OnClickYesListener() {
				public void onClickYes() {
					startActivity(new Intent(CustomerParticipateListActivity.this, MainActivity.class));
					CustomerParticipateListActivity.this.finish();
				}
			}, null, false);
	}
	private void submitIncharge(List<MailObject> cList) {
		showProgressDialog(this, "提交ing...");
		// The two types treat the result oppositely: for contacts success shows the no-rights
		// dialog, while for customers failure does and success goes to the main screen.
		if (type.equals("contact")) {
			contactService.submitIncharge(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					dismissProgressDialog();
					if (result) {
						showDialog();
					}
				}
			}, id, cList.get(0).id);
		} else if (type.equals("customer")) {
			customerService.submitIncharge(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					dismissProgressDialog();
					if (!result) {
						showDialog();
					}else{
						Intent intent=new Intent(CustomerParticipateListActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}, id, cList.get(0).id);
		}
	}
	/**
	 * Sends the whole participant id list, replacing what the server holds for this record.
	 */
	private void submitParticipates(List<MailObject> pList) {
		List<Integer> relUsers = new ArrayList<Integer>();
		for (MailObject m : pList) {
			relUsers.add(m.id);
		}
		showProgressDialog(this, "加载ing...");
		if (type.equals("contact")) {
			contactService.submitParticipates(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					dismissProgressDialog();
					// A null result shows no toast.
					if (result != null) {
						if (result) {
							Toast.showToast(CustomerParticipateListActivity.this,"添加成功");
						} else {
							Toast.showToast(CustomerParticipateListActivity.this,"添加失败");
						}
					}
				}
			}, id, relUsers);
		} else if (type.equals("customer")) {
			customerService.submitParticipates(new YYCallback<Boolean>() {
				@Override
				public void invoke(Boolean result, Throwable t, String errMsg) {
					dismissProgressDialog();
					if (result != null) {
						if (result) {
							Toast.showToast(CustomerParticipateListActivity.this,"添加成功");
						} else {
							Toast.showToast(CustomerParticipateListActivity.this,"添加失败");
						}
					}
				}
			}, id, relUsers);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, "加载ing...");
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		if (type.equals("customer")) {
			customerService.getParticipateList(this, id);
		} else if (type.equals("contact")) {
			contactService.getParticipateList(this, id);
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	@Override
	public void invoke(ParticipateObject result, Throwable t, String errMsg) {
		dismissProgressDialog();
		participateListView.onRefreshComplete();
		if (result != null) {
			// Each refresh fully rebuilds both lists from the server result, so local edits not
			// yet submitted are lost.
			cList.clear();
			pList.clear();
			cList.add(result.owner);
			// Copying element by element keeps pList the same object that the adapter and other
			// code point to.
			for (int i = 0; i < result.relUsersList.size(); i++) {
				pList.add(result.relUsersList.get(i));
			}
			participateAdapter.clear();
			participateAdapter.updateList(cList, pList);
		}
	}
	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface action) {

	}
	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface action, String result) {
		// Only the discussion group action is handled; the result JSON's "data" object becomes a
		// group whose members are invited to a new chat.
		switch (action) {
		case ACTION_SET_DISCUSSION_GROUP:
            try {
                JSONObject dataObj = new JSONObject(result).optJSONObject("data");
                if(dataObj != null) {
                    DiscussionGData group = new DiscussionGData(dataObj);
                    List<UserData> memberList = group.getMemberList();
                    final List<String> inviteList = new ArrayList<String>();
                    if (CollectionsUtil.isNotEmpty(memberList)) {
                        for(UserData userData : memberList){
                            // Null entries and ids of 0 or less are skipped, so only positive user
                            // ids are invited.
                            if(userData != null && userData.getId() > 0){
                                inviteList.add("" + userData.getId());
                            }
                        }
                    }
                    IMChatManagerDecorator.getInstance().createChatGroupAndInvite(group.getName(), inviteList, new IMCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if(o != null){
                                final String chatgroupId = o.toString();
                                BaseApplication.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent chatIntent = new Intent(CustomerParticipateListActivity.this,ChatActivity.class);
                                        chatIntent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
                                        chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                                        CustomerParticipateListActivity.this.startActivity(chatIntent);
                                    }
                                });
                            }
                        }
                        @Override
                        public void onProgress(int i, String s) {}
                        @Override
                        public void onError(int i, String s) {}
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
			break;

		default:
			break;
		}
	}
}
