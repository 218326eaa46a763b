package com.galnovex.cysatec.record.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.bean.record.Comment;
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
import com.galnovex.cysatec.record.RecordDetailActivity;
import com.galnovex.cysatec.record.RecordUtils;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.daily.CollapsibleTextView;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.view.iAlertDialog.OnClickNoListener;
import com.galnovex.cysatec.view.iAlertDialog.OnClickYesListener;
import com.galnovex.cysatec.workField.WorkMapActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a mixed list. String items render as section titles and RecordObject items render as
 * record cards with applause, comments, pictures and voice. Any other item type fails the cast in
 * setViewData.
 */
public class RecordAdapter extends CKBaseAdapter<Object, RecordAdapter.ViewHolder> implements SpannableStringUtils.SpanClickListener<From>{

	/**
	 * Shared by every row's applause button: 0 means add applause, 1 means cancel. Each save
	 * callback uses the mode captured by its own click when it builds its message.
	 */
	int type = 0;
	RecordService recordService = new RecordService();
	TextView pic_applaud;
	/**
	 * Recomputed on every popup show as 10 dp in pixels. At density 3.0 it is 30, which is not
	 * above 30, so the middle branch is used.
	 */
	private static int ITEM_HEIGHT = 0;
	BusinessDetailObject.BussBaseInfo baseInfo;
	Activity mActivity;
	/**
	 * Animation, URL, layout and icon of the clip started last. A click on a different clip uses
	 * them to reset the previous row's visuals.
	 */
	AnimationDrawable aAnimationDrawable;
	String url;
	LinearLayout layout;
	ImageView imageView;
	/**
	 * Runs on the main thread and applies applause results to mDatas. what 0 carries the Like in
	 * obj, the row in arg1 and the mode in arg2 (0 adds, anything else removes by id). what 1 only
	 * shows a failure toast.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				Like like = (Like) msg.obj;		
				int position = msg.arg1;
				if (msg.arg2 == 0) {
					if (like != null) {
						RecordObject obj = (RecordObject) mDatas.get(position);
						List<Like> list = obj.likeList;
						if (list != null) {
							list.add(like);
						} else {
							list = new ArrayList<Like>();
							list.add(like);
							obj.likeList = list;
						}
					}
				} else {
					if (like != null) {
						RecordObject obj = (RecordObject) mDatas.get(position);
						List<Like> list = obj.likeList;
						if (list != null) {
							for (int i = 0; i < list.size(); i++) {
								// After a remove, i still advances, so an element that shifts into
								// slot i is never compared. A second Like with the same id right
								// after the first would be left in the list.
								if (list.get(i).id == like.id) {
									list.remove(i);
								}
							}
						}
					}
				}
				// Refreshes the list even when like is null, so the row redraws without any data
				// change.
				notifyDataSetChanged();
				break;
			case 1:
				android.widget.Toast.makeText(mActivity, "鼓掌失败!", android.widget.Toast.LENGTH_SHORT) .show();
				break;
			default:
				break;
			}

		};
	};

	public RecordAdapter(Activity activity, ArrayList<Object> items,
			TextView pic_applaud, int activityType) {
		super(activity, items);
		this.mActivity = activity;
		this.pic_applaud = pic_applaud;
		this.activityType = activityType;
	}

	public void setBusInfo(BusinessDetailObject.BussBaseInfo baseInfo){
		this.baseInfo = baseInfo;
	}
	@Override
	protected int getResourceId(int i) {
		return R.layout.record_list_item;
	}

	@Override
	protected void setViewData(View convertView, final ViewHolder holder, final int position) {
		// Rows are recycled, so every branch below must set the visibility of each section it
		// owns. Otherwise content from an earlier item stays visible.
		Object itemObject = mDatas.get(position);
		if (itemObject != null) {
			if (itemObject instanceof String ) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.detailLayout.setVisibility(View.GONE);
				holder.titleTextView.setText((String) itemObject);
			} else {
				holder.titleLayout.setVisibility(View.GONE);
				holder.detailLayout.setVisibility(View.VISIBLE);
				final RecordObject object = (RecordObject) itemObject;
				ImageLoader.getInstance().displayImage(
						object.owner.avatar,
						holder.avatarCircleImageView,
						BaseApplication.getInstance().options_persion);
				
				//点击头像跳转
				holder.avatarCircleImageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,PersonelDetailActivity.class);
						intent.putExtra("userId", String.valueOf(object.owner.id));
						// Only the avatar click forwards BUSS_DETAIL. The name click below omits
						// it.
						intent.putExtra("BUSS_DETAIL", baseInfo);
						mActivity.startActivity(intent);
						
					}
				});

				holder.nameTextView.setText(object.owner.name);
				//点击姓名跳转
				holder.nameTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,PersonelDetailActivity.class);
						intent.putExtra("userId", String.valueOf(object.owner.id));
						mActivity.startActivity(intent);
					}
				});
				
				holder.dateTextView.setText(object.time.time);

				// 显示记录对象from
				if (object.from != null && activityType == 1) {
					holder.fromLayout.setVisibility(View.VISIBLE);
					holder.recordFrom.setText(SpannableStringUtils.getRecordFromString
							(mContext, object.from, this));
					holder.recordFrom.setMovementMethod(LinkMovementMethod
					.getInstance());
				} else {
					holder.fromLayout.setVisibility(View.GONE);
				}

				// 判断地址对象
				if (object.address != null && !"".equals(object.address)) {
					holder.addressTextView.setVisibility(View.VISIBLE);
					holder.address_img.setVisibility(View.VISIBLE);
					holder.addressTextView.setText(object.address);
					// The map listener is only attached when both coordinates exist; otherwise a
					// recycled row's earlier listener is cleared.
					if(object.lat!= null && object.lng !=null){
						holder.addressLayout.setOnClickListener(new OnClickListener() {
	
							@Override
							public void onClick(View v) {
								Intent intentMap = new Intent();
								intentMap.putExtra("ourLatitude", object.lat);
								intentMap.putExtra("ourLongitude",object.lng);
								intentMap.setClass(mContext, WorkMapActivity.class);
								mContext.startActivity(intentMap);
							}
						});
					} else {
						holder.addressLayout.setOnClickListener(null);
					}
				} else {
					holder.addressTextView.setVisibility(View.GONE);
					holder.address_img.setVisibility(View.GONE);
				}

				// 判断是否是自己发表的信息
				if (object.canDel == 0) {
					holder.deleteTextView.setVisibility(View.GONE);
				} else {
					holder.deleteTextView.setVisibility(View.VISIBLE);
					holder.deleteTextView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(baseInfo != null){
								// Business status 2 or 3 blocks delete, reply and comment actions.
								// Without baseInfo, the action is always allowed.
								if(baseInfo.Status == 3 || baseInfo.Status == 2){
									Toast.showToast(mContext, R.string.bussStatus);
								}else{
									deletePinglunMethod(position, object);
								}
							}else{
								deletePinglunMethod(position, object);
							}

						}
					});
				}

				// 判断鼓掌
				if (object.likeList != null && object.likeList.size() != 0) {
					holder.applauseLayout.setVisibility(View.VISIBLE);
					RecordUtils recordUtil = new RecordUtils();
					recordUtil.setLike(mActivity, object.likeList,
							holder.applauseTextView);
				} else {
					holder.applauseLayout.setVisibility(View.GONE);
				}

				// 鼓掌评论弹框
				final PopupWindow window = initPopupWindow(position, object);

				// 回复弹框出现的位置
				holder.replyButton.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (window.isShowing()) {
							window.dismiss();
						} else {
							if(baseInfo != null){
								if( baseInfo.Status == 3 || baseInfo.Status == 2){
									Toast.showToast(mContext, R.string.bussStatus);
								}else{
									showPopMethod(window, v,holder);
								}
							}else{
								showPopMethod(window, v,holder);
							}

						}
					}
				});

				// 隐藏控件
				int type = object.type;
				if (type == 1) {
					holder.picLayout.setVisibility(View.GONE);
					holder.voiceLayout.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setDesc(object.content,
							TextView.BufferType.NORMAL);
				} else if (type == 2) {
					holder.contentText.setVisibility(View.GONE);
					holder.voiceLayout.setVisibility(View.GONE);
					if (object.file != null && object.file.size() != 0) {
						GridView mGridView = (GridView) convertView
								.findViewById(R.id.record_content_pic);
						// 图片类
						RecordUtils recordUtil = new RecordUtils();
						recordUtil.showGridView(mActivity, mGridView, object.file);
						holder.picLayout.setVisibility(View.VISIBLE);
					} else {
						holder.picLayout.setVisibility(View.GONE);
					}

				} else if (type == 3) {
					holder.voiceLayout.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setDesc(object.content,
							TextView.BufferType.NORMAL);
					if (object.file != null && object.file.size() != 0) {
						GridView mGridView = (GridView) convertView
								.findViewById(R.id.record_content_pic);
						// 图片类
						RecordUtils recordUtil = new RecordUtils();
						recordUtil.showGridView(mActivity, mGridView, object.file);
						holder.picLayout.setVisibility(View.VISIBLE);
					} else {
						holder.picLayout.setVisibility(View.GONE);
					}
				} else if (type == 4) {
					holder.contentText.setVisibility(View.GONE);
					holder.picLayout.setVisibility(View.GONE);
					RecordUtils recordUtil = new RecordUtils();
					recordUtil.showVoiceView(holder.voiceLayout, mActivity,object);
					holder.voiceLayout.setVisibility(View.VISIBLE);
					final ImageView voiceAudioView = (ImageView) holder.voiceLayout
							.findViewById(R.id.record_voice_audio);

					holder.voiceLayout.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// Asks the system music player to pause before this clip plays.
							Intent audioCommand = new Intent("com.android.music.musicservicecommand");
							audioCommand.putExtra("command", "pause");
							BaseApplication.getInstance()
									.sendBroadcast(audioCommand);
							// 显示播放按钮图片
							final AnimationDrawable aAnimationDrawable = showVoicePlay(voiceAudioView);
							// No clip has played yet in this adapter, so playback starts at once.
							if (RecordAdapter.this.url == null) {
								isPlayer = true;
								holder.voiceLayout
										.setBackgroundResource(R.drawable.bg_green_durk);
								Logger.e(
										"*p************",
										"张三播放路径："
												+ object.sound.url);
								// prepare() blocks, so it runs off the main thread. Animation and
								// completion handling are posted back to the main thread. If
								// prepare throws IOException, the row is reset and nothing
								// plays.
								new Thread(new Runnable() {
									public void run() {
										final MediaPlayer player = new MediaPlayer();
										boolean prepared = false;
										try {
											player.setDataSource(object.sound.url);
											player.prepare();
											prepared = true;
										} catch (IOException e) {
											e.printStackTrace();
										}
										final boolean ok = prepared;
										// 切回主线程更新动画播放状态
										handler.post(new Runnable() {

											public void run() {
												if (!startPreparedPlayer(player, ok, aAnimationDrawable,
														voiceAudioView, holder.voiceLayout)) {
													return;
												}
												// 开始播放动画
												startVoicePlay(aAnimationDrawable);
												// 歌曲监听
												mPlayer.setOnCompletionListener(new OnCompletionListener() {

													public void onCompletion(
															MediaPlayer mp) {
														isPlayer = false;
														stopVoicePlay(aAnimationDrawable);
														voiceAudioView
																.setBackgroundResource(R.drawable.voice_playing_3);
														holder.voiceLayout
																.setBackgroundResource(R.drawable.bg_green);
													}
												});
											}
										});

									}
								}).start();
							} else if (RecordAdapter.this.url.equals(object.sound.url)) {
								Logger.e(
										"*************",
										"张三播放路径："
												+ object.sound.url);
								if (isPlayer) {
									isPlayer = false;
									stopVoicePlay(aAnimationDrawable);
									voiceAudioView
											.setBackgroundResource(R.drawable.voice_playing_3);
									holder.voiceLayout
											.setBackgroundResource(R.drawable.bg_green);
									if (mPlayer != null && mPlayer.isPlaying()) {
										mPlayer.stop();
									}
								} else {
									isPlayer = true;
									holder.voiceLayout
											.setBackgroundResource(R.drawable.bg_green_durk);
									Logger.e(
											"*************",
											"张三播放路径："
													+ object.sound.url);
									new Thread(new Runnable() {
										public void run() {
											final MediaPlayer player = new MediaPlayer();
											boolean prepared = false;
											try {
												player.setDataSource(object.sound.url);
												player.prepare();
												prepared = true;
											} catch (IOException e) {
												e.printStackTrace();
											}
											final boolean ok = prepared;
											// 切回主线程更新动画播放状态
											handler.post(new Runnable() {

												public void run() {
													if (!startPreparedPlayer(player, ok, aAnimationDrawable,
															voiceAudioView, holder.voiceLayout)) {
														return;
													}
													// 开始播放动画
													startVoicePlay(aAnimationDrawable);
													// 歌曲监听
													mPlayer.setOnCompletionListener(new OnCompletionListener() {

														public void onCompletion(
																MediaPlayer mp) {
															isPlayer = false;
															stopVoicePlay(aAnimationDrawable);
															voiceAudioView
																	.setBackgroundResource(R.drawable.voice_playing_3);
															holder.voiceLayout
																	.setBackgroundResource(R.drawable.bg_green);
														}
													});
												}
											});

										}
									}).start();
								}
							} else {
								// A different clip was clicked: the previous row's animation, icon
								// and background are reset before the new one starts. This relies
								// on the saved fields set at the end of an earlier click.
								isPlayer = true;
								stopVoicePlay(RecordAdapter.this.aAnimationDrawable);
								imageView
										.setBackgroundResource(R.drawable.voice_playing_3);
								if (mPlayer != null && mPlayer.isPlaying()) {
									mPlayer.stop();
									layout.setBackgroundResource(R.drawable.bg_green);
								}
								holder.voiceLayout
										.setBackgroundResource(R.drawable.bg_green_durk);
								Logger.e(
										"*************",
										"张三播放路径："
												+ object.sound.url);
								new Thread(new Runnable() {
										public void run() {
											final MediaPlayer player = new MediaPlayer();
											boolean prepared = false;
											try {
												player.setDataSource(object.sound.url);
												player.prepare();
												prepared = true;
											} catch (IOException e) {
												e.printStackTrace();
											}
											final boolean ok = prepared;
											// 切回主线程更新动画播放状态
											handler.post(new Runnable() {

												public void run() {
													if (!startPreparedPlayer(player, ok, aAnimationDrawable,
															voiceAudioView, holder.voiceLayout)) {
														return;
													}
													// 开始播放动画
													startVoicePlay(aAnimationDrawable);
													// 歌曲监听
													mPlayer.setOnCompletionListener(new OnCompletionListener() {

														public void onCompletion(
																MediaPlayer mp) {
															isPlayer = false;
															stopVoicePlay(aAnimationDrawable);
															voiceAudioView
																	.setBackgroundResource(R.drawable.voice_playing_3);
															holder.voiceLayout
																	.setBackgroundResource(R.drawable.bg_green);
														}
													});
												}
											});

										}
									}) .start();
							}
							// Saved after every click so the next click can tell whether it
							// targets the same clip.
							RecordAdapter.this.url = object.sound.url;
							RecordAdapter.this.layout = holder.voiceLayout;
							RecordAdapter.this.aAnimationDrawable = aAnimationDrawable;
							RecordAdapter.this.imageView = voiceAudioView;
						}
					});
				}

				// 判断评论集合
				if (object.commentList != null && object.commentList.size() != 0) {
					holder.replyLayout.setVisibility(View.VISIBLE);
					// Comment rows are added by hand, so old children from a recycled view must be
					// cleared first.
					if(holder.replyListView.getChildCount() > 0){
						holder.replyListView.removeAllViews();
					}
					int count = object.commentList.size();
					int maxCount;

					// 是否展开
					if (count > 5) {
						maxCount = 5;
						holder.replyShowLayout.setVisibility(View.VISIBLE);
						holder.replyShowLayout.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								Intent i = new Intent(mActivity,
										RecordDetailActivity.class);
								i.putExtra(RecordObject.class.getName(), object);
								i.putExtra("position", position+"");
								mActivity.startActivity(i);
							}
						});
					} else {
						maxCount = count;
						holder.replyShowLayout.setVisibility(View.GONE);
					}

					for (int i = 0; i < maxCount; i++) {
						// getItem here is the comment row builder defined below, not an adapter
						// lookup.
						addItem(holder.replyListView, getItem(
								object.commentList.get(i), object.id+"", position));
					}
				} else {
					holder.replyLayout.setVisibility(View.GONE);
					holder.replyShowLayout.setVisibility(View.GONE);
				}

				holder.detailLayout.setOnClickListener(new OnClickListener() {
					//点击整个记录，跳转到详情页面
					public void onClick(View v) {
						Intent i = new Intent(mActivity, RecordDetailActivity.class);
						i.putExtra(RecordObject.class.getName(), object);
						i.putExtra("position", position+"");
						i.putExtra("BUSS_DETAIL", baseInfo);
						mActivity.startActivity(i);
					}
				});
			}
		}

	}

	final void showPopMethod(PopupWindow window, View v,ViewHolder holder) {

		 Dip converter = new Dip(mContext.getResources());
		 // Offsets are multiples of ITEM_HEIGHT. At density 2.0 it is 20, so the else branch
		 // shifts the popup 280 px left and 60 px up.
		 ITEM_HEIGHT = (int) (10 * converter.density); 
		// showAsDropDown with a gravity argument exists only from API 19. Older versions place the
		// popup at absolute coordinates from locateView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

	        if (ITEM_HEIGHT > 30) {

	            // 4.4版本以上处理

	        	window.showAsDropDown(holder.replyButton, -(ITEM_HEIGHT*18),-(ITEM_HEIGHT*3) , Gravity.RIGHT|Gravity.TOP);

	        } else if (ITEM_HEIGHT > 20) {

	            // 抬高

	            window.showAsDropDown(holder.replyButton, -(ITEM_HEIGHT*16),-(ITEM_HEIGHT*3) , Gravity.RIGHT|Gravity.TOP);

	        } else {

	            // 抬高

	            window.showAsDropDown(holder.replyButton, -(ITEM_HEIGHT*14),-(ITEM_HEIGHT*3) , Gravity.RIGHT|Gravity.TOP);

	        }

		} else {

		    // 获取需要在其上方显示的控件的位置信息

			window.showAtLocation(v, Gravity.TOP|Gravity.LEFT, locateView(holder.replyButton).left, locateView(holder.replyButton).top);

		}

	}

	final void deletePinglunMethod(final int position,final RecordObject object) {
		iAlertDialog.showAlertDialog(
				mActivity,
				mActivity.getResources().getString(R.string.hintTitle),
				mActivity.getResources().getString(R.string.yesOrNoDel),
				mActivity.getResources().getString(R.string.delString),
				mActivity.getResources().getString(R.string.cancel),
				new OnClickYesListener() {

					@Override
					public void onClickYes() {
						recordService.deleteRecord(
								new YYCallback<Boolean>() {
									@Override
									public void invoke(Boolean result,
											Throwable throwable,
											String errMsg) {

										// A null result means failure and shows errMsg only if it
										// is non-empty. A false result shows nothing.
										if (result == null) {
											if (!TextUtils.isEmpty(errMsg)) {
												Toast.showToast(mActivity,
														errMsg);
											}
										} else {
											if (result) {
												Toast.showToast(mActivity,mActivity.getString(R.string.delete_success));
												// Removes by the position captured at bind time. If
												// the list changed in the meantime, a different item
												// may be removed.
												mDatas.remove(position);
												notifyDataSetChanged();
											}
										}

									}
								}, String.valueOf(object.id));
					}
				}, new OnClickNoListener() {

					@Override
					public void onClickNo() {
						iAlertDialog.dismissDialog();
					}
				}, true);
	}

	@Override
	protected ViewHolder getViewHolder(View convertView, int i) {
		return new ViewHolder(convertView);
	}

	private void addItem(LinearLayout view, View item) {
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				-1, -2);
		view.addView(item, layoutParams);
	}

	final void sendReplyMethod(String recordId, Comment c, int position) {
		// Broadcast with action "Reply". A receiver elsewhere opens the reply input. The position
		// extra is an int here, while the detail-page intents use a String.
		Intent i2 = new Intent("Reply");
		i2.putExtra("recordId", recordId);
		i2.putExtra(Comment.class.getName(), c);
		i2.putExtra("position", position);

		BaseApplication.getInstance().sendBroadcast(i2);
	}

	final void deleteReplyMethod(final Comment c, final int position) {
		iAlertDialog.showAlertDialog(mActivity, "提示", "确定删除评论吗？", "删除", "取消",
				new OnClickYesListener() {

					@Override
					public void onClickYes() {

						// Comments with commentId 0 cannot be deleted on the server, so confirming
						// does nothing.
						if (c.commentId != 0) {
							recordService.deleteRecordReply(
									new YYCallback<Boolean>() {
										@Override
										public void invoke(Boolean result,
												Throwable throwable,
												String errMsg) {

											if (errMsg != null) {
												Toast.showToast(mActivity,errMsg);
											} else {
												// Unboxes result, so a null result together with a
												// null errMsg throws.
												if (result) {
													Toast.showToast(mActivity,"删除成功");
													RecordObject data = (RecordObject) mDatas
															.get(position);
													List<Comment> commentList = data.commentList;
													for (int i = 0; i < commentList.size(); i++) {
														Comment comment = commentList.get(i);
														if (c.commentId == comment.commentId) {
															commentList.remove(i);
															break;
														}
													}

													notifyDataSetChanged();
												}
											}

										}
									}, String.valueOf(c.commentId));
						}

					}
				}, new OnClickNoListener() {

					@Override
					public void onClickNo() {
						iAlertDialog.dismissDialog();
					}
				}, true);
	}

	private PopupWindow initPopupWindow(final int position, final RecordObject object) {
		View layout = LayoutInflater.from(mActivity).inflate(
				R.layout.menu_record_pop, null);

		final TextView would_applause = (TextView) layout.findViewById(R.id.tv_guzhang);
		final TextView would_comment = (TextView) layout.findViewById(R.id.tv_pinglun);

		final PopupWindow window = new PopupWindow(layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				true);
		
		window.setTouchable(true);
		window.setOutsideTouchable(true);

		// A background drawable, even an empty one, lets outside touches dismiss the popup on
		// older API levels.
		window.setBackgroundDrawable(new BitmapDrawable(mActivity
				.getResources(), (Bitmap) null));

		// 判断鼓掌
		List<Like> list = object.likeList;
		if (list != null && list.size() != 0) {

			boolean flag = false;

			for (Like like : list) {
				// Compares the like id with getUserId. When the like is saved below, its id comes
				// from getMuId, so the two must match for the highlight to work.
				if (like.id == Preferences.getInstance(mActivity).getUserId()) {
					flag = true;

					break;
				}
			}
			if (flag) {
				
				Drawable nav_up=mActivity.getResources().getDrawable(R.drawable.btn_img_11_d);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				would_applause.setCompoundDrawables(nav_up, null, null, null);
				would_applause.setTextColor(mActivity.getResources().getColor(R.color.common_green));
			}
		}
		
		would_applause.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				type = 0;
				Log.e("zhangsan", "点击了鼓掌");

				List<Like> list = object.likeList;
				if (list != null && list.size() != 0) {
					for (Like like : list) {
						if (like.id == Preferences.getInstance(mActivity)
								.getUserId()) {
							type = 1;// 取消鼓掌

							break;
						}
					}

				} else {
					type = 0;// 鼓掌
				}

				// The applause animation plays only when adding. Cancelling goes straight to the
				// service call.
				if (type == 0) {
					pic_applaud.setVisibility(View.VISIBLE);
					pic_applaud
							.setBackgroundResource(R.drawable.pic_applaud_dra);
					// 获取动画
					final AnimationDrawable animationDrawable = (AnimationDrawable) pic_applaud
							.getBackground();

					CommonUtils.playVoice(mActivity, R.raw.guzhang);
					// 设置非静止
					animationDrawable.setOneShot(false);
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
					}
					animationDrawable.start();
					// 设置大概一个动画时长消失
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (animationDrawable.isRunning()) {
								animationDrawable.stop();
								pic_applaud.setVisibility(View.GONE);
							}
						}
					}, 1400);
				}

				final int mode = type;
				recordService.saveLike(new YYCallback<Boolean>() {

					public void invoke(Boolean result, Throwable throwable,
							String errMsg) {

						if (window != null && window.isShowing()) {
							window.dismiss();
						}

						if (errMsg != null) {
							Toast.showToast(mActivity, errMsg);
						} else {
							if (result) {
								// 数据更新

								Like like = new Like();
								Preferences.getInstance(mActivity)
										.getDefaultUser();
								like.avatar = Preferences.getInstance(mActivity)
										.getUserAvatar();
								like.name = Preferences.getInstance(mActivity)
										.getUserInfo(mActivity).uname;

								// parseInt throws if getMuId is not a decimal integer string.
								like.id = Integer.parseInt(Preferences
										.getInstance(mActivity).getMuId());
								android.os.Message msg = handler2
										.obtainMessage();
								msg.what = 0;
								msg.arg1 = position;
								msg.obj = like;
								msg.arg2 = mode;

								handler2.sendMessage(msg);

							} else {
								android.os.Message msg = handler2
										.obtainMessage();
								msg.what = 1;
								handler2.sendMessage(msg);
							}
						}

					}
				}, String.valueOf(object.id), type);

			}
		});

		would_comment.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.e("zhangsan", "点击了评论");
				if (window != null && window.isShowing()) {
					window.dismiss();
				}
				Intent i2 = new Intent("Reply");
				i2.putExtra("recordId", String.valueOf(object.id));
				i2.putExtra("position", position);
				BaseApplication.getInstance().sendBroadcast(i2);
			}
		});

		return window;
	}

	public static Rect locateView(View v) {

		int location[] = new int[2];

		Rect loc = null;

		try {

			v.getLocationOnScreen(location);

		} catch (NullPointerException npe) {

			return loc;

		}

		loc = new Rect();

		// The rectangle is shifted left by 8 widths of the anchor so the popup opens to the left
		// of it. A 40 px wide button at x 600 gives left 280.
		loc.left = location[0]-8*v.getWidth();// 向左偏移8倍控件宽度

		loc.top = location[1];

		loc.right = loc.left + v.getWidth();

		loc.bottom = loc.top + v.getHeight();

		return loc;
	}

	public class ViewHolder extends CKBaseAdapter.ViewHolder {

		@Bind(R.id.record_title_layout)
		RelativeLayout recordTitleLayout;
		@Bind(R.id.record_item_avatar)
		CircleImageView avatarCircleImageView;
		@Bind(R.id.record_item_name)
		TextView nameTextView;
		@Bind(R.id.record_item_date)
		TextView dateTextView;
		@Bind(R.id.record_item_delete)
		TextView deleteTextView;
		@Bind(R.id.record_item_title_layout)
		RelativeLayout titleLayout;
		@Bind(R.id.record_item_layout)
		LinearLayout detailLayout;
		@Bind(R.id.record_item_title)
		TextView titleTextView;
		@Bind(R.id.address_img)
		ImageView address_img;
		@Bind(R.id.address_detail_layout)
		RelativeLayout addressLayout;
		@Bind(R.id.record_item_address)
		TextView addressTextView;
		@Bind(R.id.record_item_reply_button)
		TextView replyButton;
		@Bind(R.id.record_item_applause_layout)
		LinearLayout applauseLayout;
		@Bind(R.id.record_item_applause)
		TextView applauseTextView;
		@Bind(R.id.record_item_reply_layout)
		LinearLayout replyLayout;
		@Bind(R.id.record_item_reply_list)
		LinearLayout replyListView;
		// 来自...
		@Bind(R.id.from_layout)
		LinearLayout fromLayout;
		@Bind(R.id.record_from)
		TextView recordFrom;
		// 记录内容
		@Bind(R.id.record_content)
		CollapsibleTextView contentText;
		// 图片
		@Bind(R.id.record_pic_layout)
		LinearLayout picLayout;
		// 录音
		@Bind(R.id.record_voice_layout)
		LinearLayout voiceLayout;
		@Bind(R.id.reply_show_layout)
		LinearLayout replyShowLayout;

		public ViewHolder(View v) {
			super(v);
		}

	}

	/**
	 * A single player is shared by all rows, so only one clip plays at a time. Each new play
	 * releases the previous instance when it replaces it.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	boolean isPlayer = false;
	Handler handler = new Handler();
	private int activityType;

	final AnimationDrawable showVoicePlay(ImageView imageView) {
		// 设置播放时显示的动画
		imageView.setBackgroundResource(R.drawable.voice_play_dra);
		// 设置动画
		final AnimationDrawable aAnimationDrawable = (AnimationDrawable) imageView
				.getBackground();
		aAnimationDrawable.setOneShot(false); // 设置为非静止
		return aAnimationDrawable;
	}

	final void startVoicePlay(AnimationDrawable aAnimationDrawable) {
		if (aAnimationDrawable.isRunning()) {
			aAnimationDrawable.stop();
		}
		aAnimationDrawable.start();
	}

	final void stopVoicePlay(AnimationDrawable aAnimationDrawable) {
		if (aAnimationDrawable.isRunning()) {
			aAnimationDrawable.stop();
		}
	}

	// Runs on the main thread. Starts a prepared player if its click is still the latest one;
	// otherwise releases it, and resets the row when preparing failed.
	private boolean startPreparedPlayer(MediaPlayer player, boolean prepared,
			AnimationDrawable animation, ImageView icon, LinearLayout row) {
		if (!prepared || animation != this.aAnimationDrawable) {
			player.release();
			if (animation == this.aAnimationDrawable) {
				isPlayer = false;
				icon.setBackgroundResource(R.drawable.voice_playing_3);
				row.setBackgroundResource(R.drawable.bg_green);
			}
			return false;
		}
		mPlayer.release();
		mPlayer = player;
		mPlayer.start();
		return true;
	}
	
	/**
	 * Stops only when playing, so a prepared but paused player is left as is. Callers can use this
	 * to silence audio when the screen goes away.
	 */
	public void stopPlayer(){
		
		if(mPlayer!=null && mPlayer.isPlaying()){
			mPlayer.stop();
		}
		
	}

