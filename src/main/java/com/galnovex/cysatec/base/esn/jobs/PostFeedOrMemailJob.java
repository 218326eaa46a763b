package com.galnovex.cysatec.base.esn.jobs;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.FeedData;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.db.FeedInfo;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.draft.DraftInfo;
import com.galnovex.cysatec.base.esn.events.EventFactory;
import com.galnovex.cysatec.base.esn.events.FailedFeedOrMemailEvent;
import com.galnovex.cysatec.base.esn.events.PostedFeedOrMemailEvent;
import com.galnovex.cysatec.base.esn.events.PostingFeedOrMemailEvent;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.ExtraNameValuePair;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.UrlManager;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.Draft;
import com.galnovex.cysatec.base.esn.vo.FileInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.Memail;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background job that uploads any attached files, then posts a feed, mail, reply or task, and
 * reports the outcome by EventBus, broadcast and draft state.
 */
public class PostFeedOrMemailJob extends Job {

	public static final String GROUP_FEED = "post_feed";
	public static final String GROUP_MEMAIL = "post_memail";
	public static final String GROUP_REPLY = "post_reply";
	public static final String GROUP_TASK = "post_task";
	private int mode;
	private String uuid;
	private String url, mParams;
	private long rowId;
	private String groupName;
	private JobListener mListener;
	private List<ExtraNameValuePair> valuePairs2 = new ArrayList<ExtraNameValuePair>();
	private int fileId;

	public interface JobListener {
		void onSuccess(PostedFeedOrMemailEvent event);

		void onFailed(FailedFeedOrMemailEvent event);
	}

	/**
	 * Persisted, needs network, and grouped by groupName, so jobs sharing a group run one at a
	 * time in queue order.
	 */
	public PostFeedOrMemailJob(int mode, String groupName, String uuid,
			long rowId, String url, String params, int fileId) {
		super(new Params(Priority.MID).persist().requireNetwork()
				.groupBy(groupName));
		this.groupName = groupName;
		this.mode = mode;
		this.uuid = uuid;
		this.rowId = rowId;
		this.url = url;
		this.fileId = fileId;
		mParams = params;
	}

	public void setJobListener(JobListener listener) {
		mListener = listener;
	}

	@Override
	public void onAdded() {
		EventBus.getDefault()
				.post(new PostingFeedOrMemailEvent(mode, rowId));
		Intent intent = new Intent();
		intent.setAction("android.intent.action.JOB_PROGRESSING");
		intent.putExtra("mode", mode);
		intent.putExtra("id", rowId);
		ESNBaseApplication.getInstance().getBaseContext().sendBroadcast(intent);
	}

