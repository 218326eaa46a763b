package com.selrivo.youpu;




import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.PushService;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.InitData;
import com.selrivo.youpu.data.QuanziData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.db.SQLiteHelperOrm;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.DatabaseManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:选择空间界面
 * 
 */
public class QzActivity extends MFragmentActivity2 implements View.OnClickListener,
		ListView.OnItemClickListener, OnTaskListener {
	/**
	 * The connection fills pushService and mBound on this activity once the service binds.
	 */
	private ServiceConnection mConnection = new PushServiceConnection (this);
	
	PushService pushService;
	boolean mBound;
	
	QzAdapter qzAdapter;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.main_qz);
		// The "data" extra is the id of the current space and marks its row; -1 when the extra is
		// absent.
		int data = getIntent().getIntExtra("data", -1);
		NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		ListView qzLv = (ListView) findViewById(R.id.qz_lv);
		qzAdapter = new QzAdapter(this, data);
		List<QuanziData> qzList = ESNApplication.getInstance().getQzList();
		// An empty or missing cached list triggers a fetch; the adapter stays empty until
		// INVOKE_GET_QZ_LIST returns.
		if (qzList==null||qzList.size()==0) {
			MAsyncTask.invokeApi(
					ESNConstants.InvokeRequestCategory.QUANZI,
					ESNConstants.RequestInterface.INVOKE_GET_QZ_LIST, null, this);
		}else {
			qzAdapter.setQzs(qzList);
		}
		qzLv.setAdapter(qzAdapter);
		qzLv.setOnItemClickListener(this);
	}

	@Override
	protected void onStart() {
		// Bound on every start so pushService is available when a switch completes; unbound only
		// in onDestroy.
		Intent intent = new Intent(QzActivity.this, PushService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		QuanziData qz = (QuanziData) parent.getAdapter().getItem(position);
		switchSpace(qz);
	}

	/**
	 * what 0 carries the chosen QuanziData; on success its id and name become the current space.
	 */
	private void switchSpace(QuanziData qz) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qzid", String.valueOf(qz.getId()));
		MAsyncTask.invokeApi(new TaskMessage(0, qz),
				ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_SWITCH_SPACE, params,
				this);
	}
	/**
	 * what 1 carries only an id; the success path for it just closes the progress dialog.
	 */
	private void switchSpace(int qzid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qzid", String.valueOf(qzid));
		MAsyncTask.invokeApi(new TaskMessage(1, qzid),
				ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_SWITCH_SPACE, params,
				this);
	}

	private void switchQz(QuanziData qz) {
		MAsyncTask
				.actionApi(
						new TaskMessage(0, qz),
						ESNConstants.RequestInterface.ACTION_SWITCH_QZ,
						true,
						false,
						this,
						new BasicNameValuePair("qzid", String.valueOf(qz
								.getId())));
	}

	private void requestUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qzid", String.valueOf(UserInfoManager.getInstance()
				.getQzId()));
		params.put("id", String.valueOf(UserInfoManager.getInstance()
				.getMuserId()));
		params.put("idtype", "id");
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ,
				params, this);
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface requestInterface) {
		showProgressDialog("切换空间...");
	}

	/**
	 * A JSONException closes the progress dialog and shows a failure toast.
	 */
	@Override
	public void onPostExecute(TaskMessage msg,
			RequestInterface requestInterface, String result) {
		try {
			JSONObject jsonResult;
			switch (requestInterface) {
			case INVOKE_USER_SWITCH_SPACE:
				jsonResult = new JSONObject(result);
				// Only error_code 0 counts as success; a missing code reads as -1 and fails.
				if (jsonResult.optInt("error_code", -1) == 0) {
					if(msg.what==0){
						QuanziData qz = (QuanziData) msg.obj;
						UserInfoManager.getInstance().setQzId(qz.getId());
						UserInfoManager.getInstance().setQzName(
								qz.getShortName());
						// Dropping the feed database and the ORM helper after the id changes makes
						// later access open the new space's data.
						DatabaseManager.feedDb = null;
						SQLiteHelperOrm.clearInstance();
						UserInfoManager.getInstance().setQunzuId(-1);
						//true 表示管理员
						UserInfoManager.getInstance().setIsAdmin(
								jsonResult.optInt("isadmin") > 0);
						UserInfoManager.getInstance().setLeftAlter(
								jsonResult.optInt("leftDayAlter"));
						UserInfoManager.getInstance().setLeftDay(
								jsonResult.optInt("leftDay"));
						//0表示不显示
						UserInfoManager.getInstance().setIsQzQcShow(
								jsonResult.optInt("qzQcShow") > 0);
						Map<String, String> params = new HashMap<String, String>();
						params.put("qz_id", String.valueOf(UserInfoManager
								.getInstance().getQzId()));
						// Started alongside requestUserInfo; the two replies may arrive in either
						// order.
						MAsyncTask.invokeApi(
								null,
								"https://api.esn.example/rest/",
								ESNConstants.InvokeRequestCategory.IM,
								ESNConstants.RequestInterface.ACTION_IM_INIT_NEW,
								UserInfoManager.getInstance().getAccessToken(),
								params, this);

						requestUserInfo();
						// pushService is null until the service connection fires; loginImPush is
						// called here and again after user info arrives.
						if (pushService != null) {
							pushService.loginImPush();
						}
					}else {
						dismissProgressDialog();
					}
				}else {
					MLog.showToast(QzActivity.this, "切换空间失败");
					dismissProgressDialog();
				}
				break;
			// Closes the activity with RESULT_OK only after the user info for the new space is
			// stored.
			case INVOKE_USER_GET_USER_INFO_IN_QZ:
				dismissProgressDialog();
				UserData userData = new UserData(result);
				DataManager.getInstance().addUserInfo(
						UserInfoManager.getInstance().getQzId(), userData);
				pushService.loginImPush();
				setResult(RESULT_OK);
				finish();
				break;
			case INVOKE_GET_QZ_LIST:
				dismissProgressDialog();
				Jmodel jmodel = GsonUtils.getJmodel(result,
						new TypeToken<Object>() {
						}.getType());

				// The list reply is read twice: through Jmodel for the code, then as raw JSON for
				// the data array.
				if ("0".equals(jmodel.getError_code())) {
					jsonResult = new JSONObject(result);
					JSONArray data = jsonResult.optJSONArray("data");
					
					ESNApplication.getInstance().setQzList(data);
					// The adapter takes the list kept by the application, so it shows the parsed
					// result of setQzList.
					qzAdapter.setQzs(ESNApplication.getInstance().getQzList());
					qzAdapter.notifyDataSetChanged();
				}else {
					batchError(jmodel);
				}
				break;
			case ACTION_SWITCH_QZ:
				jsonResult = new JSONObject(result);
				// This action reports its code as errcode, not error_code as the invoke replies
				// do.
				if (jsonResult.optInt("errcode", -1) == 0) {
					QuanziData qz = (QuanziData) msg.obj;
					UserInfoManager.getInstance().setQzId(qz.getId());
					SQLiteHelperOrm.clearInstance();
					UserInfoManager.getInstance().setQunzuId(-1);
					UserInfoManager.getInstance().setIsAdmin(
							jsonResult.optInt("isadmin") > 0);
					UserInfoManager.getInstance().setLeftAlter(
							jsonResult.optInt("leftDayAlter"));
					UserInfoManager.getInstance().setLeftDay(
							jsonResult.optInt("leftDay"));
					Map<String, String> params = new HashMap<String, String>();
					params.put("qz_id", String.valueOf(UserInfoManager
							.getInstance().getQzId()));
					MAsyncTask.invokeApi(
							null,
							"https://api.esn.example/rest/",
							ESNConstants.InvokeRequestCategory.IM,
							ESNConstants.RequestInterface.ACTION_IM_INIT_NEW,
							UserInfoManager.getInstance().getAccessToken(),
							params, this);

					requestUserInfo();
				} else {
					//切换回原来的空间
					switchSpace(UserInfoManager
							.getInstance().getQzId());
					MLog.showToast(QzActivity.this, "切换空间失败");
					dismissProgressDialog();
				}
				break;
			case ACTION_IM_INIT_NEW:
				jsonResult = NBSJSONObjectInstrumentation.init(result);
				String data = jsonResult.optString("data");
				DataManager.getInstance().putRecently(new InitData(data));
				break;
			default:
				break;
			}
		}catch (JSONException e) {
			dismissProgressDialog();
			MLog.showToast(QzActivity.this, "切换空间失败");
		}
	}

	@Override
	public void batchError(Jmodel jModel) {
		// Error code "-1" always shows the server description and skips tip_level handling.
		if ("-1".equals(jModel.getError_code())) {
			MLog.showToast(this, jModel.getError_description());
			return;
		}
		// Tip levels other than 1, 2 and -1 show nothing.
		switch (jModel.getTip_level()) {
		case 1:
		case 2:
			MLog.showToast(this, jModel.getError_description());
			break;
		case -1:
			MLog.showToast(this, getString(R.string.tip_level_fail));
			break;
		}
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onStart; onStart may run again and bind again before this.
        unbindService(mConnection);
    }

	/**
	 * Lists spaces, marking the row whose id equals the id given at construction.
	 */
	class QzAdapter extends BaseAdapter {

		class ViewHolder {
			ImageView qzIndicatorCb;
			TextView qzNameTv;
			View group_news_sign;
		}

		private LayoutInflater inflater;
		private List<QuanziData> mQzs;
		private int mCurrentQzId;

		/**
		 * 创建一个新的实例 QzAdapter.
		 * 
		 * @param context
		 * @param currentQzId
		 */
		public QzAdapter(Context context, int currentQzId) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.mCurrentQzId = currentQzId;
		}

		public void setQzs(List<QuanziData> qzs) {
			mQzs = qzs;
		}

		@Override
		public int getCount() {
			return null == mQzs ? 0 : mQzs.size();
		}

		@Override
		public QuanziData getItem(int position) {
			// Callers only reach this through getCount, which is 0 while mQzs is null.
			return mQzs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuanziData qz = getItem(position);
			ViewHolder holder;
			if (null == convertView) {
				convertView = inflater
						.inflate(R.layout.main_qz_item, parent, false);
				holder = new ViewHolder();
				holder.qzIndicatorCb = (ImageView) convertView
						.findViewById(R.id.qz_indicator_iv);
				// Visibility is reset per row below, since recycled views keep their last state.
				holder.qzIndicatorCb.setVisibility(View.VISIBLE);
				holder.qzNameTv = (TextView) convertView
						.findViewById(R.id.qz_name_tv);
				holder.group_news_sign = convertView.findViewById(R.id.group_news_sign);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (qz.getId() == mCurrentQzId) {
				holder.qzIndicatorCb.setVisibility(View.VISIBLE);
				holder.qzIndicatorCb.setImageResource(R.drawable.list_selected_indicator);
			}else {
				holder.qzIndicatorCb.setVisibility(View.INVISIBLE);
			}
			holder.qzNameTv.setText(qz.getShortName());
			SharedPreferences preferences = getSharedPreferences(
					"getMsgStat", MODE_PRIVATE);
			// The unread flag is keyed by the space id as a string in "getMsgStat"; missing or 0
			// hides it.
			if(preferences.getInt(qz.getId()+"", 0)>0){
				holder.group_news_sign.setVisibility(View.VISIBLE);
			}else{
				holder.group_news_sign.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

}
