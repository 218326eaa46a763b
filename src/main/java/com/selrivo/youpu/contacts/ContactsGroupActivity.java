package com.selrivo.youpu.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.DeptData;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人分组
 */
public class ContactsGroupActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener {
  
  /** 类型 */
  public static final String EXTRA_TYPE = "type";
  /**
   * Department id, read only when the type is 4.
   */
  public static final String EXTRA_ID = "id";
  
  /** 结果数据 */
  public static final String EXTRA_RESULT = "result";
  
  /** 模式 */
  public static final String EXTRA_MODEL = "model";
  
  /** 浏览模式 */
  public static final int MODEL_BROWSE = 1;
  
  /** 选择模式 */
  public static final int MODEL_SELECT = 0;
  
  /** 请求码 - 创建讨论组 */
  private final int REQUEST_CODE_NEW_CHAT = 3;
  
  /** 顶部导航栏 */
  private NavBar navBar;
  
  /**
   * 1 group, 2 discussion, 3 follow, 4 department; -1 when the intent has no type.
   */
  private int type;

  private int mModel = MODEL_SELECT;
  
  @Override
  protected void init(Bundle savedInstanceState) {
    setContentView(R.layout.contacts_group);
    type = getIntent().getIntExtra(EXTRA_TYPE, -1);
    mModel = getIntent().getIntExtra(EXTRA_MODEL, MODEL_SELECT);
    navBar = (NavBar) findViewById(R.id.nav_bar);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    
    ContactsGroupFragment fragment = null;
    // Any other type leaves fragment null and passes it on to replace.
    switch (type) {
      case 1: // 群组
        navBar.setTitle(R.string.contacts_qunzu);
        fragment = new ContactsGQunzuFragment();
        break;
      case 2: // 讨论组
        navBar.setTitle(R.string.contacts_discussion);
        fragment = new ContactsGDiscussionFragment();
        navBar.hideTitleIndicator();
        navBar.setTitle(R.string.contacts_discussion);
        navBar.setRightDrawable(R.drawable.chat_create_group);
        // The create-discussion button is shown but starts disabled; the fragment is expected to
        // enable it.
        navBar.setRightMode(NavBar.RightMode.DISABLED);
        break;
      case 3: // 关注
        navBar.setTitle(R.string.contacts_me_follow);
        fragment = new ContactsGFollowFragment();
        break;
      case 4: // 部门
        navBar.setTitle(R.string.contacts_dept);
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        fragment = ContactsGDeptFragment.newInstance(id);
        break;
    }
    // One listener handles both nav buttons; onClick tells them apart by view id.
    navBar.setOnClickListener(this);
    ft.replace(R.id.fragment_container, fragment);
    ft.commit();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.nav_left_bt:
        finish();
        break;
      case R.id.nav_right_bt: {
        // Opens the member picker; its result arrives in onActivityResult under
        // REQUEST_CODE_NEW_CHAT.
        Intent intent = new Intent(context, ContactsSelectActivity.class);
        intent.putExtra("nav_title", "发起群聊");
        intent.putExtra("model", 1);
        startActivityForResult(intent, REQUEST_CODE_NEW_CHAT);
        break;
      }
      default:
        break;
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // requestCode and resultCode are not checked, so any returned intent with data sends the
    // request. "data" holds the picked member ids.
    if (data != null) {
      String ids = data.getStringExtra("data");
      
      // The reply is delivered to this activity's onPostExecute as ACTION_SET_DISCUSSION_GROUP.
      MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_SET_DISCUSSION_GROUP, 
        true, false, this, (NameValuePair) new BasicNameValuePair("memberIds", ids));
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter item may be null, for example for a header row, so it is checked before use.
    SubjectData member = (SubjectData) parent.getAdapter().getItem(position);
    if (member != null) {
      Intent intent = null;
      switch (mModel) {
        case MODEL_BROWSE: // 浏览模式
          switch (type) {
            case 1: // 群组
              ContactsClickListenerUtil.goQunzuChat(this, (QunzuData)member);
              break;
            case 2: // 讨论组
              ContactsClickListenerUtil.goDiscussionChat(this, (DiscussionGData)member);
              break;
            case 3: // 关注
              intent = new Intent(this, ContactsGroupMemberActivity.class);
              intent.putExtra(ContactsGroupMemberActivity.EXTRA_GROUP_NAME, member.getName());
              intent.putExtra(ContactsGroupMemberActivity.EXTRA_ID, member.getId());
              intent.putExtra(ContactsGroupMemberActivity.EXTRA_TYPE, 3);
              break;
            case 4: // 部门
              DeptData deptData = (DeptData) member;
              // A department with sub-departments opens this activity again one level down. A leaf
              // opens its member list.
              if (deptData.hasSub()) {
                intent = new Intent(this, ContactsGroupActivity.class);
                intent.putExtra(EXTRA_TYPE, 4);
                intent.putExtra(EXTRA_MODEL, ContactsGroupActivity.MODEL_BROWSE);
                intent.putExtra(EXTRA_ID, deptData.getId());
              } else {
                intent = new Intent(this, ContactsGroupMemberActivity.class);
                intent.putExtra(ContactsGroupMemberActivity.EXTRA_GROUP_NAME, deptData.getSubName());
                intent.putExtra(ContactsGroupMemberActivity.EXTRA_ID, member.getId());
                intent.putExtra(ContactsGroupMemberActivity.EXTRA_TYPE, 4);
              }
              break;
            default:
              break;
          }
          if (intent != null) {
            startActivity(intent);
          }
          break;
        // Select mode returns the item as a string to the caller and closes. Type 3 returns
        // nothing and the screen stays open.
        case MODEL_SELECT: // 选择模式
          intent = null;
          switch (type) {
            case 3: // 关注
              break;
            default:
              intent = new Intent();
              intent.putExtra(EXTRA_RESULT, member.toString());
              setResult(RESULT_OK, intent);
              finish();
              break;
          }
          break;
        default:
          break;
      }
    }
  }
  
  
  @Override
  public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, final String result) {
    switch (action) {
      case ACTION_SET_DISCUSSION_GROUP:
        try{
          JSONObject dataObj = new JSONObject(result).optJSONObject("data");
          DiscussionGData group = new DiscussionGData(dataObj);
          List<UserData> memberList = group.getMemberList();
          List<String> invitList = new ArrayList<String>();
          if (CollectionsUtil.isNotEmpty(memberList)) {
            for (UserData userData : memberList) {
              // Skips null entries and ids of 0 or below, so only real user ids are invited.
              if (userData != null && userData.getId() > 0) {
                invitList.add(userData.getId() + "");
              }
            }
          }
          
          // Invite succeeded on the server; this creates the IM chat group with an empty name.
          IMChatManagerDecorator.getInstance().createChatGroupAndInvite("", invitList, new IMCallBack() {
            @Override
            public void onSuccess(Object object) {
              if (object != null) {
                final String chatgroupId = object.toString();
                // The callback may run off the main thread, so the chat screen is started on the
                // UI thread.
                ContactsGroupActivity.this.runOnUiThread(new Runnable() {
                  
                  @Override
                  public void run() {
                    //跳转到聊天界面
                    Intent chatIntent = new Intent(ContactsGroupActivity.this, ChatActivity.class);
                    chatIntent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId.toString());
                    chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                    startActivity(chatIntent);
                  }
                }); 
              }
            }

            @Override
            public void onProgress(int progress, String status) {
              
            }

            @Override
            public void onError(int code, String message) {
              
            }
          }); 
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;

      default:
        break;
    }
    // Passes every action on to the base class after the local handling.
    super.onPostExecute(msg, action, result);
  }
}