	@Override
	public void onRun() throws Throwable {
		List<ExtraNameValuePair> paramPairs;
		String invokeUrl, accessToken = "";
		// these modes carry a list of file uploads followed by the main request
		if (mode == 1 || mode == 15 || mode == 16 || mode == 17
				|| mode == 3 || mode == 5 || mode == 6 || mode == 9
				|| mode == 10 || mode == 8 || mode == 7 || mode == 12
				|| mode == 11) {
			List<String> jsonList = (List<String>) GsonUtils.toObject(mParams,
					new TypeToken<List<String>>() {
					}.getType());

			List<String> urlList = (List<String>) GsonUtils.toObject(url,
					new TypeToken<List<String>>() {
					}.getType());

			List<List<ExtraNameValuePair>> files = null;
			if (jsonList != null && jsonList.size() == 2) {
				files = (List<List<ExtraNameValuePair>>) GsonUtils.toObject(
						jsonList.get(0),
						new TypeToken<List<List<ExtraNameValuePair>>>() {
						}.getType());
				paramPairs = (List<ExtraNameValuePair>) GsonUtils
						.toObject(jsonList.get(1),
								new TypeToken<List<ExtraNameValuePair>>() {
								}.getType());
				// The first URL is the upload endpoint; it is kept under this name and passed
				// through updateAccToken like any other URL.
				accessToken = urlList.get(0);
				invokeUrl = urlList.get(1);
			} else {
				paramPairs = (List<ExtraNameValuePair>) GsonUtils.toObject(
						jsonList.get(0),
						new TypeToken<List<ExtraNameValuePair>>() {
						}.getType());
				invokeUrl = urlList.get(0);
			}
			List<String> mFids = new ArrayList<String>();
			if (files != null) {
				for (List<ExtraNameValuePair> pairs : files) {
					// 这是上传的文件参数
					String str = UrlManager.doMultiPost(
							updateAccToken(accessToken), (List) pairs);
					Jmodel jmodel = GsonUtils.getJmodel(str, FileInfo.class);
					String errorCode = jmodel.getError_code();
					if ("0".equals(errorCode)) {
						FileInfo fileInfo = (FileInfo) jmodel.getData();
						mFids.add(fileInfo.getFid() + "");
					} else if("-9999".equals(errorCode)){
						throw new NetworkErrorException();
					} else {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.JOB_FAIL_INVOKE");
						intent.putExtra("error", jmodel.getError_description());
						intent.putExtra("id", rowId);
						intent.putExtra("mode", mode);
						ESNBaseApplication.getInstance().getBaseContext()
								.sendBroadcast(intent);

						// Any other upload error stops the whole post: the draft is flagged 1 and
						// a failed event is sent, and later files are skipped.
						DraftInfo.updateDraft(rowId, 1);
						EventBus.getDefault().post(
								new EventFactory().getFailedEvent(groupName,
										uuid, mode, rowId));
						return;
					}
				}
			}
			if (paramPairs != null) {
				// Joins fids with commas, e.g. 12, 34 and 56 give "12,34,56"; with no uploads the
				// value is an empty string.
				StringBuilder sb = new StringBuilder();
				if (mFids != null && mFids.size() != 0) {
					for (int i = 0; i < mFids.size(); i++) {
						if (i != mFids.size() - 1)
							sb.append(mFids.get(i)).append(",");
						else
							sb.append(mFids.get(i));
					}
				}
				paramPairs.add(new ExtraNameValuePair("fids", sb.toString()));
				// Modes 15 and 16 send the same list a second time under "add_fids".
				if (mode == 15 || mode == 16) {
					paramPairs.add(new ExtraNameValuePair("add_fids", sb
							.toString()));
				}
			}
		} else {
			paramPairs = (List<ExtraNameValuePair>) GsonUtils.toObject(mParams,
					new TypeToken<List<ExtraNameValuePair>>() {
					}.getType());
			invokeUrl = url;
		}
		// ukey carries uuid, which updateDB later uses to find the local record.
		paramPairs.add(new ExtraNameValuePair("ukey", uuid));
		boolean isHaveFid = false;
		for (ExtraNameValuePair nameValuePair : paramPairs) {
			if ("fids".equals(nameValuePair.getName())) {
				isHaveFid = true;
			}
			// valuePairs2 keeps every pair except attachment_file and attachment_image. It is a
			// field, so a rerun adds to the list left by the earlier run.
			if (!"attachment_file".equals(nameValuePair.getName())
					&& !"attachment_image".equals(nameValuePair.getName())) {
				valuePairs2.add(nameValuePair);
			}
		}
		String result;
		if (isHaveFid) {
			result = UrlManager.doMultiPost(updateAccToken(invokeUrl),
					(List) valuePairs2);
		} else {
			result = UrlManager.doMultiPost(updateAccToken(invokeUrl),
					(List) paramPairs);
		}
		Jmodel feedjmodel = GsonUtils.getJmodel(result, null);
		JSONObject jsonObj = new JSONObject(result);
		// Error code is read from the raw JSON and defaults to -1 when absent, so a reply without
		// it counts as a failure.
		int errorCode = jsonObj.optInt("error_code", -1);
		if (errorCode == 0) {
			if (mListener != null)
				mListener.onSuccess(new PostedFeedOrMemailEvent(mode, result,
						rowId, uuid, fileId));

			// The draft is read before removeDraft, because updateDB and the type check below need
			// it.
			Draft draft = DraftInfo.getDraftById(rowId);
			updateDB(result, draft);
			DraftInfo.removeDraft(rowId);
			EventBus.getDefault().post(
					new PostedFeedOrMemailEvent(mode, result, rowId, uuid,
							fileId));
			Intent intent = new Intent();
			intent.setAction("android.intent.action.JOB_SUCCESS");
			intent.putExtra("mode", mode);
			intent.putExtra("id", rowId);
			ESNBaseApplication.getInstance().getBaseContext().sendBroadcast(intent);
			
			// 是状态的话就请求回来
			if(draft != null && draft.getDraftType() == 0){
				int fid = jsonObj.optJSONObject("data").optInt("fid");
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("fid", String.valueOf(fid)));
				pairs.add(new BasicNameValuePair("reply", String
						.valueOf(1)));
				String url = MAsyncTask.createInvokeUrl(
						ESNConstants.InvokeRequestCategory.AGGREGATION,
						ESNConstants.RequestInterface.INVOKE_AGGREGATION_DETAIL, null);

				String feedDetailResult = UrlManager.doPost(url, pairs);
				Jmodel jmodelDetail = GsonUtils.getJmodel(feedDetailResult,
						FeedData.class);
				if ("0".equals(jmodelDetail.getError_code())) {
					FeedData feedData = (FeedData) jmodelDetail.getData();
					if (feedData != null)
						FeedInfo.updateAttachmentInfo(feedData);
				} else if("-9999".equals(jmodelDetail.getError_code())){
					return;
				}
			}
		}else{
			// On -9999 the exception makes the queue rerun the job, and the draft stays as it is.
			if("-9999".equals(feedjmodel.getError_code())){
				throw new NetworkErrorException();
			}else{
				if (mListener != null)
					mListener.onFailed(new FailedFeedOrMemailEvent(uuid, mode, rowId));

				Intent intent = new Intent();
				intent.setAction("android.intent.action.JOB_FAIL_INVOKE");
				intent.putExtra("error", jsonObj.optString("error_description"));
				intent.putExtra("id", rowId);
				intent.putExtra("mode", mode);
				ESNBaseApplication.getInstance().getBaseContext().sendBroadcast(intent);

				DraftInfo.updateDraft(rowId, 1);
				EventBus.getDefault().post(new FailedFeedOrMemailEvent(uuid, mode, rowId));
			}
		}
	}

	@Override
	protected void onCancel() {
		Draft draft = DraftInfo.getDraftById(rowId);
		if (draft != null) {			
			if (mListener != null)
				mListener.onFailed(new FailedFeedOrMemailEvent(uuid, mode, rowId));
			DraftInfo.updateDraft(rowId, 1);
			EventBus.getDefault().post(new FailedFeedOrMemailEvent(uuid, mode, rowId));
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Every throwable leads to a rerun, limited by getRetryLimit.
		return true;
	}
	
	@Override
    protected int getRetryLimit() {
        return 3;
    }

	/**
	 * Writes server ids back to the local record matched by uuid. Draft type 0 is a feed, 1 a mail
	 * and 2 a reply. JSON errors are ignored, so a malformed reply leaves the local record
	 * unchanged.
	 */
	private void updateDB(String result, Draft draft) {
		if (draft != null) {
			try {
				switch (draft.getDraftType()) {
				case 0:
					JSONObject obj = new JSONObject(result);
					JSONObject dataObject = obj.optJSONObject("data");
					int fid = dataObject.optInt("fid");
					int sourceId = dataObject.optInt("source_id");
					FeedInfo.updateFeedId(uuid, fid, sourceId);
					break;
				case 1:
					int id;
					JSONObject dObject = new JSONObject(result)
							.optJSONObject("data");
					if (dObject != null) {
						id = dObject.optInt("id");
					} else {
						// Some replies give the mail id directly as "data" instead of inside an
						// object.
						id = new JSONObject(result).optInt("data");
					}
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("id", id);
					params.put("id_ukey", id);
					MailDb.getInstance().update(Memail.class, params,
							"id_ukey", uuid);
					break;
				case 2:
					JSONObject reObj = new JSONObject(result)
							.optJSONObject("data");
					if (reObj != null) {
						int replyid = reObj.optJSONObject("fid").optInt("replyid");
						DbInfo.Reply.updateReplySendStatus(uuid, replyid, 0);
					}
					break;
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 换成新的token
	 */
	private String updateAccToken(String url) {
		// Replaces "access_token=old" up to the next '&' with the current token, since a persisted
		// job may run after the token changed. The URL must contain access_token followed by '&',
		// or substring throws.
		int startIndex = url.indexOf("access_token");
		int endIndex = url.indexOf("&", startIndex);
		String oldAccToken = url.substring(startIndex, endIndex);
		return url.replace(oldAccToken, "access_token="
				+ UserInfoManager.getInstance().getAccessToken());
	}

}
