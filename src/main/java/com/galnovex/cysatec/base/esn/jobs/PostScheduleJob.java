package com.galnovex.cysatec.base.esn.jobs;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.draft.DraftInfo;
import com.galnovex.cysatec.base.esn.events.EventFactory;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.ExtraNameValuePair;
import com.galnovex.cysatec.base.esn.task.UrlManager;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.SharedPreferencesUtil;
import com.galnovex.cysatec.base.esn.vo.Draft;
import com.galnovex.cysatec.base.esn.vo.FileInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Same upload-then-post flow as PostFeedOrMemailJob, for schedules. There is no groupBy, so
 * schedule jobs are not run one after another.
 */
public class PostScheduleJob extends Job {

	public static final String GROUP_SCHEDUEL = "post_scheduel";
	private final int mode;
	private final String uuid;
	private final String url;
	private String mParams;
	private final long rowId;
	private String groupName;

	public PostScheduleJob(int mode, String groupName, String uuid, long rowId,
			String url, String params) {
		super(
				new Params(Priority.MID).persist().requireNetwork());
		this.groupName = groupName;
		this.mode = mode;
		this.uuid = uuid;
		this.rowId = rowId;
		this.url = url;
		mParams = params;
	}

	@Override
	public void onAdded() {
		EventBus.getDefault().post(
				new EventFactory().getPostingEvent(groupName, mode, rowId));
		Intent intent = new Intent();
		intent.setAction("android.intent.action.JOB_PROGRESSING");
		intent.putExtra("mode", mode);
		intent.putExtra("id", rowId);
		ESNBaseApplication.getInstance().getBaseContext().sendBroadcast(intent);
	}

	@Override
	public void onRun() throws Throwable {
		// mParams and url are JSON string lists: with two entries, [file uploads, main params] and
		// [upload URL, invoke URL]; with one entry, only the main params and invoke URL.
		String accessToken = "";
		List<String> jsonList = (List<String>) GsonUtils.toObject(mParams,
				new TypeToken<List<String>>() {
				}.getType());

		List<String> urlList = (List<String>) GsonUtils.toObject(url,
				new TypeToken<List<String>>() {
				}.getType());

		List<List<ExtraNameValuePair>> files = null;
		List<ExtraNameValuePair> paramPairs;
		String invokeUrl;
		if (jsonList.size() == 2) {
			files = (List<List<ExtraNameValuePair>>) GsonUtils.toObject(
					jsonList.get(0),
					new TypeToken<List<List<ExtraNameValuePair>>>() {
					}.getType());
			paramPairs = (List<ExtraNameValuePair>) GsonUtils.toObject(jsonList
					.get(1), new TypeToken<List<ExtraNameValuePair>>() {
			}.getType());
			accessToken = urlList.get(0);
			invokeUrl = urlList.get(1);
		} else {
			paramPairs = (List<ExtraNameValuePair>) GsonUtils.toObject(jsonList
					.get(0), new TypeToken<List<ExtraNameValuePair>>() {
			}.getType());
			invokeUrl = urlList.get(0);
		}
		List<String> mFids = new ArrayList<String>();
		if (files != null) {
			for (List<ExtraNameValuePair> pairs : files) {
				// 这是上传的文件参数
				String str = UrlManager.doMultiPost(updateAccToken(accessToken), (List) pairs);
				Jmodel jmodel = GsonUtils.getJmodel(str, FileInfo.class);
				String errorCode = jmodel.getError_code();
				// Unlike the feed job, -9999 is not retried here; any upload error flags the draft
				// as failed and ends the job.
				if (errorCode.equals("0")) {
					FileInfo fileInfo = (FileInfo) jmodel.getData();
					mFids.add(fileInfo.getFid() + "");
				} else {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.JOB_FAIL_INVOKE");
					intent.putExtra("error", jmodel.getError_description());
					intent.putExtra("id", rowId);
					intent.putExtra("mode", mode);
					ESNBaseApplication.getInstance().getBaseContext()
							.sendBroadcast(intent);

					DraftInfo.updateDraft(rowId, 1);
					EventBus
							.getDefault()
							.post(
									new EventFactory().getFailedEvent(groupName,
											uuid, mode, rowId));
					return;
				}
			}
		}

		if (paramPairs != null) {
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
			paramPairs.add(new ExtraNameValuePair("ukey", uuid));

			String result = UrlManager.doMultiPost(updateAccToken(invokeUrl), (List) paramPairs);
			Jmodel newJmodel = GsonUtils.getJmodel(result, Object.class);
			String errorCode = newJmodel.getError_code(), error_description = newJmodel
					.getError_description();
			if ("0".equals(errorCode)) {
				// Clears the saved "last_edit" value on success.
				SharedPreferencesUtil.saveString(
						ESNBaseApplication.getContext(), "last_edit", "");
				DraftInfo.removeDraft(rowId);
				EventBus
						.getDefault()
						.post(
								new EventFactory().getPostedEvent(groupName, mode, result, rowId, uuid));
				Intent intent = new Intent();
				// A nonzero time_clash still counts as success, but sends a clash broadcast
				// instead of a success one.
				int time_clash = new JSONObject(result)
						.optJSONObject("data").optInt("time_clash");
				if (time_clash == 0) {
					intent.setAction("android.intent.action.JOB_SUCCESS");
				} else {
					intent.setAction("android.intent.action.JOB_SCHEDULE_CLASH");
				}
				intent.putExtra("mode", mode);
				intent.putExtra("id", rowId);
				ESNBaseApplication.getInstance().getBaseContext()
						.sendBroadcast(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.JOB_FAIL_INVOKE");
				intent.putExtra("error", error_description);
				intent.putExtra("id", rowId);
				intent.putExtra("mode", mode);
				ESNBaseApplication.getInstance().getBaseContext()
						.sendBroadcast(intent);

				DraftInfo.updateDraft(rowId, 1);
				EventBus
						.getDefault()
						.post(
								new EventFactory().getFailedEvent(groupName,
										uuid, mode, rowId));
			}			
		}
	}

	@Override
	protected void onCancel() {
		Draft draft = DraftInfo.getDraftById(rowId);
		if (draft != null) {			
			DraftInfo.updateDraft(rowId, 1);
			EventBus
					.getDefault()
					.post(
							new EventFactory().getFailedEvent(groupName,
									uuid, mode, rowId));
		}
	}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return true;
	}
	
	@Override
    protected int getRetryLimit() {
        return 3;
    }
	
	/**
	 * 换成新的token
	 */
	private String updateAccToken(String url){
		int startIndex = url.indexOf("access_token");
		int endIndex = url.indexOf("&", startIndex);
		String oldAccToken = url.substring(startIndex, endIndex);
		return url.replace(oldAccToken, "access_token="
				+ UserInfoManager.getInstance().getAccessToken());
	}

}
