package com.galnovex.cysatec.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.record.RecordAdd;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.PositionMapActivity;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.FileUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.voice.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 用于录制语音信息和显示录音界面
 *
 */
public class VoiceFragment extends YYFragment implements
		View.OnClickListener, View.OnTouchListener ,RecordAddActivity.ReleaseRecordListener, YYCallback<RecordObject>,VerifyBroadcastReceiver.OnReceiveListener{

	public final static String IS_VIOCE = "IS_VOICE" ;

	@ViewInject(R.id.voice_player)
	ImageView playerBtn ;

	@ViewInject(R.id.voice_stop)
	ImageView stopBtn ;

	@ViewInject(R.id.voice_layout)
	private LinearLayout layout ;

	@ViewInject(R.id.voice_recording)
	private ImageView recordingBtn ;

	@ViewInject(R.id.voice_delete)
	private ImageView deleteBtn ;

	@ViewInject(R.id.voice_line)
	ImageView voiceLine ;

	@ViewInject(R.id.voice_time)
	TextView timeTextView ;

	@ViewInject(R.id.voice_record_text)
	private TextView recordText ;

	@ViewInject(R.id.voice_add_address)
	private TextView addressTextView ;

	private YYFragment.TextViewConfigListener configListener ;

	private String customerId ;

	private int type ;

	public final static String IS_SEND = "IS_SEND" ;


	public final static String VOICE_SAVE_PATH = Environment.getExternalStorageDirectory()+"/galnovex/.voice/" ;

	private String filePath = null ;

	private Location location ;

	MP3Recorder recorder;

	MediaPlayer mPlayer = null ;

	private boolean isAbleRecord = true ;

	private int amplitude ;

	AddressObject addressObject ;


	int distance = 0 ;

	int lastX ;

	int lastY ;

	private VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(this);

	private boolean isStart = false ;

	private boolean isStop = false ;

	private boolean isDelete = false ;

	private boolean isError = false ;

	private ProgressDialog progressDialog ;

	RecordService recordService ;

	public VoiceFragment() {
		recordService = new RecordService() ;
	}

	public static VoiceFragment newInstance(String customerId, int type){
		VoiceFragment voiceFragment = new VoiceFragment() ;
		Bundle bundle = new Bundle();
		bundle.putString("key_customer_id", customerId) ;
		bundle.putInt("key_type", type) ;
		voiceFragment.setArguments(bundle);
		return voiceFragment ;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.voice_fragment ;
	}

	static{
		System.loadLibrary("mp3lame");
		System.loadLibrary("mp3lame");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity has to implement TextViewConfigListener. configChanged(true) is
			// sent while a recording exists and configChanged(false) when there is none.
			configListener = (TextViewConfigListener)activity ;
		} catch (ClassCastException e) {
			throw new ClassCastException("activity must implement TextViewConfigListener") ;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null) {
			customerId = bundle.getString("key_customer_id");
			type = bundle.getInt("key_type");
		}
		if(configListener != null) {
			configListener.configChanged(false);
		}
		// distance is kept in pixels and serves as the slide threshold in onTouch.
		distance = (int) (new Dip(getActivity().getResources()).$2 * 10) ;
		recordingBtn.setOnTouchListener(this) ;
		deleteBtn.setOnClickListener(this);
		playerBtn.setOnClickListener(this);
		timeTextView.setOnClickListener(this);
		stopBtn.setOnClickListener(this);
		voiceLine.setBackgroundResource(R.drawable.sound_static_1);
		registerBoradcastReceiver();
		addressTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity() , PositionMapActivity.class) ;
				intent.putExtra(IS_VIOCE, IS_VIOCE) ;
				intent.putExtra(AddressObject.class.getName(), addressObject) ;
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		// The location is taken only from the last GPS fix and is refreshed on every resume. When
		// GPS is off, the previous value stays.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null ;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null ;
		}
		if (isStart && !isStop && recorder != null) {
			recorder.stop() ;
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null ;
		}
		// The receiver is unregistered only if registration was recorded, which prevents an
		// IllegalArgumentException from unregistering twice.
		if(getActivity() != null && mBroadcastReceiver != null) {
			if(mBroadcastReceiver.isRegister()){
				getActivity().unregisterReceiver(mBroadcastReceiver);
			}
		}
	}

	// 注册接收发送消息的广播
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(IS_SEND);
		myIntentFilter.addAction(IS_VIOCE);
		// From API 33 on, the receiver is registered as not exported, so only this app's own
		// broadcasts reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
		mBroadcastReceiver.setIsRegister(true);
	}

	//广播接收器
    @Override
    public void onReceive(Context context, Intent intent) {
        // IS_SEND is sent by the host to ask for an upload. IS_VOICE brings back the address
        // picked in PositionMapActivity.
        if (IS_SEND.equals(intent.getAction())) {
        	sendRecord() ;
        } else if (IS_VIOCE.equals(intent.getAction())) {
			addressObject = (AddressObject) intent.getSerializableExtra(AddressObject.class.getName());
			addressTextView.setText(addressObject.name);
		}
    }

	private void setStaticVoice() {
		voiceLine.setBackgroundResource(R.drawable.voice_animation_dra);
		AnimationDrawable animationDrwable = (AnimationDrawable) voiceLine.getBackground() ;
		animationDrwable.setOneShot(false);
		if(animationDrwable.isRunning()){
			animationDrwable.stop() ;                         // 如果开始动画正在播放，停止它
		}
		animationDrwable.start() ;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				lastX = (int) event.getRawX() ;
				lastY = (int) event.getRawY() ;
				isError = false ;
				record() ;
				break;
			case MotionEvent.ACTION_CANCEL :
				// A cancelled gesture saves the recording the same way a normal release does; it
				// is not discarded.
				if(isStart && !isStop){
					stopRecord() ;
				}
				break ;
			case MotionEvent .ACTION_MOVE :
				// Once recording has stopped, or after an error, moves are ignored, so a late
				// slide cannot flag an already finished recording for deletion.
				if(isStop || isError){
					return true ;
				}
				Logger.e("devuser", "滑动事件") ;
				recordText.setText(R.string.voidType1);
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;
				// A slide counts as a delete gesture only when it goes right by more than ten Dip
				// units plus half the record button's width, with a vertical drift of less than
				// ten units. For example, if the units come to 30 px and the button is 120 px
				// wide, the finger must move more than 90 px to the right.
				int needDistatance = distance + recordingBtn.getWidth()/2 ;
				Logger.e("devuser", "需要滑动的距离"+needDistatance) ;
			if((dx > needDistatance) && (Math.abs(dy)<distance)){
				recordText.setText("") ;
				timeTextView.setText(R.string.voidType2);
				deleteBtn.setClickable(true);
				deleteBtn.setImageResource(R.drawable.btn_lu_2_s) ;
				isDelete = true ;
			}else {
				isDelete = false ;
			}
				break ;
			case MotionEvent.ACTION_UP :
				if(isStart && !isStop){
					stopRecord() ;
				}
				break ;
		default:
			break;
		}
		return true ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.voice_player:
				try {
					if (mPlayer != null) {
						mPlayer.release();
					}
					mPlayer = new MediaPlayer();
					Logger.e("*************", "devuser播放路径：" + filePath) ;
					// When nothing has been recorded yet, the player is created but never started.
					if (TextUtils.isEmpty(filePath)) {
						return ;
					}
					mPlayer.setDataSource(filePath);
					mPlayer.prepare();
					mPlayer.start() ;
					setStaticVoice() ;
					playerBtn.setVisibility(View.GONE) ;
					stopBtn.setVisibility(View.VISIBLE);
					// When playback finishes, the player is released, and the UI goes back to the
					// stopped state.
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								mPlayer.release();
							}catch (Exception e){
								e.printStackTrace();
							}
							stopBtn.setVisibility(View.GONE);
							playerBtn.setVisibility(View.VISIBLE);
							voiceLine.setBackgroundResource(R.drawable.sound_record);
						}
					});
				} catch (IOException e) {
					Logger.e("devuser ", "播放失败") ;
				}
				break ;
			case R.id.voice_stop :
				voiceLine.setBackgroundResource(R.drawable.sound_record);
				stopBtn.setVisibility(View.GONE);
				playerBtn.setVisibility(View.VISIBLE);
				if(mPlayer != null){
					mPlayer.pause();
				}
				break ;
			case R.id.voice_delete :
				if(mPlayer != null){
					mPlayer.release();
				}
				deleteFile(filePath) ;
				isAbleRecord = true ;
				if(configListener != null){
					configListener.configChanged(false);
				}
				voiceLine.setBackgroundResource(R.drawable.sound_static_1);
				initView() ;
				break ;
			default:
				break;
		}
	}

	private void initView(){
		recordingBtn.setImageResource(R.drawable.btn_lu_4_n) ;
		stopBtn.setVisibility(View.GONE);
		deleteBtn.setImageResource(R.drawable.btn_lu_2_d) ;
		deleteBtn.setClickable(false);
		playerBtn.setVisibility(View.VISIBLE);
		playerBtn.setImageResource(R.drawable.btn_lu_1_d) ;
		playerBtn.setClickable(false);
		timeTextView.setText("");
		recordText.setText(R.string.voidType3);
		voiceLine.setBackgroundResource(R.drawable.sound_static_1);
		isStart = false ;
		isStop = false ;
	}

	private void record(){
		// isAbleRecord is cleared in stopRecord and set again only by delete, so each recording
		// must be deleted before a new one can start.
		if (!isAbleRecord){
			return ;                      // 已有录音时不允许再次录音
		}
		Logger.e("*************", "devuser   录音开始") ;
		// The name is random, so every recording gets its own file in VOICE_SAVE_PATH.
		this.filePath =UUID.randomUUID() + ".mp3" ;
		try {
			File file = FileUtils.createNewFile(VOICE_SAVE_PATH, this.filePath);
            recorder = new MP3Recorder(file);
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			isError = true ;
			return ;
		}
		// initView also clears isStart and isStop, so isStart has to be set after this call.
		initView();
		isStart = true ;
		recordingBtn.setImageResource(R.drawable.btn_lu_4_s) ;
		deleteBtn.setClickable(true);
		deleteBtn.setImageResource(R.drawable.voice_delete) ;
		timer = new Timer(true) ;
		mTimerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable(){
					@Override
					public void run() {
						time ++ ;
						timeTextView.setText(String.valueOf(time));
						// The timer ticks once a second on the main thread, so recording stops on
						// its own after 60 seconds. The time value is also what gets uploaded as
						// the length.
						if(time == 60){
							stopRecord();
						}
					}
				});
			}
		};
		// The counter is reset before the timer is scheduled; the first tick fires at once and
		// shows 1.
		time = 0 ;
		timer.schedule(mTimerTask, 0, 1000);
		if(configListener != null) {
			configListener.configChanged(true) ;
		}
		setStaticVoice() ;
	}

	final void stopRecord() {
		isStop = true ;
		Logger.e("*************", "devuser   录音结束") ;
		if (timer!=null){
			timer.cancel();
			timer = null ;
		}
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null ;
		}
		voiceLine.setBackgroundResource(R.drawable.sound_record);
		isAbleRecord = false ;
		if(recorder != null){
			recorder.stop() ;
		}
		// filePath holds only the file name until here, and this line turns it into the full path.
		// Playback, delete and upload all need the full path, so stopRecord must run exactly once
		// per recording; a second call would prefix the directory twice.
		filePath = VOICE_SAVE_PATH + filePath ;
		playerBtn.setClickable(true);
		playerBtn.setImageResource(R.drawable.voice_player) ;
		recordingBtn.setImageResource(R.drawable.btn_lu_4_d) ;
		recordText.setText("");
		// A slide past the threshold during the press marks the recording for discard. It is then
		// deleted as soon as the finger lifts, and the fragment returns to its ready-to-record
		// state.
		if(isDelete){
			deleteFile(filePath) ;
			isAbleRecord = true  ;
			isDelete = false ;
			if(configListener != null) {
				configListener.configChanged(false);
			}
			initView() ;
			isStart = false ;
		}
	}

	private void deleteFile(String url){
		File file = new File(url) ;
		if(file.exists()){
			file.delete() ;
		}
	}

	Timer timer ;

	int time = 0;

	TimerTask mTimerTask=null;

	Handler handler = new Handler() ;

	@Override
	public void sendRecord() {
		// A recording must have at least one timer tick before it can be sent.
		if(time <= 0){
			Toast.showToast(this.getActivity(), R.string.voidType4);
			return ;
		}
		String address=addressTextView.getText().toString().trim();
		RecordAdd record = new RecordAdd();
		// The record counts as a visit only when there is a last known GPS fix and the chosen
		// address is within 500 meters of it. Without either one, it is never a visit.
		if(location == null) {
			record.isVisit = false;
		} else {
			if (addressObject == null){
				record.isVisit = false ;
			}else {
				// The lat and lng strings in AddressObject must parse as numbers; parseDouble
				// throws on null or malformed text.
				LatLng latLng = new LatLng(Double.parseDouble(addressObject.lat), Double.parseDouble(addressObject.lng));
				double meter = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), latLng);
				if (meter > 500) {
					record.isVisit = false;
				} else {
					record.isVisit = true;
				}
			}
		}
		if (addressObject != null){
			if (addressObject.lat != null){
				record.lat = addressObject.lat ;
			}
			if (addressObject.lng != null){
				record.lng = addressObject.lng ;
			}
			record.address = address ;
		}
		record.length = String.valueOf(time) ;
		record.content = null ;
		record.type = 4 ;
		String fileUrl = this.filePath ;
		progressDialog = new ProgressDialog(getActivity(), R.style.NewDialogTheme);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.release));
		progressDialog.show();
		recordService.saveRecord(this, customerId, type, record, fileUrl);
	}

	@Override
	public void invoke(RecordObject recordObject, Throwable error, String msg) {
		// This is the callback from saveRecord. The dialog is always created in sendRecord before
		// the save starts, so it is present here.
		progressDialog.dismiss();
		if(recordObject == null){
			if (!TextUtils.isEmpty(msg)) {
				Toast.showToast(getActivity(), msg);
			}
		}else {
			// On success, other screens are told through the IS_RECORD broadcast, and the host
			// activity is then closed.
			Intent intent = new Intent("IS_RECORD");
			BaseApplication.getInstance().sendBroadcast(intent);
			if(getActivity() != null){
				getActivity().finish();
			}
		}
	}

}
