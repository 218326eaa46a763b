package com.selrivo.youpu.facetoface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cysatec.CysatecApi;
import com.cysatec.model.ImInitWinInfo;
import com.cysatec.model.MessageData;
import com.google.gson.reflect.TypeToken;
import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.PushService;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 面对面
 */

public class FrontToFrontActivity extends MFragmentActivity2 implements
        FaceBaseFragment.BackHandledListener, FaceBaseFragment.FaceToFaceCallBack , MAsyncTask.OnTaskListener{

    FaceBaseFragment mCurrentFragment;
    public static final int TYPE_FRONT_DISCUSS = 0;
    public static final int TYPE_FRONT_DISCUSS_AND_QRCODE = 1;
    public static String EXTRA_SHOW_TYPE = "show_type";
    private int type;
    private FragmentManager mFragmentManager;
    private String mVCCode;
    String curNum ;
    private DiscussionGData discussion;
    private DiscussionGData lastDiscuss;
    private int memberId;
    private String memberName;

	double latitude = 0.0;
	double longitude = 0.0;

    private LocationClient locationClient = null;
    private static final int POLL_INTER_TIME = 3000; // 更新时间
    private boolean isFirstGet ;

    public static class VoiceHandler extends Handler {
        public static final int MSG_START_RECORD = 0x10;
        public static final int MSG_STOP_RECORD = 0x11;
        public static final int MSG_INDICTOR = 0x12;
        public static final int MSG_SENDING = 0x14;
        public static final int MSG_SENDED = 0x15;
        public static final int MSG_SEND_FAIL = 0x16;
        /**
         * Held weakly so that pending messages do not keep the activity alive after it is
         * destroyed.
         */
        WeakReference<FrontToFrontActivity> activityReference;

        public VoiceHandler(FrontToFrontActivity activity) {
            activityReference = new WeakReference<FrontToFrontActivity>(activity);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void handleMessage(Message msg) {
            FrontToFrontActivity activity = activityReference.get();
            super.handleMessage(msg);
            // Only MSG_SENDED is handled; the other codes fall through without effect.
            switch (msg.what) {
                case MSG_SENDED:
                    String jsonStr = String.valueOf(msg.obj);
                    try {
                        JSONObject dataObject = JSONObjectInstrumentation.init(jsonStr).optJSONObject("data");
                        JSONObject contentJson = dataObject.optJSONObject("content");
                        String action = dataObject.optString("action");
                       // When this user created the group, plain ACTION_MSG messages are not
                       // pushed. Every other action is still forwarded.
                       if(activity.discussion.getCreatorId() == activity.memberId&& action.equals(ESNConstants.SystemMsgAction.ACTION_MSG.getValue())){ //如果是创建的人
                        	break;
                        }
                        activity.sendMsgPush(dataObject.optInt("id"), dataObject.optString("vc"),
                        		!(contentJson instanceof JSONObject) ? contentJson.toString():JSONObjectInstrumentation.toString(contentJson), dataObject.optString("time"),
                                dataObject.optString("mtype"));
                    } catch (JSONException e) {
                    }
                    break;
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.main_front_to_front);
        // When the extra is missing, TYPE_FRONT_DISCUSS is used, which shows fragment 1. Any other
        // value shows fragment 0.
        type = getIntent().getIntExtra(EXTRA_SHOW_TYPE, TYPE_FRONT_DISCUSS);
        mFragmentManager = getSupportFragmentManager();
        if (type == TYPE_FRONT_DISCUSS) {
            showFrag(FaceBaseFragment.newInstance(1, null));
        } else {
            showFrag(FaceBaseFragment.newInstance(0, null));
        }
        handler = new VoiceHandler(this);
        
        memberId = UserInfoManager.getInstance().getMuserId();
        memberName = UserInfoManager.getInstance().getUserName();
        isFirstGet = true;
    }

    PushService pushService;
    boolean mBound;
    private boolean mBindRequested;
    
    @Override
    protected void onStart() {
        super.onStart();
        // 获取连接到push的client
        Intent intent = new Intent(this, PushService.class);
        // Bound on every start and unbound in onStop, so pushService is only used between those
        // two calls.
        mBindRequested = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unbindService is called whenever bindService succeeded in onStart.
        if (mBindRequested) {
            unbindService(mConnection);
            mBindRequested = false;
        }
        mBound = false;
    }

    @Override
    protected void onDestroy() {
        stopPollingServer();
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling stops on every resume, and the starting fragment is shown again. A new number
        // has to be entered before polling restarts.
        stopPollingServer();
        isFirstGet = true;
        if (type == TYPE_FRONT_DISCUSS) {
            showFrag(FaceBaseFragment.newInstance(1, null));
        } else {
            showFrag(FaceBaseFragment.newInstance(0, null));
        }
    }

    private void showFrag(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();
    }

    @Override
    public void onShowDiscussView() {
        showFrag(FaceBaseFragment.newInstance(1, null));
        // Resetting this flag makes the next result do the full first-time setup again.
        isFirstGet = true;
    }

    @Override
    public void onShowQzCodeView() {

        showFrag(FaceBaseFragment.newInstance(2, null));
    }

    @Override
    public void onShowInviteRegView() {
        showFrag(FaceBaseFragment.newInstance(3, null));
    }

    @Override
    public void onGetDiscuss(final String num) {
    	// The number is kept so the polling runnable can repeat the same request.
    	curNum = num;
		getLocation();
    }

    @Override
    public void onJoinDiscuss(DiscussionGData dgData) {
    	// Uses the group from the last fetch result rather than the dgData argument.
    	MAsyncTask.actionApi(null,
                ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_ADD_DISCUSSION_GROUP_MEMBER, true,
                false, this, new BasicNameValuePair("groupId", String.valueOf(discussion.getId())),
                new BasicNameValuePair("memberIds", String.valueOf(memberId)));
    }

    @Override
    public void onBackToMain() {
    	stopPollingServer();
        // In TYPE_FRONT_DISCUSS the screen has no start fragment to return to, so it finishes. The
        // other type goes back to fragment 0.
        if (type == TYPE_FRONT_DISCUSS) {
            finish();
        }else{
        	showFrag(FaceBaseFragment.newInstance(0, null));
        }
    }

    @Override
    public void setSelectedFragment(FaceBaseFragment selectedFragment) {
        mCurrentFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to handle back. The default handling runs
        // only when it returns false or when no fragment has been registered.
        if (mCurrentFragment == null || !mCurrentFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage taskMessage,
            ESNConstants.RequestInterface iface) {
        switch(iface){
            case ACTION_INIT_WIN :
                showProgressDialog(R.string.init);
                break;
            case ACTION_GET_FACE_TO_FACE_DG:
                // The dialog shows only on the first fetch, so the 3 s polling rounds run without
                // a progress dialog.
                if(isFirstGet) showProgressDialog("正在获取讨论组信息...");
                break;
            case ACTION_DELETE_DISCUSSION_GROUP_MEMBER:
            	showProgressDialog("退出讨论组...");
            	break;
        }
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage taskMessage,
            ESNConstants.RequestInterface iface, String result) {
        // Dismissed for every request type, including those that showed no dialog.
        dismissProgressDialog();
        Jmodel<Object> jModel = GsonUtils.getJmodel(result, new TypeToken<Object>() {}.getType());
        switch (iface) {
        case ACTION_INIT_WIN:
            Jmodel<ImInitWinInfo> initObject = GsonUtils.getJmodel(result,
                    ImInitWinInfo.class);
            // mVCCode must be set before sendMsg below, because sendMsg returns early while it is
            // null.
            if (initObject.getError_code().equals("0")) {
                mVCCode = initObject.getData().getImvc();
				try {
					// The "you created the group" notice is sent only by the creator and only on a
					// first join, and it includes the number others can enter.
					if(discussion.getCreatorId() == memberId){ //创建讨论组的人
						if(discussion.isFirstJoin()){ //需要显示
							JSONObject json= new JSONObject();
							json.put("action",ESNConstants.SystemMsgAction.ACTION_MSG.getValue());
							json.put("data", "");
							json.put("msg", "您创建了讨论组，身边的人可以通过输入"+curNum + "加入");
							String content = !(json instanceof JSONObject) ? json.toString():JSONObjectInstrumentation.toString(json);
							sendMsg(content, 0xff, false, 0, discussion.getId());
						}
					}
				} catch (JSONException e) {
				}
            }else{
            	MLog.showToast(this, "网络请求失败");
            }
            break;
        case ACTION_GET_FACE_TO_FACE_DG:
		 try {
			 	// Each round builds a new LocationClient, and it is stopped once its result
			 	// arrives. Otherwise the 30 s scan span would keep sending further requests on its
			 	// own.
			 	if(locationClient != null){
			 		locationClient.stop();
			 	}
				
			} catch (Exception e) {
			}
        	if(mCurrentFragment instanceof FaceDiscussFragment){
        		FaceDiscussFragment mFragment = (FaceDiscussFragment) mCurrentFragment;
        		if(jModel!=null && "0".equals(jModel.getError_code())){
        			try {
        				JSONObject jsonObj = JSONObjectInstrumentation.init(result);
        				String data = jsonObj.optString("data");
						discussion = new DiscussionGData(data);
						// The first result after a number is entered opens the chat window, shows
						// the group and starts polling. Later poll results only notify the
						// fragment when the group differs from the previous result.
						if(isFirstGet){
							 initWin(discussion.getId()); //  初始化讨论组

							mFragment.onGetDGSuccess(discussion);
							isFirstGet = false;
							pollingServer();
						}else{
							// Nothing is posted while lastDiscuss is null, so a change can only be
							// reported from the second result onward.
							if(lastDiscuss!=null&&!isSame(lastDiscuss,discussion)){
								Message message = new Message();
								message.obj = discussion;
								// The result is delivered through pollingHandler, so
								// onMembersChanged runs on the thread that handler belongs to.
								pollingHandler.sendMessage(message);
							}
						}
						lastDiscuss = discussion;
					} catch (JSONException e) {
					}
                }else{
                	MLog.showErrorByTipLevel(this, jModel);
                    mFragment.clearAllNum();
                }
        	}

            break;
        case ACTION_DELETE_DISCUSSION_GROUP_MEMBER:
        	if(jModel.getError_code().equals("0")){//退出讨论组
        	try {
        		JSONObject json = new JSONObject();
				json.put("action",ESNConstants.SystemMsgAction.ACTION_DISCUSS_EXIT.getValue());
				JSONObject data = new JSONObject();
				data.put("memberId", memberId);
				data.put("memberName", memberName);
				json.put("data",data);
				json.put("msg",memberName+"退出了讨论组");
				String content =  !(json instanceof JSONObject) ? json.toString():JSONObjectInstrumentation.toString(json);
				// The exit notice is sent before onBackToMain, which stops polling and leaves the
				// screen.
				sendMsg(content, 0xff, false, 0, discussion.getId());
			} catch (JSONException e) {
			}
            	onBackToMain();
            }else{
            	MLog.showErrorByTipLevel(this, jModel);
            }
        	break;
        case ACTION_ADD_DISCUSSION_GROUP_MEMBER:
        	if(jModel.getError_code().equals("0")){//加入讨论组
        		try {
        			JSONObject json = JSONObjectInstrumentation.init(result);
    				JSONObject dataJson = json.optJSONObject("data");
    				JSONArray memberIdJson = dataJson.optJSONArray("memberIds");
    				// Success is confirmed directly only when the first returned memberIds entry
    				// is this user. Otherwise the member list is fetched and checked under
    				// ACTION_GET_DISCUSSION_GROUP_MEMBER.
    				if(dataJson==null || memberIdJson==null || !String.valueOf(memberId).equals(memberIdJson.optString(0))){
    					MAsyncTask.actionApi(null,
    			                ESNConstants.InvokeRequestCategory.IM,
    			                ESNConstants.RequestInterface.ACTION_GET_DISCUSSION_GROUP_MEMBER, true,
    			                false, this, new BasicNameValuePair("groupId", String.valueOf(discussion.getId())));
    				}else{
    					MLog.showToast(this, "加入成功");
    					JSONObject jsonObj = new JSONObject();
    					jsonObj.put("action",ESNConstants.SystemMsgAction.ACTION_DISCUSS_JOIN.getValue());
    					JSONObject data = new JSONObject();
    					data.put("memberId", memberId);
    					data.put("memberName", memberName);
    					jsonObj.put("data",data);
    					jsonObj.put("msg","您加入了讨论组");
    					sendMsg(!(jsonObj instanceof JSONObject) ? jsonObj.toString():JSONObjectInstrumentation.toString(jsonObj), 0xff, false, 0, discussion.getId());
    					// The group name comes from the join response and is set before the chat
    					// screen is opened with this group.
    					discussion.setName(dataJson.getString("name"));
    					ContactsClickListenerUtil.goDiscussionChat(this,discussion);
    				}
    			} catch (JSONException e) {
    			}
            }else{
            	MLog.showDialog(this, null, jModel.getError_description(), null, true);
            }
        	break;
		case ACTION_GET_DISCUSSION_GROUP_MEMBER:
			if("0".equals(jModel.getError_code())){
				try {
					JSONObject object = JSONObjectInstrumentation.init(result);
					String resultData = object.optString("data");
					List<SubjectData> subjects = new ArrayList<SubjectData>();
					JSONArray subjectData = JSONArrayInstrumentation.init(resultData);
					boolean joinSuccess = false;
					// Stops at the first entry whose id equals memberId. One match is enough to
					// open the chat.
					for(int i=0;i<subjectData.length();i++){
						JSONObject json = subjectData.getJSONObject(i);
						SubjectData data = new SubjectData(json);
						subjects.add(data);
						if(data.getId()==memberId){
							joinSuccess = true;
							break;
						}
					}
					if(joinSuccess){
						ContactsClickListenerUtil.goDiscussionChat(this,discussion);
					}else{
						MLog.showToast(this, "加入失败");
					}
				} catch (JSONException e) {
				}
			}
			break;
        }
    }

 // 拉取数据
    Handler pollingHandler = new Handler(){
        public void handleMessage(Message message) {
        	if(mCurrentFragment instanceof FaceDiscussFragment){
        		((FaceDiscussFragment)mCurrentFragment).onMembersChanged((DiscussionGData)message.obj);
        	}
        };
    };
    private Runnable runnable;
    
    /**
     * Starts a self-rescheduling poll: every POLL_INTER_TIME ms (3000) the runnable calls
     * onGetDiscuss with the last entered number, then posts itself again. Because getLocation runs
     * first, each round fetches a fresh fix before the ACTION_GET_FACE_TO_FACE_DG request goes
     * out. The loop continues until stopPollingServer removes it.
     */
    public void pollingServer() {
         // The field keeps only the latest runnable, so stopPollingServer can cancel only the most
         // recent loop started here.
         runnable = new Runnable() {

            @Override
            public void run() {
            	onGetDiscuss(curNum);
                pollingHandler.postDelayed(this, POLL_INTER_TIME);
            }
        };
        pollingHandler.postDelayed(runnable, POLL_INTER_TIME);
    }
    
    /**
     * Does nothing before the first pollingServer call, because runnable is still null then.
     */
    public void stopPollingServer() {
    	if(runnable!=null){
    		pollingHandler.removeCallbacks(runnable);
    	}
    }
    
    private static final int UPDATE_TIME = 30000;
    private void getLocation(){
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this); 
		LocationClientOption option = new LocationClientOption();
		option.setServiceName("com.baidu.location.service");
		option.setOpenGps(true);
		// Coordinates are requested in Baidu's bd09ll latitude/longitude system, and they are sent
		// to the server in that form.
		option.setCoorType("bd09ll");
		// Location updates are requested every UPDATE_TIME ms (30000). The client is stopped after
		// the first result is handled.
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
            	// A null fix produces a toast and no request, so that poll round gets no
            	// ACTION_GET_FACE_TO_FACE_DG call.
            	if(location == null){ 
        			MLog.showToast(FrontToFrontActivity.this, "目前无法定位，请重试");
            		return;
            	}
        		latitude = location.getLatitude();
        		longitude = location.getLongitude();
        		Map<String, String>	paramsMap = new HashMap<String, String>();
        		paramsMap.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        		paramsMap.put("num", curNum);
        		paramsMap.put("lng", String.valueOf(longitude));
        		paramsMap.put("lat", String.valueOf(latitude));
                MAsyncTask.invokeApi(null,ESNConstants.URL_INVOKE,
                		ESNConstants.InvokeRequestCategory.IM,
                		ESNConstants.RequestInterface.ACTION_GET_FACE_TO_FACE_DG,UserInfoManager.getInstance().getAccessToken(),paramsMap,FrontToFrontActivity.this);
            }
        });
		locationClient.start();
	}
    
    private VoiceHandler handler;
    
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // 在Activity和Service连接时调用
            PushService.PushBinder binder = (PushService.PushBinder) service;
            pushService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // 在Service非正常断开连接时调用
            mBound = false;
        }
    };
    
    /**
     * Returns false on any difference in id, circle id, creator, member count, or when a member id
     * of last is not found among the ids of now. Returns true when none of these differ. It also
     * returns true when a JSONException is thrown, so a failed read is treated as "no change".
     */
    private boolean isSame(DiscussionGData last,DiscussionGData now) {
        try {
        	if(last.getId()!=now.getId()||last.getmQzId()!=now.getmQzId()||last.getCreatorId()!=now.getCreatorId()||last.getMemberList().size()!=now.getMemberList().size()){
        		return false;
        	}
        	// The counts are already equal at this point, so checking that one list's ids are
        	// contained in the other is enough to detect a swapped member.
        	List<UserData> newMembers = last.getMemberList();
    		List<UserData> oldMembers = now.getMemberList();
    		List<Integer> oldMemberIds = new ArrayList<Integer>();
    		for(int i=0;i<oldMembers.size();i++){
    			UserData member = oldMembers.get(i);
    			oldMemberIds.add(member.getMuid());
    		}
    		for(int i=0;i<newMembers.size();i++){
    			UserData member = newMembers.get(i);
    			if(!oldMemberIds.contains(member.getMuid())){
    				return false;
    			}
    		}

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    
    void initWin(int groupId){
		Map<String, String> map = new HashMap<String, String>();
		// The chat target id is "tg_" followed by the group id, e.g. group 42 gives "tg_42".
		// sendMsgPush builds the same form.
		map.put("fid", "tg_"+groupId);
        map.put("do", "0");
        map.put("qz_id",String.valueOf(UserInfoManager.getInstance().getQzId()));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.IM,ESNConstants.RequestInterface.ACTION_INIT_WIN,
               map, this);
    }

    /**
     * Does nothing when the text is empty or when mVCCode is still null. mVCCode is set only after
     * ACTION_INIT_WIN succeeds, so system messages sent before that are dropped.
     */
    private void sendMsg(String msgText, int msgType, boolean chatToGroup,int itemCount, int fid) {
        if (TextUtils.isEmpty(msgText) || mVCCode == null)
            return;
        CysatecApi.getInstance().sendMessage(mVCCode, msgText, msgType, fid, new CysatecApi.MessageSendCallback() {

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onSendMsgSuccess(String vcCode, int msgID, int sequenceNumber) {
            }

            @Override
            public void onSendMsgFail(String vcCode, int msgID, int sequenceNumber) {
            }

            @Override
            public void onAttached(MessageData msgData) {
            }

            @Override
            public void onRemoveMsgSuccess(int msgID) {
            }
        });
    }
    
    private void sendMsgPush(int msgid,String vc,String msgContent,String sendTime,
			String mtype) {
		// Pushes only while bound to PushService. mBound is set in onServiceConnected and cleared
		// on disconnect and in onStop.
		if (mBound) {
			String targetid = "tg_" + discussion.getId();

			String fromName = UserInfoManager.getInstance().getUserName();
			String groupName = discussion.getName();
			pushService.sendChatMsg(memberId, discussion.getId(), targetid,
					msgid, vc, "msg", UserInfoManager.getInstance().getQzId(), groupName,
					msgContent, sendTime, mtype);
		}
	}
    
}