	@Override
	public void onSpanClick(From source) {
		if(source != null){
			// ObjType 1 is a customer, 2 a contact and 4 a business. Other values are ignored. The
			// contact id is passed in its raw type, the others as strings.
			switch (source.ObjType) {
			case 1:
				Intent customerIntent = new Intent(mContext, NewCustomerDetailActivity.class);
				customerIntent.putExtra("customerId", String.valueOf(source.ObjID));
				mContext.startActivity(customerIntent);
				break;
			case 2:
				Intent contactIntent = new Intent(mContext, ContactDetailActivity.class);
				contactIntent.putExtra("contactId", source.ObjID);
				mContext.startActivity(contactIntent);
				break;
			case 4:
				Intent businessIntent = new Intent(mContext, BusinessDetailActivity.class);
				businessIntent.putExtra("key_business_id", String.valueOf(source.ObjID));
				mContext.startActivity(businessIntent);
				break;
			}
		}
		
	}

	/**
	 * 回复列表样式
	 */
	public View getItem(final Comment c, final String recordId,
			final int position) {
		View layoutItem = mLayoutInflater.inflate(R.layout.reply_list_item, null);
		TextView tv_replySender = (TextView) layoutItem.findViewById(R.id.reply_item_sender);
		
		tv_replySender.setTextSize(13);
		tv_replySender.setTextColor(mActivity.getResources().getColor(R.color.color231815));
		if (c != null) {
			tv_replySender.setText(new RecordUtils().getClickableSpan(mActivity, c));
			tv_replySender.setMovementMethod(LinkMovementMethod.getInstance());
		}

		tv_replySender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// canDel 0 makes a tap open a reply. Any other value offers deletion instead. If c
				// is null, this throws.
				if (c.canDel == 0) {
					Log.e("record ", "点击了回复");
					if(baseInfo != null){
						if(baseInfo.Status == 3 || baseInfo.Status == 2){
							Toast.showToast(mContext, R.string.bussStatus);
						}else{
							sendReplyMethod(recordId, c, position);
						}
					}else{
						sendReplyMethod(recordId, c, position);
					}
				} else {
					Log.e("record ", "点击了删除评论");
					if(baseInfo != null){
						if(baseInfo.Status == 3 || baseInfo.Status == 2){
							Toast.showToast(mContext, R.string.bussStatus);
						}else{
							deleteReplyMethod(c, position);
						}
					}else{
						deleteReplyMethod(c, position);
					}
				}
			}
		});

		return layoutItem;
	}

	public ArrayList<Object> getListData() {
		// The cast assumes the list given to the constructor is still stored unchanged as an
		// ArrayList.
		return (ArrayList<Object>) mDatas;
	}
}
