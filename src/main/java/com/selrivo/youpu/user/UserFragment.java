package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.contacts.ContactsGroupMemberActivity;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.selrivo.youpu.QzModule;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Profile tab showing the current user's avatar, name and follow/fan counts, read from the
 * DataManager cache and refetched from the server on a cache miss or after the profile editor
 * returns RESULT_OK.
 */
public class UserFragment extends Fragment implements View.OnClickListener, MAsyncTask.OnTaskListener,  QzModule.QzChange {

	private ImageView avatarIv;
	private TextView nameTv;
	private TextView followNumTv;
	private TextView fansNumTv;

	private IProgressDialog progressDialog;

	private UserData mUserInfo;
	
	private INavBar iNavBar;
	
	/** 头像管理请求码 **/
	private final int REQUEST_CODE_MANAGER = 0x01;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both host interfaces are optional; when the activity lacks one the field stays null and
		// every use below checks for null first.
		if (activity instanceof IProgressDialog) {
			this.progressDialog = (IProgressDialog) activity;
		}
		
		if (activity instanceof INavBar) {
			this.iNavBar = (INavBar) activity;
		}
	}
	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so a cache hit fills mUserInfo before the views exist;
		// updateViews inside onCreateView then draws it.
		updateUserInfo();
	}

	private void updateUserInfo() {
		mUserInfo = DataManager.getInstance().getUserInfo(
						UserInfoManager.getInstance().getQzId(),
						UserInfoManager.getInstance().getMuserId());
		// Only a cache miss goes to the network; a cached entry is shown as is and is only
		// refreshed after an edit returns RESULT_OK.
		if (mUserInfo == null) {
			requestUserInfo();
		}
	}

	@Override
	public void updateQz() {
		// Called when the active circle changes; the cache key includes the circle id, so the
		// lookup must be repeated before redrawing.
		updateUserInfo();
		updateViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		view.findViewById(R.id.info_rl).setOnClickListener(this);
		avatarIv = (ImageView) view.findViewById(R.id.avatar_iv);
		nameTv = (TextView) view.findViewById(R.id.name_tv);
		
		view.findViewById(R.id.speech_rl).setOnClickListener(this);
		
		view.findViewById(R.id.photo_album_rl).setOnClickListener(this);
		
		view.findViewById(R.id.topic_rl).setOnClickListener(this);

		view.findViewById(R.id.follow_rl).setOnClickListener(this);
		followNumTv = (TextView) view.findViewById(R.id.follow_num_tv);
		view.findViewById(R.id.fans_rl).setOnClickListener(this);
		fansNumTv = (TextView) view.findViewById(R.id.fans_num_tv);

		view.findViewById(R.id.favorites_rl).setOnClickListener(this);
		view.findViewById(R.id.cards_rl).setOnClickListener(this);
		
		// Covers the case where mUserInfo was loaded in onCreate before these views existed.
		updateViews();
		return view;
	}

	private void updateViews() {
		// avatarIv doubles as the "views inflated" flag, because a network reply can arrive before
		// onCreateView. getAvatars()[0] assumes at least one avatar entry.
		if (mUserInfo != null && avatarIv != null) {
			ImageLoader.getInstance().displayImage(mUserInfo.getAvatars()[0],
					avatarIv);
			nameTv.setText(mUserInfo.getName());
			followNumTv.setText(String.valueOf(mUserInfo.getFlwNum()));
			fansNumTv.setText(String.valueOf(mUserInfo.getFannum()));
		}
	}

	private void requestUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qzid",
				String.valueOf((UserInfoManager.getInstance().getQzId())));
		params.put("id", String.valueOf(UserInfoManager.getInstance()
				.getMuserId()));
		// Tells the server that "id" holds a numeric user id.
		params.put("idtype", "id");
		MAsyncTask.invokeApi(
				ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ,
				params, this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(iNavBar != null && iNavBar.getNavBar() != null){	
			iNavBar.getNavBar().hideTitleIndicator();
			iNavBar.getNavBar().setRightMode(NavBar.RightMode.DISABLED);
			// The title is set only when data is already cached; a later network reply updates the
			// body views but not this title.
			if(mUserInfo != null)
			iNavBar.getNavBar().setTitle(mUserInfo.getName());
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
		if (this.progressDialog != null)
			this.progressDialog.showProgressDialog(R.string.load_data);		
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
		if (this.progressDialog != null)
			this.progressDialog.dismissProgressDialog();
				
		try {
			// The cache is keyed by the current circle id so a later updateUserInfo finds this
			// entry. A malformed reply is dropped and the old mUserInfo is kept.
			mUserInfo = new UserData(result);
			DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), mUserInfo);
			updateViews();
		} catch (JSONException e) {
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Every row opens a screen that needs user data, so until it has loaded a tap only
		// requests it again.
		if (mUserInfo == null){
			requestUserInfo();
			return;		
		}
		switch (v.getId()) {
		case R.id.info_rl:
			Intent intent2 = new Intent(getActivity(),
					UserManagerActivity.class);
			// Uses a separate request code because only this screen reports edits; any RESULT_OK,
			// whatever the code, triggers a refetch.
			startActivityForResult(intent2, REQUEST_CODE_MANAGER);
			break;
		case R.id.follow_rl:
			intent = new Intent();
			intent.setClass(getActivity(), ContactsGroupMemberActivity.class);
			// 5 and 6 pick the follow and fan lists in ContactsGroupMemberActivity; follows are
			// looked up by uid and fans by muid.
			intent.putExtra("type", 5);
			intent.putExtra("id", mUserInfo.getUid());
			break;
		case R.id.fans_rl:
			intent = new Intent();
			intent.setClass(getActivity(), ContactsGroupMemberActivity.class);
			intent.putExtra("type", 6);
			intent.putExtra("id", mUserInfo.getMuid());
			break;
		case R.id.cards_rl: {
			intent = new Intent();
			intent.setClass(getActivity(), UserCardsActivity.class);
			// The user record is passed as a string, which the target screen must parse the same
			// way UserData parses it.
			intent.putExtra("user_info", mUserInfo.toString());
			break;
		}
		default:
			break;
		}
		if (intent != null) {
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if(resultCode == Activity.RESULT_OK)
			requestUserInfo();
	}
}
