package com.galnovex.cysatec.base.esn.jobs;

import com.google.gson.reflect.TypeToken;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.ExtraNameValuePair;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.UrlManager;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.FileInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a batch of files and posts one Jmodel whose data is the list of FileInfo, in upload
 * order.
 */
public class UploadFileJob extends Job {
	private String pairJson;

	public UploadFileJob(String pairJson) {
		super(new Params(Priority.MID).persist().requireNetwork());
		this.pairJson = pairJson;
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		// pairJson is a JSON list with one name/value list per file.
		List<List<ExtraNameValuePair>> pairsList = (List<List<ExtraNameValuePair>>) GsonUtils.toObject(pairJson,
				new TypeToken<List<List<ExtraNameValuePair>>>(){}.getType());
		Jmodel mJmodel = new Jmodel();
		List<FileInfo> files = new ArrayList<FileInfo>();
		String url = MAsyncTask.createInvokeUrl(
				ESNConstants.InvokeRequestCategory.FILESYS,
				ESNConstants.RequestInterface.ACTION_UPLOAD_FILE, null);
		for (List<ExtraNameValuePair> list : pairsList) {
			String result = UrlManager.doMultiPost(url, (List) list);
			Jmodel jmodel = GsonUtils.getJmodel(result, FileInfo.class);
			if (jmodel.getError_code().equals("0")) {
				FileInfo fileInfo = (FileInfo) jmodel.getData();
				files.add(fileInfo);
				mJmodel.setData(files);
			} else {
				EventBus.getDefault().post(jmodel);
				return;
			}
		}
		EventBus.getDefault().post(mJmodel);
	}

	@Override
	protected void onCancel() {

	}
	
	@Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

}
