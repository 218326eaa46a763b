package com.selrivo.youpu.app.talk;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkAccountInfo;

/**
 * Shows the talk account's used, remaining and total time, loaded once through an API call in
 * init.
 */
public class TalkUserInfoActivity extends MFragmentActivity2 implements OnTaskListener {

	private TextView usedTimeTv;
	private TextView restTimeTv;
	private TextView totalTimeTv;
	private ProgressBar progressBar;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_talk_user_info);
		usedTimeTv = (TextView) findViewById(R.id.used_time);
		restTimeTv = (TextView) findViewById(R.id.rest_time);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		totalTimeTv = (TextView) findViewById(R.id.total_time);
		// The views are bound before the request starts, so updateViews can fill them when the
		// result arrives.
		MAsyncTask.invokeApi(InvokeRequestCategory.TALK,
				RequestInterface.INVOKE_TALK_GET_ACCOUNT_INFO, null, this);
	}

	private void updateViews(TalkAccountInfo accountInfo) {
		// Used time is derived as total minus rest, e.g. total 100 and rest 30 shows 70.
		usedTimeTv.setText(String.valueOf((accountInfo.getTotalTime() - accountInfo
				.getRestTime())));
		restTimeTv.setText(String.valueOf(accountInfo.getRestTime()));
		progressBar.setMax(accountInfo.getTotalTime());
		// The bar shows remaining time, not used time, against the total as its maximum.
		progressBar.setProgress(accountInfo.getRestTime());
		totalTimeTv.setText(String.valueOf(accountInfo.getTotalTime()));
	}

	@Override
	public void onPreExecute(TaskMessage what,
			RequestInterface requestInterface) {

	}

	@Override
	public void onPostExecute(TaskMessage what,
			RequestInterface requestInterface, String results) {
		Jmodel jmodel = GsonUtils.getJmodel(results, TalkAccountInfo.class);
		// Views are updated only when error_code is "0"; other codes leave the fields unchanged.
		if (jmodel.getError_code().equals("0")) {
			TalkAccountInfo info = (TalkAccountInfo) jmodel.getData();
			updateViews(info);
		}
	}

}
