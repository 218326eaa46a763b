package com.selrivo.youpu.feed;




import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.attachment.MoreOptionClickListener;
import com.selrivo.youpu.chat.HotTopicSelectActivity;
import com.selrivo.youpu.chat.VoicePanelListener;
import com.selrivo.youpu.contacts.ContactsGroupActivity;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.AnnounceData;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.QunzuData;
import com.selrivo.youpu.data.SubjectData;
import com.selrivo.youpu.feed.ExpressPagerAdapter.OnExpressionSelectListener;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.task.SendMsgThread;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.ContentWithAttachmentView;
import com.selrivo.youpu.view.ContentWithAttachmentView.OnContentChangeWatcher;
import com.selrivo.youpu.view.ExpressContainerView;
import com.galnovex.cysatec.base.esn.view.MoreOptionContainerView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.VoicePanelView;
import com.selrivo.youpu.vo.FvExtData;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.base.esn.vo.RedPacketInfo;
import com.galnovex.cysatec.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class FeedOperateActivity extends MFragmentActivity2 implements OnClickListener, OnExpressionSelectListener,
		OnTaskListener, OnContentChangeWatcher {

	private static final String TAG = FeedOperateActivity.class.getSimpleName();

	private static final int SELECT_REQUSET_CODE = 4369;
	public static final int CAPTURE_REQUEST_CODE = 4370;
	private static final int TOPIC_SELECT_CODE = 4371;
	private static final int CONTACT_AT_SELECT_CODE = 4372;
	private static final int QUNZU_SELECT_CODE = 4373;
	private static final int REQUEST_CODE_IMAGEVIEWER_EDIT = 4374;
	private static final int REQUEST_CODE_MAP = 4375;

	public static final String KEY_VIEW_MODE = "KEY_VIEW_MODE";
	public static final int FEED_MODE_CREATE = 1;// 创建发言
	public static final int FEED_MODE_SHARE = 2;// feed 转发
	public static final int FEED_MODE_REPLY = 3;// feed回复
	public static final int FEED_MODE_ANNOUNCE_REPLY = 4;// 公告回复
	public static final int FEED_MODE_MEMAIL_REPLY = 5;// 工作台评论
	public static final int FEED_MODE_MEMAIL_COMMENT = 6;// 工作台回复
	public static final int FEED_MODE_MEMAIL_ADDTO = 7;// 工作台追加
	public static final int FEED_MODE_TOUTIAO_SHARE = 8;// 头条分享
	public static final int FEED_MODE_REDPACKET_SHARE = 9;// 红包炫耀
	public static final int FEED_MODE_REDPACKET_REPLYE = 10;// 红包留言
	public static final String KEY_SHARE_INFO = "KEY_SHARE_INFO";
	public static final String EXTRA_TOPIC_TITLE = "extra_topic_title";
	public static final String EXTRA_GROUP_INFO = "group_info";
	public static final String EXTRA_RID = "rid";

	public static final int SCRM_FEED = 0;// scrm 客户转发

	private AnnounceData mAnnounce;

	private int mMode = FEED_MODE_CREATE;

	private int rId; // 回复单条回复的id

	private ContentWithAttachmentView contentWithAttachmentView;
	private Context mContext;

	MAsyncTask task;

	private BDLocation mLocation;
	private String addrstr;
	private TextView mTextGpsInfo;

	private FeedData mFeed;

	ExpressContainerView mExpressLinearLayout;

	private MoreOptionContainerView attachmentContainer;
	private MoreOptionClickListener attachmentClickListener;

	private List<Integer> mAtMemberIds;

	private List<String> mTopics;

	private String topicTitle;

	private SharedPreferences drafg;

	private NavBar navBar;

	private TextView mSelectedGroupTv;

	private boolean groupInfoChangable = true;

	boolean hasQunzus;

	private SubjectData mSelectedGroupInfo = null;

	private VoicePanelView voicePanleView;

	private View tvTopic;

	private View llLocation;

	private VoicePanelListener mVoiceListener;

	String mid;

	private RedPacketInfo redPacketInfo;

	private String customId;

	private int objType;

	// 分享和回复头条的参数
	private String[] toutiaoInfo;

	/**
	 * Callers choose the screen through KEY_VIEW_MODE in extras and get the outcome back in
	 * onActivityResult under the given request code.
	 */
	public static void startNewInstanceForResult(Activity activity, Bundle extras, int request) {
		Intent intent = new Intent(activity, FeedOperateActivity.class);
		intent.putExtras(extras);
		activity.startActivityForResult(intent, request);
	}

	/**
	 * 读取启动参数并请求群组列表
	 */
	@Override
	protected void init(Bundle savedInstanceState) {

		setContentView(R.layout.activity_feed_operator);
		mContext = this;
		// The handler is created before the group request so that the voice panel listener built
		// in initViews gets a live handler.
		handler = new VoiceHandler(this);
		drafg = this.getSharedPreferences("addmemail", Activity.MODE_PRIVATE);
		// A missing mode falls back to 1, the same as FEED_MODE_CREATE.
		mMode = getIntent().getIntExtra(KEY_VIEW_MODE, 1);
		customId = getIntent().getStringExtra("custom_id");
		objType = getIntent().getIntExtra("objType", -1);
		// -1 means no single reply is targeted; the send step adds "rid" only when this differs
		// from -1.
		rId = getIntent().getIntExtra(EXTRA_RID, -1);

		// Each mode reads KEY_SHARE_INFO as a different type: a JSON string, a plain id, or a
		// string array. The extra must match the mode the caller set.
		try {
			if (mMode == FEED_MODE_ANNOUNCE_REPLY) {
				mAnnounce = new AnnounceData(getIntent().getStringExtra(KEY_SHARE_INFO));
			}
			if (mMode == FEED_MODE_MEMAIL_ADDTO) {
				mid = getIntent().getStringExtra(KEY_SHARE_INFO);
			} else if (mMode == FEED_MODE_MEMAIL_COMMENT || mMode == FEED_MODE_MEMAIL_REPLY) {
				mid = (String) getIntent().getStringExtra(KEY_SHARE_INFO);
			} else if (mMode == FEED_MODE_REPLY || mMode == FEED_MODE_SHARE) {
				mFeed = new FeedData(getIntent().getStringExtra(KEY_SHARE_INFO));
			} else if (mMode == FEED_MODE_CREATE) {// 发言
				// A preset group locks the group selector later in initViews, because
				// groupInfoChangable is cleared.
				String qzData = getIntent().getStringExtra(EXTRA_GROUP_INFO);
				topicTitle = getIntent().getStringExtra(EXTRA_TOPIC_TITLE);
				if (qzData != null) {
					mSelectedGroupInfo = new QunzuData(getIntent().getStringExtra(EXTRA_GROUP_INFO));
				}
				// A topic passed in becomes the first topic. Its presence also stops the saved
				// draft from being restored.
				if (!TextUtils.isEmpty(topicTitle)) {
					if (mTopics == null) {
						mTopics = new ArrayList<String>();
					}
					mTopics.add(topicTitle);
				}
			} else if (mMode == FEED_MODE_TOUTIAO_SHARE) {// 头条分享
				findViewById(R.id.org_feed_info).setVisibility(View.VISIBLE);
				toutiaoInfo = (String[]) getIntent().getStringArrayExtra(KEY_SHARE_INFO);
			} else if (mMode == FEED_MODE_REDPACKET_SHARE) {// 红包炫耀
				findViewById(R.id.org_feed_info).setVisibility(View.VISIBLE);
				String redPacketJson = getIntent().getStringExtra(KEY_SHARE_INFO);
				if (!TextUtils.isEmpty(redPacketJson)) {
					redPacketInfo = GsonUtils.toObject(redPacketJson, RedPacketInfo.class);
				}
			} else if (mMode == FEED_MODE_REDPACKET_REPLYE) {// 红包留言
				String redPacketJson = getIntent().getStringExtra(KEY_SHARE_INFO);
				if (!TextUtils.isEmpty(redPacketJson)) {
					redPacketInfo = GsonUtils.toObject(redPacketJson, RedPacketInfo.class);
				}
			}
		} catch (JSONException e) {
		}
		// The views are wired only after the group list reply arrives, in requestQunzus.
		requestQunzus(0);
	}

	/**
	 * Loads the groups of the current space and then builds the views. If the reply is not a JSON
	 * array, the views are still built with no groups.
	 */
	private void requestQunzus(int length) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
		paramMap.put("page", String.valueOf(Integer.MAX_VALUE));
		paramMap.put("my", "1");
		// This second put replaces the earlier "page" value. For length 0, ceil(0f / MAX_VALUE) is
		// 0.0, so the value sent is "1".
		paramMap.put("page", String.valueOf((int) Math.ceil((float) length / Integer.MAX_VALUE) + 1));
		MAsyncTask.invokeApi(InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_GROUP_LIST_IN_QZ, paramMap,
				new OnTaskListener() {

					@Override
					public void onPreExecute(TaskMessage taskMsg, RequestInterface action) {
					}

					@Override
					public void onPostExecute(TaskMessage taskMsg, RequestInterface action, String result) {
						try {
							List<QunzuData> list = new ArrayList<QunzuData>();
							JSONArray json = new JSONArray(result);
							for (int i = 0; i < json.length(); i++) {
								JSONObject temp = json.optJSONObject(i);
								QunzuData item = new QunzuData(temp);
								list.add(item);
							}
							// hasQunzus decides whether tapping the group selector opens the
							// picker or shows the "no team" toast.
							if (list != null && list.size() > 0) {
								hasQunzus = true;
							}
							initViews();
						} catch (JSONException e) {
							initViews();
						}
					}
				});
	}

	/**
	 * Builds the shared controls first, then applies the per-mode visibility, titles and prefilled
	 * content. Later mode branches override the generic visibility set above them.
	 */
	final void initViews() {

		navBar = (NavBar) findViewById(R.id.nav_bar);
		llLocation = (View) findViewById(R.id.ll_location);
		navBar.setOnClickListener(this);
		if (mMode == FEED_MODE_MEMAIL_COMMENT || mMode == FEED_MODE_MEMAIL_REPLY || mMode == FEED_MODE_MEMAIL_ADDTO) {
			navBar.setBackgroundColor(getResources().getColor(R.color.nav_bg_memail));
		} else if (mMode == FEED_MODE_REDPACKET_REPLYE || mMode == FEED_MODE_REDPACKET_SHARE) {
			navBar.setBackgroundColor(getResources().getColor(R.color.redpacket_bg));
		}
		contentWithAttachmentView = (ContentWithAttachmentView) findViewById(R.id.content_with_attachment);
		contentWithAttachmentView.setOnContentChangeWatcher(this);
		if (pendingRestoreState != null) {
			Bundle state = pendingRestoreState;
			pendingRestoreState = null;
			contentWithAttachmentView.addAttachment(state.getStringArray("images"), 7);
			String restoredPhotoPath = state.getString("photo_path");
			if (restoredPhotoPath != null) {
				contentWithAttachmentView.addAttachment(restoredPhotoPath, 7);
			}
		}

		contentWithAttachmentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mExpressLinearLayout.setVisibility(View.GONE);
			}
		});
		// The first topic is written into the editor as "#title# ", the same form used for topics
		// picked later.
		if (mTopics != null && mTopics.size() > 0) {
			// 自动插入头部
			contentWithAttachmentView.insertTextInEditor("#" + mTopics.get(0) + "# ");
		}
		mTextGpsInfo = (TextView) findViewById(R.id.position);
		mTextGpsInfo.setOnClickListener(this);

		mSelectedGroupTv = (TextView) findViewById(R.id.selected_group);
		mSelectedGroupTv.setOnClickListener(this);

		// A group fixed by the caller cannot be changed or cleared from the selector.
		if (mSelectedGroupInfo != null) {
			groupInfoChangable = false;
			mSelectedGroupTv.setText(mSelectedGroupInfo.getName());
		}

		voicePanleView = (VoicePanelView) findViewById(R.id.voice_panel);
		mVoiceListener = new VoicePanelListener(voicePanleView, this, handler);
		voicePanleView.setClickListener(mVoiceListener);
		findViewById(R.id.at).setOnClickListener(this);
		tvTopic = (View) findViewById(R.id.topic);
		tvTopic.setOnClickListener(this);
		if (mMode != FEED_MODE_ANNOUNCE_REPLY) {
			tvTopic.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.expression).setOnClickListener(this);
		findViewById(R.id.voice).setOnClickListener(this);
		mExpressLinearLayout = (ExpressContainerView) findViewById(R.id.express_lt);
		mExpressLinearLayout.setOnExpressionSelectListener(this);

		findViewById(R.id.attachment).setOnClickListener(this);
		attachmentContainer = (MoreOptionContainerView) findViewById(R.id.more_option_container);
		// The attachment click listener takes its option mode from the container view. Camera
		// results later read its mCurrentPhotoPath.
		int mode = attachmentContainer.getOptionMode();
		attachmentClickListener = new MoreOptionClickListener(this, mode);
		attachmentContainer.setOnMoreOptionClickListener(attachmentClickListener);

		if (mMode == FEED_MODE_SHARE) {
			findViewById(R.id.voice).setVisibility(View.GONE);
		} else {
			findViewById(R.id.voice).setVisibility(View.VISIBLE);
		}

		if (mMode == FEED_MODE_CREATE) {
			llLocation.setVisibility(View.VISIBLE);
			mTextGpsInfo.setVisibility(View.VISIBLE);
			mSelectedGroupTv.setVisibility(View.VISIBLE);
			// The draft is restored only in create mode, and only when no topic was passed in. It
			// is saved when leaving by the left nav button.
			String drafts = drafg.getString("feedadd", "");
			if (!TextUtils.isEmpty(drafts) && TextUtils.isEmpty(topicTitle)) {
				try {
					JSONObject drafjson = new JSONObject(drafts);
					contentWithAttachmentView.setContent(drafjson.optString("content"));
					if (!TextUtils.isEmpty(drafjson.optString("mSelectedGroupInfo"))) {
						String qzData1 = drafjson.optString("mSelectedGroupInfo");
						mSelectedGroupInfo = new QunzuData(qzData1);
						if (mSelectedGroupInfo != null) {
							groupInfoChangable = false;
							mSelectedGroupTv.setText(mSelectedGroupInfo.getName());
						}
					}
					// optString never returns null, so this branch is always entered. A missing
					// location gives an empty string to GsonUtils.
					if (drafjson.optString("mLocation") != null) {
						mLocation = GsonUtils.toObject(drafjson.optString("mLocation"), BDLocation.class);
						if (mLocation != null) {
							mTextGpsInfo.setText(mLocation.getAddrStr());
						}
					}

					if (!TextUtils.isEmpty(drafjson.optString("attachments"))) {
						// The anonymous subclass captures the generic type List<MemailFile> so
						// Gson can rebuild the saved attachment list.
						List<MemailFile> attachments = GsonUtils.toObject(drafjson.optString("attachments"),
								new TypeToken<List<MemailFile>>() {
								}.getType());
						if (attachments != null && attachments.size() > 0) {
							contentWithAttachmentView.addAttachment(attachments);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			navBar.setTitle(getString(R.string.speech));

		} else if (mMode == FEED_MODE_SHARE) {
			llLocation.setVisibility(View.VISIBLE);
			findViewById(R.id.org_feed_info).setVisibility(View.VISIBLE);
			findViewById(R.id.voice).setVisibility(View.GONE);
			ImageView smallAvatar = (ImageView) findViewById(R.id.avatar);
			TextView nameTv = (TextView) findViewById(R.id.user_name);
			nameTv.setText(mFeed.getUserName());
			TextView orgContentTv = (TextView) findViewById(R.id.org_content);
			if (TextUtils.isEmpty(mFeed.getHeadLineContent())) {
				orgContentTv.setText(ContentParser.getInstance().parsorContent(mFeed.getContent(), this, true, null,
						null, null));
			} else {
				orgContentTv.setText(mFeed.getHeadLineContent());
			}
			navBar.setTitle(getString(R.string.share));

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.VISIBLE);
			findViewById(R.id.attachment).setVisibility(View.GONE);

			// The avatar uses the first entry of getUserAvatars, so that array must not be empty.
			if (mFeed != null) {
				ImageLoader.getInstance().displayImage(mFeed.getUserAvatars()[0], smallAvatar);

				// When the feed is itself a share of another feed, the editor is prefilled with
				// "//@muid@@name content" so the earlier share text is kept in the chain.
				if (mFeed.getSFeed() != null && mFeed.getSFeed().getId() > 0) {
					StringBuilder content = new StringBuilder("//@");
					content.append(mFeed.getMuid()).append("@@").append(mFeed.getUserName()).append(" ")
							.append(mFeed.getContent());
					CharSequence parsorContent = ContentParser.getInstance().parsorContent(content.toString(), this,
							true, null, null, null);
					contentWithAttachmentView.setContent(parsorContent);
				}
			}
			if (!TextUtils.isEmpty(mFeed.getGname())) {
				mSelectedGroupTv.setText(mFeed.getGname());
			}

		} else if (mMode == FEED_MODE_REPLY) {
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			contentWithAttachmentView.setHint("写评论...");
			ImageView smallAvatar = (ImageView) findViewById(R.id.avatar);
			navBar.setTitle(getString(R.string.app_announc_reply));

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.GONE);

			if (mFeed != null) {
				ImageLoader.getInstance().displayImage(mFeed.getUserAvatars()[0], smallAvatar);
				TextView nameTv = (TextView) findViewById(R.id.user_name);
				nameTv.setText(mFeed.getUserName());
				TextView orgContentTv = (TextView) findViewById(R.id.org_content);
				orgContentTv.setText(ContentParser.getInstance().parsorContent(mFeed.getContent(), this, true, null,
						null, null));

			}
		} else if (mMode == FEED_MODE_ANNOUNCE_REPLY) {

			navBar.setTitle(getString(R.string.app_announc_reply));
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			tvTopic.setVisibility(View.GONE);

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.GONE);

		} else if (mMode == FEED_MODE_MEMAIL_REPLY) {

			navBar.setTitle(getString(R.string.reply));
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			tvTopic.setVisibility(View.GONE);
			ImageView smallAvatar = (ImageView) findViewById(R.id.avatar);
			navBar.setTitle(getString(R.string.reply));

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.GONE);
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
		} else if (mMode == FEED_MODE_MEMAIL_COMMENT) {

			navBar.setTitle(getString(R.string.app_announc_reply));
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			tvTopic.setVisibility(View.GONE);
			ImageView smallAvatar = (ImageView) findViewById(R.id.avatar);
			navBar.setTitle(getString(R.string.reply));

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.GONE);
		} else if (mMode == FEED_MODE_MEMAIL_ADDTO) {

			navBar.setTitle(getString(R.string.app_memail_addto));
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			findViewById(R.id.toolbar).setVisibility(View.GONE);
			tvTopic.setVisibility(View.GONE);

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.GONE);
		} else if (mMode == FEED_MODE_TOUTIAO_SHARE) {
			mSelectedGroupTv.setVisibility(View.VISIBLE);
			llLocation.setVisibility(View.VISIBLE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			findViewById(R.id.org_feed_info).setBackgroundDrawable(
					mContext.getResources().getDrawable(R.drawable.rect_stroke_bg));
			ImageView smallAvatar = (ImageView) findViewById(R.id.avatar);
			findViewById(R.id.at).setVisibility(View.GONE);
			tvTopic.setVisibility(View.GONE);
			findViewById(R.id.expression).setVisibility(View.GONE);
			findViewById(R.id.voice).setVisibility(View.GONE);
			// Expected array layout: 0 user name, 1 image URL, 2 content, 3 recomid, 4 classid.
			// The send step reads indexes 3 and 4 as well.
			if (toutiaoInfo == null || toutiaoInfo.length == 0) {
				return;
			}

			String user_name = toutiaoInfo[0];
			String imageUrl = toutiaoInfo[1];
			String contents = toutiaoInfo[2];
			String classId = toutiaoInfo[4];
			if (!TextUtils.isEmpty(user_name)) {
				TextView nameTv = (TextView) findViewById(R.id.user_name);
				nameTv.setLines(2);
				nameTv.setTextColor(mContext.getResources().getColor(R.color.color_black));
				nameTv.setTextSize(mContext.getResources().getDimension(R.dimen.font_small));
				nameTv.setText(user_name);
			}

			findViewById(R.id.org_content).setVisibility(View.GONE);
			mTextGpsInfo.setVisibility(View.GONE);
			findViewById(R.id.attachment).setVisibility(View.GONE);
			if (!TextUtils.isEmpty(imageUrl)) {
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.link_default).displayer(new SimpleBitmapDisplayer()).build();
				ImageLoader.getInstance().displayImage(imageUrl, smallAvatar, options);
			} else {
				smallAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.link_default));
			}
			contentWithAttachmentView.setHint("说说分享心得...");
			navBar.setTitle(getString(R.string.toutiao_share));
			navBar.setBackgroundColor(getResources().getColor(R.color.app_tou_tiao_bg));
		} else if (mMode == FEED_MODE_REDPACKET_SHARE) {
			llLocation.setVisibility(View.VISIBLE);
			mTextGpsInfo.setVisibility(View.VISIBLE);
			mSelectedGroupTv.setVisibility(View.VISIBLE);
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			navBar.setTitle(getString(R.string.share));
			// redPacketInfo must have been parsed in init, otherwise getAmount fails here.
			contentWithAttachmentView.setContent("//我收到了一个" + Util.formatAmount(redPacketInfo.getAmount()) + "元的红包，爽翻了，快来玩啊！");
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);

			navBar.setTitle("炫耀一下");
		} else if (mMode == FEED_MODE_REDPACKET_REPLYE) {
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			tvTopic.setVisibility(View.GONE);
			// Replies to a red packet are capped at 15 characters, with a visible counter.
			contentWithAttachmentView.setMaxLength(15);
			contentWithAttachmentView.showTextNumIndicator(true);

			mTextGpsInfo.setVisibility(View.GONE);
			mSelectedGroupTv.setVisibility(View.GONE);
			findViewById(R.id.org_feed_info).setVisibility(View.GONE);
			findViewById(R.id.attachment).setVisibility(View.GONE);
			findViewById(R.id.at).setVisibility(View.GONE);
			navBar.setTitle("留言");
		}
	}

	/**
	 * Restores attachments saved in onSaveInstanceState. Restored images and the pending camera
	 * photo are re-added with ext 7.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (contentWithAttachmentView == null) {
			pendingRestoreState = savedInstanceState;
			return;
		}
		String[] paths = savedInstanceState.getStringArray("images");
		contentWithAttachmentView.addAttachment(paths, 7);
		String photoPath = savedInstanceState.getString("photo_path");
		if (photoPath != null) {
			contentWithAttachmentView.addAttachment(photoPath, 7);
		}
	}

	/**
	 * The three bottom panels are mutually exclusive. Showing one hides the other two and the soft
	 * keyboard.
	 */
	void showSmileyPanel() {
		hideInputMethod();
		attachmentContainer.setVisibility(View.GONE);
		mExpressLinearLayout.setVisibility(View.VISIBLE);
		voicePanleView.setVisibility(View.GONE);
	}

	void showAttachmentPanel() {

		hideInputMethod();
		attachmentContainer.setVisibility(View.VISIBLE);
		mExpressLinearLayout.setVisibility(View.GONE);
		voicePanleView.setVisibility(View.GONE);
	}

	/**
	 * Toggles the voice panel. Opening it closes the other panels, but closing it leaves them as
	 * they were.
	 */
	private void showVoicePanel() {
		if (voicePanleView.getVisibility() == View.GONE) {
			voicePanleView.setVisibility(View.VISIBLE);
			attachmentContainer.setVisibility(View.GONE);
			mExpressLinearLayout.setVisibility(View.GONE);
		} else {
			voicePanleView.setVisibility(View.GONE);
		}

	}

	public void onAddVoice() {
		showVoicePanel();
	}

	private void hideInputMethod() {
		Util.hideInputMethod(FeedOperateActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.attachment:

			if (attachmentContainer.getVisibility() == View.VISIBLE) {
				attachmentContainer.setVisibility(View.GONE);
			} else {
				showAttachmentPanel();
			}
			break;
		case R.id.voice:
			showVoicePanel();
			break;

		case R.id.selected_group:
			// 选择群组
			if (hasQunzus) {
				if (mFeed != null && !mFeed.getGpub()) {
					Toast.makeText(this, "私密群组发言禁止转发到其它群组", Toast.LENGTH_SHORT).show();
				} else {
					if (groupInfoChangable) {
						if (mSelectedGroupInfo == null) {
							Intent appIntent = new Intent(this, ContactsGroupActivity.class);
							appIntent.putExtra("type", 1);
							appIntent.putExtra("model", 0);
							startActivityForResult(appIntent, QUNZU_SELECT_CODE);
						} else {
							mSelectedGroupTv.setText("发送范围");
							mSelectedGroupInfo = null;
						}

					}
				}
			} else {
				Toast.makeText(this, "当前企业空间无团队", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.at:
			processAt();
			break;
		case R.id.topic:
			processTopic();
			break;
		case R.id.expression:
			if (mExpressLinearLayout.getVisibility() == View.GONE) {
				showSmileyPanel();
			} else {
				mExpressLinearLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.nav_left_bt:

			// Only create mode keeps a draft. It stores content, location and attachments under
			// "feedadd" and is cleared after a successful send.
			if (mMode == FEED_MODE_CREATE) {
				SharedPreferences.Editor drafgEdit = drafg.edit();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("content", contentWithAttachmentView.getContent().toString());
				map.put("mLocation", mLocation);
				map.put("attachments", contentWithAttachmentView.getAttachments());
				String drafStr = GsonUtils.toJson(map);
				drafgEdit.putString("feedadd", drafStr);
				drafgEdit.commit();

			}
			hideInputMethod();
			onBackPressed();
			break;

		case R.id.tv_take_picture_id:// 照相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, CAPTURE_REQUEST_CODE);
			break;
		case R.id.tv_picker_picture_id:// 图库
			Intent intentSelect = new Intent(Intent.ACTION_GET_CONTENT);
			intentSelect.setType("image/*");
			startActivityForResult(Intent.createChooser(intentSelect, null), SELECT_REQUSET_CODE);
			break;

		case R.id.nav_right_tv:
			hideInputMethod();
			// A previous send still in flight is cancelled before a new request is built.
			if (task != null) {
				task.cancel(true);
			}

			String content = contentWithAttachmentView.getContent().toString();
			List<MemailFile> attachments = contentWithAttachmentView.getAttachments();
			// Empty text is still allowed for a share, and when attachments exist, using fixed
			// placeholder text. Otherwise the send is refused.
			if (TextUtils.isEmpty(content)) {
				if (mMode == FEED_MODE_SHARE) {
					content = "转发发言";
				} else if (attachments != null && attachments.size() > 0) {
					content = "分享附件";
				} else {
					MLog.showToast(mContext, "您还没有输入任何内容");
					return;
				}
			}

			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("qzid", String.valueOf(UserInfoManager.getInstance().getQzId())));
			paramsList.add(new BasicNameValuePair("content", content));

			// Ids of -1 come from a contact result without "result_id". They are left out, but
			// their comma stays: [5, -1, 7] gives "5,,7".
			if (mAtMemberIds != null && mAtMemberIds.size() > 0) {
				StringBuilder stringBuilder = new StringBuilder();
				Iterator<Integer> iterator = mAtMemberIds.iterator();
				while (iterator.hasNext()) {
					int next = iterator.next();
					if (next != -1) {
						stringBuilder.append(next);
					}
					if (iterator.hasNext()) {
						stringBuilder.append(",");
					}
				}
				paramsList.add(new BasicNameValuePair("users", stringBuilder.toString()));
			}

			if (mTopics != null && mTopics.size() > 0) {
				StringBuilder stringBuilder = new StringBuilder();
				Iterator<String> iterator = mTopics.iterator();
				while (iterator.hasNext()) {
					String next = iterator.next();
					stringBuilder.append(next);
					if (iterator.hasNext()) {
						stringBuilder.append(",");
					}
				}
			}

			// Ext 7 attachments are sent as "image" and every other ext as "file". createScrmFeed
			// later sends both as "file".
			for (int i = 0; i < attachments.size(); i++) {

				if (attachments.get(i).getExt() == 7) {
					paramsList.add(new BasicNameValuePair("image", attachments.get(i).getFilepath()));
				} else {
					paramsList.add(new BasicNameValuePair("file", attachments.get(i).getFilepath()));
				}
			}

			// "address" comes from addrstr, which is set only by a map result. A location restored
			// from a draft therefore sends a null address.
			if (mLocation != null) {
				paramsList.add(new BasicNameValuePair("lon", String.valueOf(mLocation.getLongitude())));
				paramsList.add(new BasicNameValuePair("lat", String.valueOf(mLocation.getLatitude())));
				paramsList.add(new BasicNameValuePair("address", addrstr));
			}

			if (mSelectedGroupInfo != null) {
				paramsList.add(new BasicNameValuePair("gid", String.valueOf(mSelectedGroupInfo.getId())));
			}

			paramsList.add(new BasicNameValuePair("access_token", UserInfoManager.getInstance().getAccessToken()));
			if (mMode == FEED_MODE_SHARE) {

				// A private feed always keeps its own group, and so does a share with no group
				// chosen. If a public feed also has a chosen group, "gid" was already added above.
				if (!mFeed.getGpub() || mSelectedGroupInfo == null) {
					paramsList.add(new BasicNameValuePair("gid", String.valueOf(mFeed.getGid())));
				}
				int fid = mFeed.getId();
				paramsList.add(new BasicNameValuePair("fid", String.valueOf(fid)));
				paramsList.add(new BasicNameValuePair("fromid", String.valueOf(mFeed.getSourceId())));
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_SHARE, this,
						paramsList.toArray(new NameValuePair[0]));

			} else if (mMode == FEED_MODE_CREATE) {

				// A custom_id extra sends the post to SCRM instead of the normal speech endpoint.
				// That request is not kept in task, so it cannot be cancelled.
				if (!TextUtils.isEmpty(customId)) {
					createScrmFeed(new TaskMessage(SCRM_FEED, paramsList));
				} else {
					task = MAsyncTask.mutilsInvokeApi(null, InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_SPEECH,
							this, paramsList.toArray(new NameValuePair[0]));
				}

			} else if (mMode == FEED_MODE_REPLY) {

				paramsList.add(new BasicNameValuePair("fid", String.valueOf(mFeed.getId())));
				// Feed and announcement replies both use INVOKE_FEED_REPLY. Only the source of
				// "fid" differs.
				if (rId != -1) {
					paramsList.add(new BasicNameValuePair("rid", String.valueOf(rId)));
				}
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_REPLY, this,
						paramsList.toArray(new NameValuePair[0]));

			} else if (mMode == FEED_MODE_ANNOUNCE_REPLY) {

				paramsList.add(new BasicNameValuePair("fid", String.valueOf(mAnnounce.getFeedId())));
				if (rId != -1) {
					paramsList.add(new BasicNameValuePair("rid", String.valueOf(rId)));
				}
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.FEED, RequestInterface.INVOKE_FEED_REPLY, this,
						paramsList.toArray(new NameValuePair[0]));

			} else if (mMode == FEED_MODE_MEMAIL_ADDTO) {

				paramsList.add(new BasicNameValuePair("id", mid));
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.MESSAGE, RequestInterface.INVOKE_MESSAGE_ADDITIONMESSAGE,
						this, paramsList.toArray(new NameValuePair[0]));

			} else if (mMode == FEED_MODE_MEMAIL_COMMENT || mMode == FEED_MODE_MEMAIL_REPLY) {

				if (rId != -1) {
					paramsList.add(new BasicNameValuePair("rid", rId + ""));
				}
				paramsList.add(new BasicNameValuePair("id", mid));
				task = MAsyncTask
				        .mutilsInvokeApi(InvokeRequestCategory.MESSAGE, RequestInterface.INVOKE_MESSAGE_REPLYMESSAGE, this, paramsList
				                .toArray(new NameValuePair[0]));

			} else if (mMode == FEED_MODE_TOUTIAO_SHARE) {

				if (mSelectedGroupInfo != null) {
					paramsList.add(new BasicNameValuePair("groupid", String.valueOf(mSelectedGroupInfo.getId())));
				}
				paramsList.add(new BasicNameValuePair("recomid", toutiaoInfo[3]));
				paramsList.add(new BasicNameValuePair("muid", UserInfoManager.getInstance().getMuserId() + ""));
				paramsList.add(new BasicNameValuePair("classid", toutiaoInfo[4] + ""));
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.TOUTIAO, RequestInterface.INVOKE_TOUTIAO_SAVESHARE, this,
						paramsList.toArray(new NameValuePair[0]));
			} else if (mMode == FEED_MODE_REDPACKET_SHARE) {

				paramsList.add(new BasicNameValuePair("id", redPacketInfo.getId() + ""));
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.REDPACKET,
						RequestInterface.INVOKE_RED_PACKET_SHARE, this, paramsList.toArray(new NameValuePair[0]));
			} else if (mMode == FEED_MODE_REDPACKET_REPLYE) {

				paramsList.add(new BasicNameValuePair("id", redPacketInfo.getId() + ""));
				task = MAsyncTask.mutilsInvokeApi(InvokeRequestCategory.REDPACKET,
						RequestInterface.INVOKE_RED_PACKET_REPLY, this, paramsList.toArray(new NameValuePair[0]));
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void processAt() {
		Intent appIntent = new Intent(this, ContactsSelectActivity.class);
		startActivityForResult(appIntent, CONTACT_AT_SELECT_CODE);
	}

	@Override
	public void atDelete(int deletePosition) {
		// deletePosition must index mAtMemberIds in the same order the mentions were added. The
		// list is null until a contact is picked.
		mAtMemberIds.remove(deletePosition);
	}

	@Override
	public void processTopic() {
		Intent topicIntent = new Intent(this, HotTopicSelectActivity.class);
		startActivityForResult(topicIntent, TOPIC_SELECT_CODE);

	}

	@Override
	public void topicDelete(int deletePosition) {
		// Removal is by position, so positions must match the order topics were added, including a
		// topic passed in at start.
		if (mTopics != null && mTopics.size() > 0) {
			mTopics.remove(deletePosition);
		}
	}

	@Override
	public void onExpressionSelected(int curentPosition, int lastPosition, String name, String tags) {
		// A position one before lastPosition is treated as the delete key and removes a character
		// instead of inserting.
		if (curentPosition != (lastPosition - 1)) {
			contentWithAttachmentView.insertTextInEditor(name + " ");
		} else {
			contentWithAttachmentView.deleteEditTextCharSequence();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return here, so the cases below assume data is present unless they
		// check for it.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case CONTACT_AT_SELECT_CODE:
			String name = data.getStringExtra("result_name");
			if (mAtMemberIds == null) {
				mAtMemberIds = new ArrayList<Integer>();
			}
			// Ids are kept in pick order alongside the "@name " text inserted into the editor.
			int uid = (data.getIntExtra("result_id", -1));
			mAtMemberIds.add(uid);
			contentWithAttachmentView.insertTextInEditor("@" + name + " ");
			break;

		case QUNZU_SELECT_CODE:
			try {
				QunzuData info = new QunzuData(data.getStringExtra("result"));
				mSelectedGroupInfo = info;
				mSelectedGroupTv.setText(info.getName());
			} catch (JSONException e) {

			}

			break;
		case TOPIC_SELECT_CODE:

			String topicTitle = data.getStringExtra("KEY_MODEL_TOPIC");
			contentWithAttachmentView.insertTextInEditor("#" + topicTitle + "# ");
			if (mTopics == null) {
				mTopics = new ArrayList<String>();
			}
			mTopics.add(topicTitle);
			break;

		// Ext 7 marks image attachments, matching how the send step sorts "image" from "file".
		case REQUEST_CODE_IMAGEVIEWER_EDIT:// 编辑成功
			List<String> arrayList = data.getStringArrayListExtra("data");

			contentWithAttachmentView.addAttachment((String[]) arrayList.toArray(new String[0]), 7);
			break;
		case REQUEST_CODE_MAP: // 选择地点
			if (data != null) {

				addrstr = data.getStringExtra("addrstr");
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				mLocation = new BDLocation();
				mLocation.setAddrStr(addrstr);
				mLocation.setLongitude(longitude);
				mLocation.setLatitude(latitude);
				mTextGpsInfo.setText(addrstr);
				Drawable leftDrawable = getResources().getDrawable(R.drawable.location_selected);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
				mTextGpsInfo.setCompoundDrawables(leftDrawable, null, null, null);
			}
			break;
		// Picked images are added with ext 7, while 37123 results use ext 6 and voice uses ext 8.
		case 37120: {
			String[] paths = data.getStringArrayExtra("all_path");
			contentWithAttachmentView.addAttachment(paths, 7);
		}
			break;
		case 37121: {
			// The camera writes to the path the attachment listener chose before launching. The
			// photo is then also added to the media store.
			if (attachmentClickListener.mCurrentPhotoPath != null) {
				contentWithAttachmentView.addAttachment(attachmentClickListener.mCurrentPhotoPath, 7);
				// 保存到相册
				BitmapUtils.insertImageFileToMedia(this, attachmentClickListener.mCurrentPhotoPath, "image/jpeg");
			}
		}
			break;

		// Same as REQUEST_CODE_MAP, but it leaves the location icon unchanged.
		case 37124:
			if (data != null) {

				addrstr = data.getStringExtra("addrstr");
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				mLocation = new BDLocation();
				mLocation.setAddrStr(addrstr);
				mLocation.setLongitude(longitude);
				mLocation.setLatitude(latitude);
				mTextGpsInfo.setText(addrstr);
			}
			break;

		case 37122:
			String filePath = data.getExtras().getString("filePath");
			if (TextUtils.isEmpty(filePath)) {
				Toast.makeText(this, "解析文件路径出错", Toast.LENGTH_SHORT).show();
				return;
			}
			File file = new File(filePath);
			String fileExt = FileUtil.getFileExtByPath(filePath);
			// Files picked this way start with id 0 and take their size from the local file.
			contentWithAttachmentView.addAttachment(new MemailFile(0, file.getName(), filePath, file.length(), fileExt));
			break;
		case 37123: {
			String[] paths = data.getStringArrayExtra("all_path");
			contentWithAttachmentView.addAttachment(paths, 6);
			break;
		}

		case 37125:
			if (data != null) {
				String path = data.getStringExtra("voicePath");
				String voiceTime = data.getStringExtra("voicetime");
				FvExtData extData = new FvExtData();
				extData.setTimeLong(voiceTime);
				contentWithAttachmentView.addAttachment(path, 8, extData);
			}
			break;
		}
	}

	@Override
	public void onPreExecute(TaskMessage taskMsg, RequestInterface action) {
		// 在任务执行之前调用
		showProgressDialog(R.string.feed_sending);
	}

	@Override
	public void onPostExecute(TaskMessage taskMsg, RequestInterface action, String result) {
		// 在任务执行完毕调用
		dismissProgressDialog();

		try {
			JSONObject oJson = new JSONObject(result);
			// Only error_code 0 counts as success. A missing code reads as -1, and the server's
			// error_description is shown instead.
			if (oJson.optInt("error_code", -1) == 0) {
				switch (action) {
				case INVOKE_FEED_SPEECH:
					showCustomDialog("发言成功", 1000);
					// The draft is cleared only after a create-mode post succeeds, whether normal
					// or SCRM.
					drafg.edit().clear().commit();
					break;
				case INVOKE_SCRM_OBJLISTADD:
					showCustomDialog("发言成功", 1000);
					drafg.edit().clear().commit();
					break;
				case INVOKE_FEED_REPLY:
					showCustomDialog("回复成功", 1000);
					break;
				case INVOKE_FEED_SHARE:
					showCustomDialog("转发成功", 1000);
					break;

				case INVOKE_MESSAGE_REPLYMESSAGE:
					showCustomDialog("回复成功", 1000);
					break;

				case INVOKE_MESSAGE_ADDITIONMESSAGE:
					showCustomDialog("追加成功", 1000);
					break;

				case INVOKE_TOUTIAO_SAVESHARE:
					showCustomDialog("分享成功", 1000);
					break;
				case INVOKE_RED_PACKET_SHARE:
					showCustomDialog("炫耀成功", 1000);
					break;
				case INVOKE_RED_PACKET_REPLY:
					showCustomDialog("留言成功", 1000);
					break;
				default:
					break;

				}

				// Finishing waits 1000 ms, the same time the success dialog is shown, then reports
				// RESULT_OK to the caller.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setResult(RESULT_OK);
						finish();
					}
				}, 1000);
			} else {
				MLog.showToast(mContext, oJson.optString("error_description"));
			}

		} catch (JSONException e) {
			MLog.e(TAG, result);
			MLog.showToast(mContext, result);
		}
	}

	/**
	 * Repacks the normal speech parameters for SCRM. qzid and access_token are dropped, images and
	 * files all become "file" parts, and every other pair goes into a JSON "data" field with
	 * isPublic true.
	 */
	private void createScrmFeed(TaskMessage taskMsg) {

		List<NameValuePair> params = (List<NameValuePair>) taskMsg.obj;

		Map<String, Object> map = new HashMap<String, Object>();

		List<NameValuePair> files = new ArrayList<NameValuePair>();

		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				if (params.get(i).getName().equals("qzid") || params.get(i).getName().equals("access_token")) {
					continue;
				} else if (params.get(i).getName().equals("file")
						|| params.get(i).getName().equals("image")) {
					files.add(new BasicNameValuePair("file", params.get(i).getValue()));
				} else {
					// Keys repeated in params, such as several "users" or "gid" pairs, keep only
					// the last value in the map.
					map.put(params.get(i).getName(), params.get(i).getValue());
				}
			}

			map.put("isPublic", true);
			// objType is sent as a fixed 33. The caller's "objType" extra goes out as fromObjType,
			// and the customer id as fromObjID.
			files.add(new BasicNameValuePair("objType", String.valueOf(33)));
			files.add(new BasicNameValuePair("fromObjType", String.valueOf(objType)));
			files.add(new BasicNameValuePair("fromObjID", customId));
			files.add(new BasicNameValuePair("data", GsonUtils.toJson(map)));
			MAsyncTask.mutilsInvokeApi(null, InvokeRequestCategory.SCRM, RequestInterface.INVOKE_SCRM_OBJLISTADD, this,
					files.toArray(new NameValuePair[0]));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only when the views exist. They are built after the group request returns, so an
		// early save stores nothing.
		if (contentWithAttachmentView != null) {
			outState.putStringArray("images", contentWithAttachmentView.getAttachmentPaths());
			outState.putString("photo_path", attachmentClickListener.mCurrentPhotoPath);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving by the back key also cancels any send in progress. No draft is saved on this
		// path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (task != null) {
				task.cancel(true);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void addVoiceAttachment(String path, String time) {
		FvExtData extData = new FvExtData();
		extData.setType("audio");
		extData.setTimeLong(time);

		contentWithAttachmentView.addAttachment(path, 8, extData);
	}


	/**
	 * Static handler holding only a weak reference, so queued recording messages do not keep a
	 * finished activity alive. Messages that arrive after the activity is collected are ignored.
	 */
	public static class VoiceHandler extends Handler {

		SendMsgThread sendMsgThread;

		public final static int MSG_START_RECORD = 16;
		public final static int MSG_STOP_RECORD = 17;
		public final static int MSG_INDICTOR = 18;

		public final static int MSG_SEND_MESSAGE = 19;
		public final static int MSG_SENDING = 20;
		public final static int MSG_SENDED = 21;
		public final static int MSG_SEND_FAIL = 22;
		public final static int MSG_CANCEL = 23;
		public final static int UPDATE_PROGRESS = 24;
		public final static int UPDATE_PROGRESS_FINISH = 25;

		public final static int MSG_SEND_VOICE = 32;
		public final static int MSG_FINISH_RECORD_TO_LISTEN = 33;
		WeakReference<FeedOperateActivity> activityReference;

		public VoiceHandler(FeedOperateActivity activity) {
			this.activityReference = new WeakReference<FeedOperateActivity>(activity);
		}

		long lastTime;
		private String mVoiceFileName = null;
		com.uraroji.garage.android.lame.RecordThread thread;

		@Override
		public void handleMessage(Message msg) {
			FeedOperateActivity activity = activityReference.get();
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Recording finished and the file path is in obj. The duration is stored by file
				// name so a later MSG_SEND_VOICE can look it up.
				case 9: {// 显示声音
					activity.dismissProgressDialog();

					stopTimer();

					String filePath = (String) msg.obj;
					File file = new File(filePath);
					activity.voiceTimes.put(file.getName(), activity.mVoiceListener.getTime());
					// In listen mode, set by MSG_FINISH_RECORD_TO_LISTEN, the file is only
					// attached to the play and send buttons and is not added yet.
					if (activity.stopRecord) {
						View playBtn = activity.voicePanleView.getPlayBtn();
						View sendBtn = activity.voicePanleView.getSendBtn();
						if (playBtn != null) {
							playBtn.setTag(R.id.voice_path, filePath);
							playBtn.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
						}
						if (sendBtn != null) {
							sendBtn.setTag(R.id.voice_path, filePath);
							sendBtn.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
						}
						return;
					}
					if (activity.cancelSend) {
						File file2 = new File(filePath);
						if (file2.exists()) {
							file2.delete();
						}
					} else {
						// Under one second counts as too short. Otherwise the length in ms is
						// rounded to whole seconds, for example 2600 ms gives 3.
						if (activity.mVoiceListener.getTime() < 1) {
							MLog.showToast(activity, R.string.record_short_tip);
							activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
						} else {
							double len = Util.getMusicLength(activity, filePath);
							int duration = (int) Math.rint(len * 1.0 / 1000);
							activity.addVoiceAttachment(filePath, String.valueOf(duration));
						}
					}
				}
					break;
				case 0:
					activity.mVoiceListener.startTimer(activity, mVoiceFileName);
					break;
				case 1:
					removeMessages(MSG_INDICTOR);
					break;
				case MSG_SEND_MESSAGE:

					// Only one send thread runs at a time, so the previous one is stopped first.
					if (sendMsgThread != null) {
						sendMsgThread.stopThread();
						sendMsgThread = null;
					}
					boolean isFileMsg = false;
					// A non-zero arg2 marks a file message; arg1 and obj go unchanged into
					// SendMsgThread.
					if (msg.arg2 != 0) {
						isFileMsg = true;
					}
					sendMsgThread = new SendMsgThread(msg.arg1, isFileMsg ? RequestInterface.ACTION_SEND_FILE_MSG
							: RequestInterface.ACTION_SEND_MSG, isFileMsg, (List<NameValuePair>) msg.obj, this);

					sendMsgThread.start();
					break;
				case MSG_INDICTOR:
					// Re-posts itself every 300 ms until a message with what 1 removes it.
					sendEmptyMessageDelayed(MSG_INDICTOR, 300);
					break;
				case MSG_START_RECORD:
					removeMessages(MSG_START_RECORD);

					// Integer division means a new recording needs at least 2000 ms since the last
					// attempt. For example, 1999 ms gives 1, which is not greater than 1. lastTime
					// is updated even when the attempt is refused.
					if ((System.currentTimeMillis() - lastTime) / 1000 > 1) {
						if (thread != null) {
							thread.stopRecording();
							thread = null;
						}
						// Each recording gets a fresh random 16-character name in the cache dir,
						// so earlier files are never overwritten.
						mVoiceFileName = Util.getCacheDir(activity, Environment.DIRECTORY_ALARMS) + File.separator
								+ Util.createRandomStr(16) + ".mp3";

						thread = new com.uraroji.garage.android.lame.RecordThread(mVoiceFileName, 8000);
						thread.setHandler(this);
						thread.start();

					} else {
						MLog.showToast(activity, R.string.record_later);
						stopTimer();
					}
					lastTime = System.currentTimeMillis();
					break;
				case MSG_STOP_RECORD:
					// Clearing both flags lets the finished file in case 9 become an attachment
					// directly.
					activity.stopRecord = false;
					activity.cancelSend = false;

					removeCallbacks(activity.mVoiceListener.runnable);
					removeMessages(MSG_START_RECORD);

					if (thread != null) {
						thread.stopRecording();

					}
					break;
				case MSG_FINISH_RECORD_TO_LISTEN: {
					// Getting the time in seconds and multiplying by 1000 gives ms for display.
					// For example, 4 s becomes 4000 ms.
					if (activity.mVoiceListener.getTime() < 1) {
						MLog.showToast(activity, R.string.record_short_tip);
						stopTimer();
						activity.mVoiceListener.onCancleSend();
						return;
					}
					activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);
					int time = activity.mVoiceListener.getTime() * 1000;
					activity.voicePanleView.setTime(Util.convertMilliSecondToMinute2(time));
					activity.stopRecord = true;
					activity.cancelSend = false;

					removeCallbacks(activity.mVoiceListener.runnable);
					removeMessages(MSG_START_RECORD);
					if (thread != null) {
						thread.stopRecording();
					}
				}
					break;
				case MSG_CANCEL:

					removeCallbacks(activity.mVoiceListener.runnable);
					removeMessages(MSG_START_RECORD);
					// Setting cancelSend makes case 9 delete the file when the recorder finishes.
					activity.cancelSend = true;

					if (thread != null) {
						thread.stopRecording();
					}
					stopTimer();

					break;
				case MSG_SEND_VOICE: {
					activity.stopRecord = false;
					activity.cancelSend = false;

					String filePath = (String) msg.obj;
					if (TextUtils.isEmpty(filePath)) {
						MLog.showToast(activity, R.string.record_later);
						activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
						return;
					}

					File file = new File(filePath);
					// The duration comes from the map filled in case 9, keyed by file name. A path
					// case 9 never saw has no entry there.
					Integer integer = activity.voiceTimes.get(file.getName());
					if (integer < 1) {
						MLog.showToast(activity, R.string.record_short_tip);
					} else {
						activity.addVoiceAttachment(filePath, String.valueOf(integer));
					}
				}
					break;

				case UPDATE_PROGRESS:
					int progress = msg.arg1;
					int offset = msg.arg2;
					activity.voicePanleView.setTime(Util.convertMilliSecondToMinute2(progress));
					activity.voicePanleView.updateProgress(offset);
					break;

				case UPDATE_PROGRESS_FINISH: {
					int time = msg.arg1;
					activity.voicePanleView.setTime(Util.convertMilliSecondToMinute2(time));
					activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);

				}

					break;
				default:
					break;
				}
			}
		}

		/**
		 * Stops the recording timer. The panel returns to idle unless it is in listen mode.
		 */
		public void stopTimer() {
			FeedOperateActivity activity = activityReference.get();
			MLog.i("lwf", "========stopTimer===" + activity.stopRecord);
			removeCallbacks(activity.mVoiceListener.runnable);
			activity.mVoiceListener.runnable = null;
			if (!activity.stopRecord) {
				activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
			}
		}
	}

	private Handler handler;

	private boolean stopRecord = false;

	private boolean cancelSend = false;

	private Bundle pendingRestoreState;

	/**
	 * Recorded durations in seconds, keyed by file name rather than full path.
	 */
	private HashMap<String, Integer> voiceTimes = new HashMap<String, Integer>();

}
