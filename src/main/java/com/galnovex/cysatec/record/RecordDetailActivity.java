package com.galnovex.cysatec.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessDetailObject.BussBaseInfo;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.bean.record.From;
import com.galnovex.cysatec.bean.record.Like;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.dynamic.SpannableStringUtils.SpanClickListener;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.FlowLayout;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.view.iAlertDialog.OnClickNoListener;
import com.galnovex.cysatec.view.iAlertDialog.OnClickYesListener;
import com.galnovex.cysatec.workField.WorkMapActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪记录详情页面
 */
public class RecordDetailActivity extends BaseActivity implements
		SpanClickListener<From>, YYCallback<RecordObject> {
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.back)
	private ImageView btnBack;

	@ViewInject
	private RelativeLayout detailMainRL;

	@ViewInject(R.id.record_detail_layout)
	private LinearLayout detailLayout;
	@ViewInject(R.id.record_detail_name)
    private TextView nameTextView;

	@ViewInject(R.id.record_from)
    TextView recordFrom;
    @ViewInject(R.id.from_layout)
    LinearLayout fromLayout;
	@ViewInject(R.id.record_detail_avatar)
    private CircleImageView avatarCircleImageView;
	@ViewInject(R.id.record_detail_date)
    private TextView dateTextView;
	@ViewInject(R.id.address_detail_img)
    private ImageView address_detail_img;
	@ViewInject(R.id.record_detail_address)
    private TextView addressTextView;
	@ViewInject(R.id.record_detail_delete)
    private TextView deleteTextView;
	@ViewInject(R.id.record_detail_content_layout)
    private LinearLayout contentLayout;
	@ViewInject(R.id.record_text_layout)
    private LinearLayout textLayout;
	@ViewInject(R.id.record_pic_layout)
    private LinearLayout picLayout;
	@ViewInject(R.id.record_voice_layout)
    private RelativeLayout voiceLayout;
	@ViewInject(R.id.record_detail_applause_layout)
    private LinearLayout applauseLayout;
	@ViewInject(R.id.record_detail_like)
    FlowLayout likeLayout;
	@ViewInject(R.id.like_line)
	private View like_line;
    @ViewInject(R.id.record_detail_reply_button)
    private TextView replyButton;
	@ViewInject(R.id.pic_applaud)
	TextView pic_applaud;

	@ViewInject(R.id.record_detail_send)
	public LinearLayout sendDetailLayout;

	@ViewInject(R.id.record_detail_send_btn)
	public EditText btnSend;

	@ViewInject(R.id.record_detail_reply_layout)
	LinearLayout replyLayout;
    @ViewInject(R.id.record_detail_reply_list)
    LinearLayout replyListView;
    

    private TextView tv_guzhang;
    private TextView tv_pinglun;
    private LinearLayout menuLayout;
    boolean isOperation = false;

    private String recordId;
	
	BussBaseInfo baseInfo;

	private static int ITEM_HEIGHT;
	
	RecordObject recordObject = new RecordObject();
	PopupWindow popup;
	boolean isPlayer = false;
	MediaPlayer mPlayer = null;
	Handler handler = new Handler();
	RecordService recordService = new RecordService();	
	@ViewInject(R.id.record_voice_player)
	ImageView playerImageView;
	@ViewInject(R.id.record_voice_audio)
	TextView audioTextView;
	@ViewInject(R.id.record_voice_time)
	private TextView timeTextView;
	/**
	 * 从哪个页面跳转来的
	 */
	String mWhereFrom;
	 /**
	  * 从首页过来带标识
	  * */
    String fromHomeFragment;
    
    /**
     * 接受上个页面删除标识
     * */
    String position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_detail_layout);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.recordDetailTitle);
		// The row height is one Dip unit times ten; showPopMethod and setLikeRerson recompute it
		// from other Dip fields, so its value depends on which ran last.
		ITEM_HEIGHT=(int) (new Dip(getResources()).$4*10);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isPlayer) {
					isPlayer = false;
					if (mPlayer != null && mPlayer.isPlaying()) {
						mPlayer.stop();
					}
				}

				if (NotificationHandle.class.getName().equals(mWhereFrom)) {
					IntentUtils.towardToCommunicateFragment(RecordDetailActivity.this);
				} else {
					setBrodcastToHome();
					setResult(RESULT_OK);
				}
				RecordDetailActivity.this.finish();
			}
		});
		recordId=getIntent().getStringExtra("recordId");
		mWhereFrom=getIntent().getStringExtra("fromActivity");
		baseInfo=(BussBaseInfo) getIntent().getSerializableExtra("BUSS_DETAIL");
		fromHomeFragment=getIntent().getStringExtra("FromHomeFragment");
		// A record passed in the intent is shown at once; otherwise it is fetched by recordId, and
		// if both are null nothing loads and the layout stays hidden.
		recordObject = (RecordObject)getIntent().getSerializableExtra(RecordObject.class.getName());
		position=getIntent().getStringExtra("position");
		if (recordObject == null) {
			if (recordId != null) {
				showProgressDialog(this, getResources().getString(R.string.loading));
				recordService.getRecordDetail(this, recordId);
			}
		} else {
	            // Keep recordId in step with the passed record so later service calls use the same
	            // id.
	            recordId = String.valueOf(recordObject.id);
				initView();
		}		
		
		// Limits reply input to 400 characters and shows the max-length message when the limit is
		// hit.
		btnSend.addTextChangedListener(new MaxLengthWatcher(400,btnSend,getResources().getString(R.string.maxLengthContent)));
	}
	/**
	 * Sends the current like and comment lists back to the list screen so it can update the row at
	 * position. It does nothing unless both position and the record are known. The lists are cast
	 * to ArrayList so they can go into the intent as serializable extras.
	 */
	final void setBrodcastToHome(){
		if(position!=null&&recordObject!=null){
		    // A home-page caller listens for HOME_DETAIL; every other caller listens for
		    // RECORD_DETAIL.
		    if(!TextUtils.isEmpty(fromHomeFragment)&&fromHomeFragment.equals("IsFromHomeFragment")){
                ArrayList<Like>  list1 = (ArrayList<Like>) recordObject.likeList;//点赞的集合
                ArrayList<Comment> list2 = (ArrayList<Comment>) recordObject.commentList;//评论的集合
                Intent intent=new Intent("HOME_DETAIL");
                intent.putExtra("testPosition", position);
                intent.putExtra("list1", list1);//点赞集合
                intent.putExtra("list2", list2);//评论集合
                BaseApplication.getInstance().sendBroadcast(intent);
		    }else{
                ArrayList<Like>  list1 = (ArrayList<Like>) recordObject.likeList;//点赞的集合
                ArrayList<Comment> list2 = (ArrayList<Comment>) recordObject.commentList;//评论的集合
                Intent intent=new Intent("RECORD_DETAIL");
                intent.putExtra("testPosition", position);
                intent.putExtra("list1", list1);//点赞集合
                intent.putExtra("list2", list2);//评论集合
                BaseApplication.getInstance().sendBroadcast(intent);
		    }
		}
	}
	/**
	 * Fills every section from recordObject. It runs again after a like or a refetch, so the like
	 * row must be cleared before each call, because setLikeRerson only appends avatars.
	 */
	final void initView(){
		detailLayout.setVisibility(View.VISIBLE);
		if(recordObject.from!=null){
			fromLayout.setVisibility(View.VISIBLE);
			recordFrom.setText(SpannableStringUtils.getRecordFromString(mContext,recordObject.from, RecordDetailActivity.this));
            recordFrom.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// The owner and time are dereferenced with no null check, so a record without them fails
		// here.
		ImageLoader.getInstance().displayImage(recordObject.owner.avatar, avatarCircleImageView, BaseApplication.getInstance().options_persion);
		nameTextView.setText(recordObject.owner.name);
		avatarCircleImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RecordDetailActivity.this,PersonelDetailActivity.class);
				intent.putExtra("userId", String.valueOf(recordObject.owner.id));
				startActivity(intent);
			}
		});
		nameTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RecordDetailActivity.this,PersonelDetailActivity.class);
				intent.putExtra("userId", String.valueOf(recordObject.owner.id));
				startActivity(intent);
			}
		});
		dateTextView.setText(recordObject.time.detailTime);
		if(recordObject.address==null||"".equals(recordObject.address)){
			address_detail_img.setVisibility(View.GONE);
			addressTextView.setVisibility(View.GONE);
		}else{
			address_detail_img.setVisibility(View.VISIBLE);
			addressTextView.setVisibility(View.VISIBLE);
			addressTextView.setText(recordObject.address);
			addressTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The map opens only when both coordinates are present; otherwise tapping the
					// address does nothing.
					if (recordObject.lat != null && recordObject.lng != null) {
						Intent intent = new Intent();
						intent.setClass(RecordDetailActivity.this, WorkMapActivity.class);
						intent.putExtra("ourLatitude", recordObject.lat);
						intent.putExtra("ourLongitude", recordObject.lng);
						startActivity(intent);
					}
				}
			});
		}
		
		// canDel of 0 hides delete; any other value allows it.
		if(recordObject.canDel==0){
			deleteTextView.setVisibility(View.GONE);
		}else{
			deleteTextView.setVisibility(View.VISIBLE);
			deleteTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Business status 2 or 3 blocks changes and shows a toast instead; with no
                    // business info, changes are always allowed.
                    if (baseInfo != null) {
                    	if(baseInfo.Status == 3 ||baseInfo.Status == 2){
                            Toast.showToast(mContext, R.string.bussStatus);
                    	}else{
                            deleteMethod();
                    	}
                    	
                    }else{
                        deleteMethod();
                    }

                    
                }
            });

		}
		
		if(recordObject.likeList==null||recordObject.likeList.size()==0){
			applauseLayout.setVisibility(View.GONE);
			like_line.setVisibility(View.GONE);
		}else{
			applauseLayout.setVisibility(View.VISIBLE);
			like_line.setVisibility(View.VISIBLE);
			setLikeRerson(recordObject.likeList);
		}
		// The popup is rebuilt on every initView so the applause icon matches the latest like
		// list.
		initPopupWindow(recordObject);
        replyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
				if(popup.isShowing()){
					popup.dismiss();
				}else{
	                if (baseInfo != null) {
	                	if(baseInfo.Status == 3 ||baseInfo.Status == 2){
		                    Toast.showToast(mContext, R.string.bussStatus);
	                	}else{
	                        showPopMethod(view);
	                	}
	                }else{
	                    showPopMethod(view);
	                }
				}
            }

        });


		// Type 1 is text, 2 is pictures, 3 is text with pictures, and 4 is voice. Any other type
		// leaves all three content layouts as they were.
		int type=recordObject.type;
		if(type==1){
			showTextContent(recordObject.content);
			textLayout.setVisibility(View.VISIBLE);
			picLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
		}else if(type==2){
			textLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			List<File> files=recordObject.file;
			if(files==null||files.size()==0){
				picLayout.setVisibility(View.GONE);
			}else{
				GridView gridPic=(GridView) findViewById(R.id.record_content_pic);
				RecordUtils utils=new RecordUtils();
				utils.showGridView(this, gridPic, files);
				picLayout.setVisibility(View.VISIBLE);
			}
		}else if(type==3){
			voiceLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			showTextContent(recordObject.content);
			
			List<File> files=recordObject.file;
			if(files==null||files.size()==0){
				picLayout.setVisibility(View.GONE);
			}else{
				GridView gridPic=(GridView) findViewById(R.id.record_content_pic);
				RecordUtils utils=new RecordUtils();
				utils.showGridView(this, gridPic, files);
				picLayout.setVisibility(View.VISIBLE);
			}
		}else if(type==4){
			textLayout.setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
			showVoiceView(recordObject);
			voiceLayout.setVisibility(View.VISIBLE);
		}
		if(recordObject.commentList==null||recordObject.commentList.isEmpty()){
			replyLayout.setVisibility(View.GONE);
		}else{
			replyLayout.setVisibility(View.VISIBLE);
			// Clear old rows first, since initView can run more than once and would otherwise
			// repeat the comments.
			if(replyListView.getChildCount()>0){
				replyListView.removeAllViews();
			}
	         for(int i=0;i<recordObject.commentList.size();i++){
	                addItem(replyListView,getItem(recordObject.commentList.get(i),String.valueOf(recordObject.id)));
	         }
		}
		
	}
	/**
	 * On API 19 and above, the popup is placed left of the reply button with an offset that grows
	 * with row height. For example, a row height of 25 falls in the middle branch, giving x = -400
	 * and y = -75. Older APIs have no gravity overload, so the popup is placed at a fixed screen
	 * position instead.
	 */
	final void showPopMethod(View v){
        ITEM_HEIGHT=(int) (new Dip(mContext.getResources()).$1*10);
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
			if(ITEM_HEIGHT>30){
	        	popup.showAsDropDown(replyButton,-18*ITEM_HEIGHT,-3*ITEM_HEIGHT,Gravity.RIGHT | Gravity.TOP);
			}else if(ITEM_HEIGHT>20){
	        	popup.showAsDropDown(replyButton,-16*ITEM_HEIGHT,-3*ITEM_HEIGHT,Gravity.RIGHT | Gravity.TOP);
			}else{
	        	popup.showAsDropDown(replyButton,-14*ITEM_HEIGHT,-3*ITEM_HEIGHT,Gravity.RIGHT | Gravity.TOP);
			}
		}else{
			// locateView can return null if the view has no screen position, and this line would
			// then fail.
			popup.showAtLocation(v,Gravity.LEFT | Gravity.TOP,locateView(replyButton).left,locateView(replyButton).top);
		}
	}
	final void deleteMethod(){
        iAlertDialog.showAlertDialog(this, getResources().getString(R.string.hintTitle),getResources().getString(R.string.sureDel), getResources().getString(R.string.delString),
                getResources().getString(R.string.cancel), new OnClickYesListener() {

                    @Override
                    public void onClickYes() {
                        recordService.deleteRecord(new YYCallback<Boolean>() {
                            @Override
                            public void invoke(Boolean result, Throwable error, String msg) {
                                // A null result means the request failed; the message is shown
                                // only if one came back. A false result does nothing.
                                if (result == null) {
                                    if (msg != null) {
                                        Toast.showToast(RecordDetailActivity.this, msg);
                                    }
                                } else {
                                    if (result) {
                                    	isOperation = true;
                                        Toast.showToast(RecordDetailActivity.this, R.string.delTrackSuccess);
                                        
                                        //是否通过通知栏打开
                						if (NotificationHandle.class.getName().equals(mWhereFrom)) {
                							IntentUtils.towardToCommunicateFragment(RecordDetailActivity.this);
                							finish();
                						} else {
                                            if(!TextUtils.isEmpty(fromHomeFragment)&&fromHomeFragment.equals("IsFromHomeFragment")){
                                                Intent intent=new Intent("HOME_DETAIL");
                                                intent.putExtra("testPosition", position);
                                                intent.putExtra("isDel", "yes");
                                                BaseApplication.getInstance().sendBroadcast(intent);
                                            }else{
                                                Intent intent=new Intent("RECORD_DETAIL");
                                                intent.putExtra("testPosition", position);
                                                intent.putExtra("isDel", "yes");
                                                BaseApplication.getInstance().sendBroadcast(intent);
                                            }
                                            //设置数据回传
                    						Intent intent = new Intent();
                    						intent.putExtra("type", "del");
                    						intent.putExtra("position", position);
                							// The last setResult call carries this intent, so
                							// the caller gets RESULT_OK with the delete type and
                							// position as well as the broadcast.
                							RecordDetailActivity.this.setResult(RESULT_OK);
                							RecordDetailActivity.this.setResult(RESULT_OK, intent);
                                            
                							finish();
                						}

                                      
                                        
                                    }
                                }
                            }
                        }, String.valueOf(recordObject.id));
                    }
                }, new OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();

                    }
                },true);
	
	}
	private void showVoiceView(final RecordObject obj) {
		// The duration defaults to 1 when the sound length is empty or not a number.
		int length=1;
		if(!TextUtils.isEmpty(obj.sound.length)){
			try{
				length=Integer.parseInt(obj.sound.length);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		timeTextView.setText(String.valueOf(length)+"’’");
		audioTextView.setBackgroundResource(R.drawable.sound_record);
		playerImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPlayer) {
					isPlayer = false;
					playerImageView.setImageResource(R.drawable.btn_lu_5);
					if (mPlayer != null && mPlayer.isPlaying()) {
						mPlayer.stop();
						audioTextView.setBackgroundResource(R.drawable.sound_record);
					}
				} else {
					// Preparing the player blocks, so it runs off the UI thread, and the progress
					// dialog covers the wait.
					isPlayer = true;
					playerImageView.setImageResource(R.drawable.btn_lu_6);
					showProgressDialog(RecordDetailActivity.this, getResources().getString(R.string.loading));
					Logger.e("*************", "张三播放路径："+obj.sound.url);
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean ok = false;
							try {
								if (mPlayer != null) {
									mPlayer.release();
								}
								mPlayer = new MediaPlayer();
								mPlayer.setDataSource(obj.sound.url);
								mPlayer.prepare();
								mPlayer.start();
								ok = true;
							} catch (IOException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
							final boolean started = ok;

							// This is posted back to the UI thread even if prepare failed, so the
							// dialog is always dismissed. On failure the play state and icons are
							// reset instead of starting the animation.
							handler.post(new Runnable() {

								@Override
								public void run() {
									dismissProgressDialog();
									if (!started) {
										isPlayer = false;
										playerImageView.setImageResource(R.drawable.btn_lu_5);
										audioTextView.setBackgroundResource(R.drawable.sound_record);
										return;
									}
									setStaticVoice();
									mPlayer.setOnCompletionListener(new OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											isPlayer = false;
											playerImageView.setImageResource(R.drawable.btn_lu_5);
											audioTextView.setBackgroundResource(R.drawable.sound_record);
										}
									});
								}
							});

						}
					}).start();

				}
			}
		});
	}
	/**
	 * Swaps the voice background to the looping animation and restarts it from the first frame.
	 */
	final void setStaticVoice(){
		audioTextView.setBackgroundResource(R.drawable.voice_animation_dra);
        AnimationDrawable animation = (AnimationDrawable) audioTextView.getBackground();
        animation.setOneShot(false);              
        if(animation.isRunning()){
            animation.stop();       
        }
		animation.start();
	}
	 private void setLikeRerson(List<Like> list) {
		    // Each like avatar is a square of ITEM_HEIGHT, with a quarter of that as margin on
		    // each side; for example, 40 gives 10 on the left and 10 on the right.
		    ITEM_HEIGHT=(int) (new Dip(this.getResources()).$4*10);
	        for(int i=0;i<list.size();i++){
	            CircleImageView imageView =new CircleImageView(this);
	            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
	             params.rightMargin=ITEM_HEIGHT/4;
	             params.leftMargin=ITEM_HEIGHT/4;
	            imageView.setLayoutParams(params);
	            ImageLoader.getInstance().displayImage(list.get(i).avatar, imageView, BaseApplication.getInstance().options_persion);
	            likeLayout.addView(imageView);
	        }
	    }
    private void showTextContent(String content){
    	TextView contentTextView=(TextView) findViewById(R.id.record_content_text);
    	contentTextView.setText(content);
    	contentTextView.setVisibility(View.VISIBLE);
    }



    private PopupWindow initPopupWindow(final RecordObject record){
    	View view=LayoutInflater.from(this).inflate(R.layout.menu_record_pop, null);
         tv_guzhang = (TextView)view.findViewById(R.id.tv_guzhang);
         tv_pinglun = (TextView)view.findViewById(R.id.tv_pinglun);
         List<Like> likeList=recordObject.likeList;
         if(likeList!=null&&likeList.size()!=0){
             // The user has already applauded if their id is in the like list; that turns the
             // applause entry green.
             boolean iz=false;
             for(Like like : likeList){
                 if(like.id==Preferences.getInstance(this).getUserId()){
                     iz=true;
                     break;
                 }
             }
             if(iz){
            	 Drawable drawable = getResources().getDrawable(R.drawable.btn_img_11_d);
            	 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            	 tv_guzhang.setCompoundDrawables(drawable, null, null, null);
            	 tv_guzhang.setTextColor(getResources().getColor(R.color.common_green));
             }
         }
         tv_guzhang.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
            	 	Logger.e("zhangsan","点击了鼓掌");
					List<Like> likeList=recordObject.likeList;
                    boolean iz=false;
                    if(likeList!=null&&likeList.size()!=0){
                        for(Like like : likeList){
                            if(like.id==Preferences.getInstance(RecordDetailActivity.this).getUserId()){
                                iz=true;
                                break;
                            }
                        }
                    }
                    // The animation plays only when adding a like. It is stopped and hidden after
                    // 1400 ms.
                    if(!iz){
						pic_applaud.setVisibility(View.VISIBLE);
						pic_applaud.setBackgroundResource(R.drawable.pic_applaud_dra);
						CommonUtils.playVoice(RecordDetailActivity.this, R.raw.guzhang);
						final AnimationDrawable animationDrawable=(AnimationDrawable) pic_applaud.getBackground();
						animationDrawable.setOneShot(false);
			            if(animationDrawable.isRunning()){
			            	animationDrawable.stop();       
			            }
						animationDrawable.start();
						Handler handler=new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
					            if(animationDrawable.isRunning()){
					            	animationDrawable.stop();
									pic_applaud.setVisibility(View.GONE);
					            }
							}
						}, 1400);

                    }
                    // The last argument is 1 when the user has already liked, which asks to toggle
                    // the like off. The record is then fetched again and redrawn, whatever the
                    // save result.
                    recordService.saveLike(new YYCallback<Boolean>() {
                        @Override
                        public void invoke(Boolean result, Throwable error, String msg) {
        					if(popup!=null&&popup.isShowing()){
        						
        						popup.dismiss();
        					}
                            recordService.getRecordDetail(new YYCallback<RecordObject>() {
                                @Override
                                public void invoke(RecordObject result, Throwable error, String msg) {
                                    if (result != null) {
                                    	isOperation = true;
                                        // Clear the like avatars before initView, because
                                        // setLikeRerson appends.
                                        likeLayout.removeAllViews();
                                        recordObject=result;
                                        initView();
                                    }
                                }
                            }, String.valueOf(recordObject.id));

                        }
                    }, String.valueOf(recordObject.id), iz?1:0);
            }
        });
        tv_pinglun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if(popup!=null&&popup.isShowing()){
					popup.dismiss();
				}
                    showReplayLayout(String.valueOf(recordObject.id),null);
            }
        });
        popup=new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platforms.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
	        
        return popup;
    }
    final void addItem(final LinearLayout ll, View view)
    {
        ll.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one comment row. A comment with no owner gives an empty row with no click handling.
     */
    public View getItem(final Comment comment,final String recordId){
        View v=LayoutInflater.from(this).inflate(R.layout.reply_content_item, null);
        RelativeLayout replyContentLayout=(RelativeLayout) v.findViewById(R.id.record_reply_content_layout);
        CircleImageView replyAvatar=(CircleImageView) v.findViewById(R.id.record_reply_avatar);
        TextView replyName=(TextView) v.findViewById(R.id.record_reply_name);
        TextView replyDate=(TextView) v.findViewById(R.id.record_reply_date);
        TextView replyContent=(TextView) v.findViewById(R.id.record_reply_content);

        if(comment.owner!=null){
        	ImageLoader.getInstance().displayImage(comment.owner.avatar, replyAvatar, BaseApplication.getInstance().options_persion);
        	replyAvatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(RecordDetailActivity.this,PersonelDetailActivity.class);
					intent.putExtra("userId", String.valueOf(comment.owner.id));
					startActivity(intent);
				}
			});
        	replyName.setText(comment.owner.name);
        	replyDate.setText(comment.time);
	        if(comment.toUser!=null){
	            String datatext="回复"+comment.toUser.name+"："+comment.content;
	            SpannableString spanstr=new SpannableString(datatext);
	            int start=2;
	            int end=comment.toUser.name.length()+start;
	            spanstr.setSpan(new Clickable(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
						Intent intent=new Intent(RecordDetailActivity.this,PersonelDetailActivity.class);
						intent.putExtra("userId", String.valueOf(comment.toUser.toUserId));
						startActivity(intent);
	                }
	            }), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            spanstr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_green)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
	            replyContent.setText(spanstr);
	        }else{
	        	replyContent.setText(comment.content);
	        }

	        replyContentLayout.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {

	                // canDel of 0 means the comment belongs to someone else, so tapping it starts
	                // a reply to it; otherwise tapping it offers to delete it.
	                if(comment.canDel==0){
	                    Log.e("record ","点击了回复");
	                    if (baseInfo != null) {
	                    	if(baseInfo.Status == 3 ||baseInfo.Status == 2){
		                        Toast.showToast(mContext, R.string.bussStatus);
	                    	}else{
			                    showReplayLayout(recordId, comment);
	                    	}
	                    }else{
		                    showReplayLayout(recordId, comment);
	                    }
	                    
	                }else{
	                    Log.e("record ","点击了删除评论");
	                    if (baseInfo != null) {
		                    if(baseInfo.Status == 3 ||baseInfo.Status == 2){
		                        Toast.showToast(mContext, R.string.bussStatus);
		                    }else{
		                    	deleteReplyMethod(comment);
		                    }
		                    
	                    }else{
	                    	deleteReplyMethod(comment);
	                    }
	                    
	                    
	                }  
	            }
	        });
        }
        return v;
    }

    final void deleteReplyMethod(final Comment comment){
        iAlertDialog.showAlertDialog(this, "提示", "确定删除评论吗？", "删除",
                "取消", new OnClickYesListener() {

                    @Override
                    public void onClickYes() {
                        // A commentId of 0 is not sent for deletion, so confirming does nothing
                        // for it.
                        if(comment.commentId!=0){
                            recordService.deleteRecordReply(new YYCallback<Boolean>() {

                                @Override
                                public void invoke(Boolean result, Throwable error, String msg) {
                                    // Success is judged by a null message, not by result.
                                    if(msg==null){
                                        isOperation=true;
                                        List<Comment> commentList=recordObject.commentList;
                                        // Only the first comment with a matching id is removed,
                                        // and then the list is redrawn.
                                        for(int i=0;i<commentList.size();i++){
                                            if(comment.commentId==commentList.get(i).commentId){
                                                //删除对应的评论
                                                commentList.remove(i);
                                                break;
                                            }
                                        }
                                        if(commentList==null||commentList.isEmpty()){
                                            replyLayout.setVisibility(View.GONE);
                                        }else{
                                            replyLayout.setVisibility(View.VISIBLE);
                                            if(replyListView.getChildCount()>0){
                                                replyListView.removeAllViews();
                                            }
                                             for(int i=0;i<commentList.size();i++){
                                                    addItem(replyListView,getItem(commentList.get(i),String.valueOf(recordObject.id)));
                                             }
                                        }
                                        Toast.showToast(RecordDetailActivity.this, "删除成功");
                                    }else{
                                        Toast.showToast(RecordDetailActivity.this, "删除失败");
                                    }
                                }
                            }, String.valueOf(comment.commentId));
                        }
                    }
                }, new OnClickNoListener() {

                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();

                    }
                },true);
    
    }
	/**
	 * Opens the input bar with the keyboard. A null comment means a comment on the record;
	 * otherwise it is a reply to that comment's owner. The editor listener is replaced on each
	 * call, so only the latest target gets the text.
	 */
	final void showReplayLayout(final String recordId,final Comment comment){
		sendDetailLayout.setVisibility(View.VISIBLE);
		btnSend.setFocusable(true);
		btnSend.setFocusableInTouchMode(true);
		btnSend.requestFocus();
		btnSend.setImeOptions(EditorInfo.IME_ACTION_SEND);
		SoftKeyboardUtil.show(RecordDetailActivity.this, btnSend);
		btnSend.setText("");
		if(comment==null){
			btnSend.setHint("评论：");
		}else{
			btnSend.setHint("回复"+comment.owner.name+"：");
		}
        btnSend.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEND){
                	((InputMethodManager) btnSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()  
                            .getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
                    String str=btnSend.getText().toString().trim();
                    Logger.e("字符串长度", String.valueOf(str.length()));
                    // Input that is only whitespace is trimmed to empty and is not sent.
                    if (TextUtils.isEmpty(str)) {
                        Toast.showToast(RecordDetailActivity.this, R.string.pleaseEditContent);
                    }else{
                    	replyRecord(recordId,str,comment);
                    }
                                  
                    return true;
                }
                return false;
            }
        });

        
	}
   
    /**
     * commentsId stays null for a top-level comment. On success the new comment is added to the
     * model and one row is appended, without a full redraw.
     */
    final void replyRecord(final String atRecordId,final String content,final Comment comment){
        showProgressDialog(this);
        String commentsId=null;
        if(comment!=null){
            commentsId=String.valueOf(comment.commentId);
        }

        recordService.saveRecordReply(new YYCallback<Comment>() {

			@Override
			public void invoke(Comment result, Throwable error, String msg) {
                dismissProgressDialog();
                if(result==null){
                	
                    Toast.showToast(RecordDetailActivity.this, msg);
                }else{
                	isOperation=true;
                    sendDetailLayout.setVisibility(View.GONE);
					replyLayout.setVisibility(View.VISIBLE);
					List<Comment> commentList=recordObject.commentList;
					if(commentList!=null){
						commentList.add(result);
					}else{
						commentList=new ArrayList<Comment>();
						commentList.add(result);
						recordObject.commentList=commentList;
					}
					addItem(replyListView,getItem(result,String.valueOf(recordObject.id)));
                }
			}
        }, atRecordId, content, commentsId);
    }

	/**
	 * A click span with no underline; the colour comes from a separate span.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;
		public Clickable(OnClickListener listener) {
			mListener = listener;
		}
		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
		    ds.setUnderlineText(false);
		}
	}
    /**
     * Returns a rect shifted left by eight button widths from the view's screen position, to place
     * the popup on older APIs. It returns null when the view is null.
     */
    public static Rect locateView(View v) {
        if (v == null) return null;
        int location[] = new int[2];
        try {
        	v.getLocationOnScreen(location);
        } catch (NullPointerException ex) {
    		return null;
        }
        Rect rect = new Rect();
        rect.left = location[0]-8*v.getWidth();
        rect.top = location[1];
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();
        return rect;
    }
	/**
	 * Result of the first load. A message means failure: leave the screen, then skip drawing
	 * because result is null.
	 */
	@Override
	public void invoke(RecordObject result, Throwable error, String msg) {
		dismissProgressDialog();
		if (msg != null) {
			Toast.showToast(RecordDetailActivity.this, msg);
			
			//是否通过通知栏打开
			if (NotificationHandle.class.getName().equals(mWhereFrom)) {
				IntentUtils.towardToCommunicateFragment(RecordDetailActivity.this);
			} else {
				setResult(RESULT_OK);
			}

			finish();
		}
		if (result != null) {
			recordObject = result;
			initView();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the input bar. Only a later back press leaves, and for home-page
			// callers it broadcasts only if something was changed.
			if (NotificationHandle.class.getName().equals(mWhereFrom)) {
				IntentUtils.towardToCommunicateFragment(RecordDetailActivity.this);
				finish();
			} else if (sendDetailLayout.getVisibility() == View.VISIBLE) {
				sendDetailLayout.setVisibility(View.GONE);
			} else {
                if(!TextUtils.isEmpty(fromHomeFragment)&&fromHomeFragment.equals("IsFromHomeFragment")){
                    if(isOperation){
                        setBrodcastToHome();
                    }
                }
                setResult(RESULT_OK);
                finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public void onSpanClick(From from) {
		if(from!=null){
			switch(from.ObjType){
				case 1:
					Intent intent1=new Intent(this,NewCustomerDetailActivity.class);
					intent1.putExtra("customerId", String.valueOf(from.ObjID));
					startActivity(intent1);
					break;
				case 2:
					Intent intent2=new Intent(this,ContactDetailActivity.class);
					intent2.putExtra("contactId", from.ObjID);
					startActivity(intent2);
					break;
				case 4:
					Intent intent3=new Intent(this,BusinessDetailActivity.class);
					intent3.putExtra("key_business_id", String.valueOf(from.ObjID));
					startActivity(intent3);
					break;
				default:
					break;
					
			}
		}
	}
	/**
	 * The player is stopped and released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayer != null && mPlayer.isPlaying()) {
			 mPlayer.stop();
		}
		if (mPlayer != null) {
			mPlayer.release();
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes, but the broadcast and result below still run.
		super.onBackPressed();
		if (isPlayer) {
			isPlayer = false;
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.stop();
			}
		}

		if (NotificationHandle.class.getName().equals(mWhereFrom)) {
			IntentUtils.towardToCommunicateFragment(RecordDetailActivity.this);
		} else {
			setBrodcastToHome();
			setResult(RESULT_OK);
		}
		finish();
		

	}
}
