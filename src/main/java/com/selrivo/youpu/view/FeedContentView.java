package com.selrivo.youpu.view;





import com.galnovex.cysatec.base.esn.view.SquareImageView;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.data.FileData;
import com.selrivo.youpu.feed.FeedAdapter;
import com.selrivo.youpu.feed.db.FeedInfo;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.user.UserActivity;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.FeedSrl;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FeedContentView extends RelativeLayout implements
        AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener {
	/**
	 * 点击回复按钮后的动作
	 */
	public static final int REQUEST_CODE_REPLY = 0x100;
	/**
	 * 点击转发按钮后的动作
	 */
	public static final int REQUEST_CODE_SHARE = 0x101;
	public static final int FEED_MODE_PARENT = 0x000;
	public static final int FEED_MODE_CHILD = 0x001;
	private int mMode;
	private String[] clientStrs;

	private ImageView avatarIv;
	/**
	 * 更多操作
	 */
	private ImageView moreOperationImageView;
	private TextView userNameTv;
	private TextView releaseTimeTv;
	private TextView feedClientTv;
	private TextView qunzuTv;
	private TextView content;
	/**
	 * 动态data
	 */
	FeedData mFeed;
	private ContentWithMutliAttachmentView attachmentView;
	private FeedHeadLineView headLineView;
	private TextView shareCountTv;
	private TextView addressTextView;
	TextView likeCount;
	ImageView likeImage;
	private LinearLayout shareLayout;
	private LinearLayout likeLayout;
	private TextView replyCountTv;
	/**
	 * 转发子动态
	 */

	private RelativeLayout feedChildFl;
	private FeedContentView feedChildView;
	FeedAdapter.OnFeedClickedListener feedClickedListener;
	/**
	 * 判断是否显示选项（是否转发，赞，评论）
	 */
	private boolean isShowOption;
	Context context;

	public FeedContentView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray styledAttributes = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.FeedContentView,
						0, 0);
		// Attribute 0 is the mode and attribute 1 the show-option flag; these indexes must match
		// the order declared in R.styleable.FeedContentView.
		try {
			mMode = styledAttributes.getInteger(0,
					FEED_MODE_PARENT);
			isShowOption = styledAttributes.getBoolean(
					1, true);
			init(context);
		} finally {
			styledAttributes.recycle();
		}
	}

	/**
	 * The argument works in reverse: false shows the option bar and dividers, and true hides them.
	 */
	public void isShowOption(boolean isShow) {
		if (!isShow) {
			findViewById(R.id.option_container).setVisibility(View.VISIBLE);
			findViewById(R.id.option_divider_header).setVisibility(
					View.VISIBLE);
			findViewById(R.id.option_divider_footer)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.option_container).setVisibility(View.GONE);
			findViewById(R.id.option_divider_header).setVisibility(View.GONE);
			findViewById(R.id.option_divider_footer).setVisibility(View.GONE);
		}
	}

	/**
	 * Views built in code keep isShowOption false, so init leaves the option bar at its layout
	 * default.
	 */
	public FeedContentView(Context content, int feedMode) {
		super(content);
		this.mMode = feedMode;
		init(content);
	}

	private void init(Context context) {
		this.context = context;
		clientStrs = context.getResources().getStringArray(
				R.array.feed_client_type);
		// The layout is inflated into this view. setMode clears the old copy before calling init
		// again.
		int contentView = R.layout.feed_content;
		if (mMode == FeedContentView.FEED_MODE_PARENT) {
			contentView = R.layout.feed_content;
		} else {
			contentView = R.layout.feed_child_content;
		}
		LayoutInflater.from(context).inflate(contentView, this, true);
		// 如果模式是子模式
		if (mMode == FeedContentView.FEED_MODE_CHILD) {
			// Only the child layout makes the body clickable, so tapping a forwarded feed's text
			// opens that feed.
			findViewById(R.id.feed_content_tv).setOnClickListener(listener);
		}
		avatarIv = (ImageView) findViewById(R.id.avatar);
		if (avatarIv != null) {
			avatarIv.setOnClickListener(listener);
		}
		userNameTv = (TextView) findViewById(R.id.name);
		moreOperationImageView = (ImageView) findViewById(R.id.more_operation);
		if (moreOperationImageView != null) {
			moreOperationImageView.setOnClickListener(listener);
		}
		releaseTimeTv = (TextView) findViewById(R.id.feed_time_tv);
		feedClientTv = (TextView) findViewById(R.id.feed_generated_device);
		qunzuTv = (TextView) findViewById(R.id.choose_qunzu);
		content = (TextView) findViewById(R.id.feed_content_tv);
		attachmentView = (ContentWithMutliAttachmentView) findViewById(R.id.content_with_attachment);
		headLineView = (FeedHeadLineView) findViewById(R.id.headline);
			/**
			 * 转发结构
			 */
			feedChildFl = (RelativeLayout) findViewById(R.id.feed_child_fl);
			if (feedChildFl != null) {
				feedChildFl.setOnClickListener(listener);
			}
		addressTextView = (TextView) findViewById(R.id.choose_address);
		if (isShowOption) {
			findViewById(R.id.option_container).setVisibility(View.VISIBLE);
			findViewById(R.id.option_divider_header).setVisibility(
					View.VISIBLE);
			findViewById(R.id.option_divider_footer)
					.setVisibility(View.VISIBLE);
		}
		shareCountTv = (TextView) findViewById(R.id.feed_share_count_tv);
		if (shareCountTv != null) {
			shareCountTv.setOnClickListener(listener);
		}
		likeLayout = (LinearLayout) findViewById(R.id.feed_like_container);
		if (likeLayout != null) {
			likeLayout.setOnClickListener(listener);
		}
		likeImage = (ImageView) findViewById(R.id.feed_like_iv);
		likeCount = (TextView) findViewById(R.id.feed_like_count_tv);
		replyCountTv = (TextView) findViewById(R.id.feed_reply_count_tv);
		if (replyCountTv != null) {
			replyCountTv.setOnClickListener(listener);
		}

	}

	public void setOnFeedClickedListener(
			FeedAdapter.OnFeedClickedListener feedOnClickedListener) {
		this.feedClickedListener = feedOnClickedListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void setMode(int mode) {
		mMode = mode;
		removeAllViews();
		feedChildView = null;
		init(getContext());
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			NBSEventTrace.onClickEvent(view);
			switch (view.getId()) {

			case R.id.avatar:
				Intent intent = new Intent(getContext(), UserActivity.class);
				intent.putExtra("user_id", mFeed.getMuid());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getContext().startActivity(intent);
				break;
			case R.id.feed_content_tv:
				if (mFeed.getId() == -1) {
					MLog.showToast(context, "\u539f\u52a8\u6001\u5df2\u88ab\u5220\u9664");
					break;
				}
				if (feedClickedListener != null) {
					feedClickedListener.onContentClicked(mFeed);
				}
				break;
			case R.id.more_operation:
				List<String> operationStrings = new ArrayList<String>();
				// The first option's label depends on whether the feed is already a favourite;
				// either way it sits at index 0, which sends the opposite status.
				operationStrings.add(mFeed.isFav() ? "\u53d6\u6d88\u6536\u85cf" : "\u6536\u85cf");
				operationStrings.add("\u590d\u5236");
				// 管理员和自己可以看到删除按钮
				if (UserInfoManager.getInstance().isAdmin() || UserInfoManager.getInstance().getMuserId() == mFeed.getMuid()) {
					operationStrings.add("\u5220\u9664");
				}
				ActionSheet.createBuilder(getContext(),
						((FragmentActivity) getContext())
								.getSupportFragmentManager())
						.setCancelButtonTitle("\u53d6\u6d88")
						.setOtherButtonTitles(
								operationStrings.toArray(new String[] {}))
						.setCancelableOnTouchOutside(true)
						.setListener(FeedContentView.this).show();
				break;
			case R.id.feed_child_fl:
				// 转发的原动态被点击了
				if (mFeed.getSFeed() != null && mFeed.getSFeed().getId() == -1) {
					MLog.showToast(context, "\u539f\u52a8\u6001\u5df2\u88ab\u5220\u9664");
					break;
				}
				if (feedClickedListener != null)
					feedClickedListener.onContentClicked(mFeed.getSFeed());
				break;
			case R.id.feed_like_container:
				if (mFeed.getSFeed() != null && mFeed.getSFeed().getId() == -1) {
					MLog.showToast(context, "\u539f\u52a8\u6001\u5df2\u88ab\u5220\u9664");
					break;
				}
				if (feedClickedListener != null)
					feedClickedListener.onFeedLike(mFeed);
				/**
				 * 赞和取消赞
				 */
				Map<String, String> map = new HashMap<String, String>();
				map.put("fid", String.valueOf(mFeed.getId()));
				// The status sent is the opposite of the current like state: 1 requests a like and
				// 0 removes it. A second tap before the reply arrives sends the same status again,
				// because isLike is only flipped in the callback.
				map.put("status", String.valueOf((mFeed.isLike() ? 0 : 1)));
				MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.FEED,
						ESNConstants.RequestInterface.INVOKE_FEED_LIKE, map,
						new MAsyncTask.OnTaskListener() {

							@Override
							public void onPreExecute(MAsyncTask.TaskMessage msg,
									ESNConstants.RequestInterface requestInterface) {

							}

							@Override
							public void onPostExecute(MAsyncTask.TaskMessage msg,
									ESNConstants.RequestInterface requestInterface, String result) {
								try {
									JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
									// A missing error_code is read as -1 and handled as a failure,
									// never as success.
									int errorCode = jsonObject.optInt(
											"error_code", -1);
									if (errorCode == 0) {
										boolean lastLike = mFeed.isLike();
										int oldLikeCount = mFeed.getLikeNum();;

										// The count and the flag are both flipped only after the
										// server reports error_code 0, so the UI never runs ahead
										// of the server. With a count of 5 and liked true, the
										// count becomes 4 and liked becomes false.
										if (lastLike) {
											// 减一
											mFeed.setLikeNum(--oldLikeCount);
										} else {
											// 加一
											mFeed.setLikeNum(++oldLikeCount);

										}
										// The new like count is also written to the local feed
										// table, so a list rebuilt from the database shows the
										// same number as this view.
										List<FeedSrl> list = new ArrayList<FeedSrl>();
										FeedSrl srl = new FeedSrl();
										srl.setLike(mFeed.getLikeNum());
										srl.setFid(mFeed.getId());
										list.add(srl);
										FeedInfo.updateSrl(list);
										likeCount.setText(String.valueOf(mFeed
												.getLikeNum()));
										mFeed.setIsLike(lastLike ? false : true);
										if (mFeed.isLike()) {
											likeImage
													.setImageResource(R.drawable.feed_like_highlight);
										} else {
											likeImage
													.setImageResource(R.drawable.feed_like);
										}

									} else {
										MLog.showToast(getContext(), jsonObject.optString("error_description"));
									}
								} catch (JSONException e) {
								}

							}
						});
				break;

			case R.id.feed_share_count_tv:
				if (mFeed.getSFeed() != null && mFeed.getSFeed().getId() == -1) {
					MLog.showToast(context, "\u539f\u52a8\u6001\u5df2\u88ab\u5220\u9664");
					break;
				}
				if (feedClickedListener != null)
					feedClickedListener.onFeedShare(mFeed);
				break;
			case R.id.feed_reply_count_tv:
				if (mFeed.getSFeed() != null && mFeed.getSFeed().getId() == -1) {
					MLog.showToast(context, "\u539f\u52a8\u6001\u5df2\u88ab\u5220\u9664");
					break;
				}
				if (feedClickedListener != null)
					feedClickedListener.onFeedReply(mFeed, -1);
				break;

			}
		}
	};

	public void setFeed(FeedData feed) {
		mFeed = feed;
		if (mFeed == null)
			return;

		// An id of -1 marks a deleted feed. The author fields are hidden and a fixed notice
		// replaces the body; the click handlers check the same -1 to show a toast instead of
		// opening the feed.
		if (mFeed.getId() == -1) {
			if (avatarIv != null) {
				avatarIv.setVisibility(View.GONE);
			}
			if (userNameTv != null) {
				userNameTv.setVisibility(View.GONE);
			}
			if (releaseTimeTv != null) {
				releaseTimeTv.setVisibility(View.GONE);
			}
			if (feedClientTv != null) {
				feedClientTv.setVisibility(View.GONE);
			}
			if (qunzuTv != null) {
				qunzuTv.setVisibility(View.GONE);
			}
			content.setText("\u62b1\u6b49\uff0c\u6b64\u6761\u53d1\u8a00\u5df2\u88ab\u5220\u9664\u3002");
			attachmentView.setVisibility(View.GONE);
			if (headLineView != null) {
				headLineView.setVisibility(View.GONE);
			}
		} else {
			attachmentView.setVisibility(View.VISIBLE);
			if (avatarIv != null) {
				// Only the first avatar URL is used. An empty avatar array would throw here.
				ImageLoader.getInstance().displayImage(mFeed.getUserAvatars()[0], avatarIv);
			}
			if (userNameTv != null) {
				userNameTv.setVisibility(View.VISIBLE);
				userNameTv.setText(mFeed.getUserName());
			}
			if (releaseTimeTv != null) {
				releaseTimeTv.setVisibility(View.VISIBLE);
				releaseTimeTv.setText(mFeed.getCreateSg());
			}
			if (feedClientTv != null) {
				// The client type from the feed is used directly as an index: 0 and 1 both show
				// the web label, 2 shows iPhone, 4 shows Android, and 3 gives an empty name. A
				// value below 0 or above 4 throws ArrayIndexOutOfBoundsException.
				String[] clientTypes = {"\u7f51\u9875", "\u7f51\u9875", "iPhone", "", "Android"};
				String str = "\u6765\u81ea"
						+ clientTypes[mFeed.getClientType()];
				feedClientTv.setText(str);
				feedClientTv.setVisibility(View.VISIBLE);
			}
			if (qunzuTv != null) {
				if (!TextUtils.isEmpty(mFeed.getGname())) {
					qunzuTv.setVisibility(View.VISIBLE);
					qunzuTv.setText(mFeed.getGname());
				} else {
					qunzuTv.setVisibility(View.GONE);
				}
			}
			/**
			 * 拼接正文：子模式下前面加上 @作者，然后解析 @、话题和链接
			 */
			StringBuffer showTxt = new StringBuffer();
			// In child mode the text is prefixed with a mention of the form @uid@@name followed by
			// a colon, which ContentParser turns into a clickable author mention.
			if (mMode == FEED_MODE_CHILD) {
				showTxt.append("@")
						.append(mFeed.getUId()).append("@@")
						.append(mFeed.getUserName()).append(": ");
			}
			if (TextUtils.isEmpty(mFeed.getHeadLineContent())) {
				showTxt.append(mFeed.getContent());
			} else {
				showTxt.append(mFeed.getHeadLineContent());
			}
			CharSequence sequence = ContentParser.getInstance()
					.parsorContent(showTxt.toString(),
							getContext(),
							true,
							new ContentParser.AtOnTextClcikedListener(),
							new ContentParser.TopicOnTextClcikedListener(),
							new ContentParser.RULClickedListener());
			content.setText(sequence);
			content.setOnTouchListener(new TextOnTouchListener());
			// 附件：图片、视频、文件
			if (attachmentView != null) {
				attachmentView.setImages(mFeed.getFiles());

				attachmentView.setVideos(mFeed.getVideofiles());

				attachmentView.setFiles(mFeed.getOtherfiles());

			}

			if (headLineView != null) {
				if (!TextUtils.isEmpty(mFeed.getHeadLineContent())) {
					headLineView.setVisibility(View.VISIBLE);
					headLineView.setFeed(mFeed);
				} else {
					headLineView.setVisibility(View.GONE);
				}
			}
			// set get sign gps
			if (mFeed.getSignGps() != null
					&& !TextUtils.isEmpty(mFeed.getSignGps().getAddress())) {
				addressTextView.setVisibility(View.VISIBLE);
				addressTextView.setText(mFeed.getSignGps().getAddress().trim());
			} else {
				addressTextView.setVisibility(View.GONE);
			}
			if (shareCountTv != null) {
				shareCountTv.setText(String.valueOf(mFeed.getSNum()));
			}
			if (likeCount != null) {
				likeCount.setText(String.valueOf(mFeed.getLikeNum()));
			}
			if (replyCountTv != null) {
				replyCountTv.setText(String.valueOf(mFeed.getReplyNum()));
			}
			if (likeImage != null) {
				if (mFeed.isLike()) {
					likeImage.setImageResource(R.drawable.feed_like_highlight);
				} else {
					likeImage.setImageResource(R.drawable.feed_like);
				}
			}
			try {
				// 如果有子feed
				if (mFeed.isShare()) {
					// The child view is created only once and reused on later calls, which matters
					// when this view is recycled in a list. If there is no feed_child_fl
					// container, the child is still created so setFeed can run on it, but it is
					// never attached and so never shown.
					if (feedChildView == null && feedChildFl != null) {
						feedChildView = new FeedContentView(getContext(),
								FeedContentView.FEED_MODE_CHILD);
						feedChildView
								.setOnFeedClickedListener(feedClickedListener);
						feedChildFl.addView(feedChildView,
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						feedChildView.setVisibility(View.VISIBLE);
					} else {
						if (feedChildView == null)
							feedChildView = new FeedContentView(getContext(),
									FeedContentView.FEED_MODE_CHILD);
						feedChildView.setVisibility(View.VISIBLE);
					}

					FeedData sData = mFeed.getSFeed();
					// The source id is copied only onto a live child feed with a positive id. A
					// deleted child, with id -1, is passed on unchanged and shows the deleted
					// notice.
					if (sData != null && sData.getId() > 0) {
						sData.setSourceId(mFeed.getSourceId());
					}
					feedChildView.setFeed(sData);
				} else {
					if (feedChildView != null) {
						feedChildView.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	public void setChildContentCilickedListener(OnClickListener childContentClicked) {
		// This throws if no forwarded child has been built yet, because feedChildView is created
		// only by setFeed on a shared feed.
		feedChildView.setOnClickListener(childContentClicked);
	}

	public static class VideoGridAdapter extends
			CommonAdapter<MemailFile> {
		DisplayImageOptions options;

		public VideoGridAdapter(Context context) {
			super(context, R.layout.feed_video_items);
			options = BitmapUtils.getSimpleDisplayImageOptions();
		}

		@Override
		public void convert(ViewHolder helper, MemailFile item, int position) {
			helper.setImageByUrl(R.id.feed_video_img, item
					.getPreview(), options);

		}

	}

	public static class GridAdapter extends BaseAdapter {
		private Context mContext;
		private List<FileData> mFiles;
		DisplayImageOptions options;

		public void setImageFiles(List<FileData> files) {
			mFiles = files;
			this.notifyDataSetChanged();
		}

		public List<FileData> getFiles() {
			return mFiles;
		}

		public GridAdapter(Context context) {
			mContext = context;
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ad_bg)
					.showImageForEmptyUri(R.drawable.ad_bg)
					.showImageOnFail(R.drawable.ad_bg)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getCount() {
			if (mFiles == null) {
				// No more than nine images are ever shown, however many files are set.
				return 0;
			} else if (mFiles.size() > 9) {
				return 9;
			} else {
				return mFiles.size();
			}
		}

		@Override
		public FileData getItem(int position) {

			return mFiles.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SquareImageView imgView;
			if (convertView == null) {
				// A recycled convertView is assumed to be a SquareImageView, which holds because
				// this adapter only creates that type.
				imgView = new SquareImageView(mContext);
				imgView.setFocusableInTouchMode(false);
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			} else {
				imgView = (SquareImageView) convertView;
			}
			imgView.setFocusable(false);
			ImageLoader.getInstance().displayImage(
					getItem(position).getPreviewString(), imgView,
					options);
			return imgView;
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if (index == 0) {
			// 收藏
			Map<String, String> map = new HashMap<String, String>();
			map.put("fid", String.valueOf(mFeed.getId()));
			map.put("status", String.valueOf(mFeed.isFav() ? 0 : 1));
			MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.FEED,
					ESNConstants.RequestInterface.INVOKE_FEED_FAVORITE, map, new MAsyncTask.OnTaskListener() {
						@Override
						public void onPreExecute(MAsyncTask.TaskMessage msg,
								ESNConstants.RequestInterface requestInterface) {

						}

						@Override
						public void onPostExecute(MAsyncTask.TaskMessage msg,
								ESNConstants.RequestInterface requestInterface, String result) {
							try {
								JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
								int errorCode = jsonObject.optInt("error_code",
										-1);
								if (errorCode == 0) {
									boolean lastFav = mFeed.isFav();
									// A favourite count of 0 stays 0 before the step. Removing a
									// favourite while the count is 0 still produces -1, because
									// nothing clamps the result.
									int oldFavNum = mFeed.getFavNum() == 0 ? 0
											: mFeed.getFavNum();
									if (lastFav) {
										// 减一
										mFeed.setFavNum(--oldFavNum);
									} else {
										// 加一
										mFeed.setFavNum(++oldFavNum);
									}
									mFeed.setIsFav(lastFav ? false : true);
									if (feedClickedListener != null)
										feedClickedListener.onFeedFavatar(mFeed);
								}
							} catch (JSONException e) {
							}

						}
					});
		} else if (index == 1) {
			// 复制
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// The copied text follows the same rule as the displayed body: headline content
				// when present, otherwise the plain content.
				ClipData clip = ClipData
						.newPlainText(
								"simple text",
								TextUtils.isEmpty(mFeed.getHeadLineContent()) ? mFeed.getContent()
										: mFeed.getHeadLineContent());
				clipboard.setPrimaryClip(clip);
				if (getContext() instanceof MFragmentActivity) {
					((MFragmentActivity) getContext()).showCustomDialog(
							"\u590d\u5236\u6210\u529f", 1000L);
				}
			}
		} else if (index == 2) {
			// 删除
			new AlertDialog.Builder(getContext())
					.setTitle("\u5220\u9664\u63d0\u9192")
					.setMessage("\u662f\u5426\u8981\u5220\u9664\u6b64\u52a8\u6001\uff1f")
					.setIcon(R.drawable.alert_dialog_icon)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									delectFeed();
								}
							}).setNegativeButton(android.R.string.cancel, null)
					.create().show();
		}

	}

	final void delectFeed() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("fid", mFeed.getId() + "");
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.FEED,
				ESNConstants.RequestInterface.INVOKE_FEED_DELETE_FEED, map,
				new MAsyncTask.OnTaskListener() {
					@Override
					public void onPreExecute(MAsyncTask.TaskMessage msg,
							ESNConstants.RequestInterface requestInterface) {

					}

					@Override
					public void onPostExecute(MAsyncTask.TaskMessage msg,
							ESNConstants.RequestInterface requestInterface, String result) {

						try {
							JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
							int errorCode = jsonObject.optInt("error_code",
									-1);
							// Once the server confirms, the local row is removed before the
							// listener runs, so a refresh does not bring the deleted feed back.
							if (errorCode == 0) {
								// 删除数据库
								FeedInfo.deleteFeed(mFeed.getId());
								if (feedClickedListener != null)
									feedClickedListener.onFeedDelete(mFeed);
							} else {
								String description = jsonObject.optString(
										"error_description", "");
								Toast.makeText(getContext(), description,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
						}

					}
				});

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}

	public static class TextOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			NBSEventTrace.onTouchEvent(view, event);

			TextView tv = (TextView) view;
			CharSequence text = tv.getText();
			// The spans are read from a Spannable wrapper of the displayed text; the parsed
			// content set in setFeed carries ClickableSpan objects for mentions, topics and links.
			Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
			TextView widget = (TextView) view;
			int action = event.getAction();

			// Both DOWN and UP are consumed when they land on a link so the TextView does not also
			// fire its own click; only UP runs the span, so a press that starts on a link fires
			// once, on release. MOVE and CANCEL fall through and are not consumed.
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// The touch point is shifted into layout coordinates: padding is removed and
				// scroll added, so that getLineForVertical and getOffsetForHorizontal look up the
				// character actually under the finger in a padded or scrolled view.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				// getLayout returns null before the view has been laid out, so a touch arriving
				// that early would throw here.
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// A zero-width range at the offset returns every ClickableSpan covering that
				// character; when spans overlap, only the first one in the array is clicked.
				ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					}
					return true;
				}

			}

			return false;
		}

	}

}
