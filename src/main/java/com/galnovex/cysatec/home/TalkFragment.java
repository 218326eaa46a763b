package com.galnovex.cysatec.home;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.stat.StatService;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.selrivo.youpu.app.talk.TalkRecordInfoActivity;
import com.selrivo.youpu.bind.BindPhoneActivity;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.view.NavBar.RightMode;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Shows the recent call records, kept in a local database and refreshed from the server, and
 * steers the user to phone binding when the bound user has no phone.
 */
public class TalkFragment extends YYFragment 
implements OnRefreshListener2, OnTaskListener, OnItemClickListener, 
         LoaderManager.LoaderCallbacks<List<TalkRecord>>,OnTalkClickListener, OnClickListener{
	private INavBar inavBar;
	private FrameLayout mFtBind;
	private LinearLayout iv_item_none;
	private UserData mUserData;
	private final int REQUEST_CODE_RECORD_INFO = 1025;
	private final int REQUEST_CODE_CONTACTS = 1026;
	private final int REQUEST_CODE_PHONE_CONTACTS = 1027;
	private final int REQUEST_CODE_CALL = 1028;
	
	private PullToRefreshListView refreshListView;
	
	private TalkRecentRecordAdapter recordAdapter;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.talk_fragment;
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	if(activity instanceof INavBar){
	    		inavBar = (INavBar) activity;
				NavBar navBar = inavBar.getNavBar();
				navBar.setRightMode(RightMode.DISABLED);
	    	}
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement OnFragmentChangeListener");
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestUserInfo();
	}

	private void requestUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		// The user info request is keyed by circle id and user id, both taken from the shared
		// UserInfoManager.
		params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
		params.put("id", String.valueOf(UserInfoManager.getInstance().getMuserId()));
		params.put("idtype", "id");
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, 
		ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, params, this);
	}

	@Override
	public void onResume() {
		if(isAdded()){
			// Integer.MAX_VALUE as max_id means "first page"; onPostExecute treats that value as a
			// full replace rather than an append.
			requestRecord(Integer.MAX_VALUE);	
			requestUserInfo();
		}
		super.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity context = getActivity();
		// A cancelled result never refreshes anything, even after the record screen or a call
		// returns.
		if(resultCode != Activity.RESULT_CANCELED){
			Bundle bundle;
			switch (requestCode) {
			case REQUEST_CODE_RECORD_INFO:
				bundle = new Bundle();
				// The "update" flag set to false reaches the new loader through onCreateLoader;
				// without this bundle the loader defaults to true.
				bundle.putBoolean("update", false);
				getLoaderManager().restartLoader(0, bundle, this);
				break;
			case REQUEST_CODE_PHONE_CONTACTS:
				break;
			case REQUEST_CODE_CONTACTS:
				break;
			case REQUEST_CODE_CALL:
				// A finished call may have added a record, so the first page is fetched again.
				requestRecord(Integer.MAX_VALUE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mFtBind = (FrameLayout) findViewById(R.id.lt_bind);
		mFtBind.setVisibility(View.GONE);
		findViewById(R.id.bt_bind).setOnClickListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		iv_item_none = (LinearLayout)findViewById(R.id.iv_item_none);
		recordAdapter = new TalkRecentRecordAdapter(getActivity());
		recordAdapter.setOnTalkClickListener(this);
		refreshListView.setAdapter(recordAdapter);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		BindPhoneActivity.acitonStartBindPhoneActivity(getActivity(), false, mUserData == null ? null : mUserData.getMobilePhone(), "dudu");
	}

	/**
	 * Makes sure the device contacts hold every number in phones, under a contact named 嘟嘟:
	 * numbers already present are skipped, and the rest are either added to that contact or
	 * inserted with a new one.
	 */
	private void updateTalkContacts(){
		final String[] phones = new String[] { "19900000001", "19900000002", "19900000003", "19900000004" };
		final ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread on the application's resolver, so it needs no attached
				// fragment.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				List<String> omitPhones = new ArrayList<String>();
				for (String phone : phones) {
					Cursor c = null;
					try {
						c = resolver.query(Phone.CONTENT_URI, null, "data1 = ?",
								new String[] { phone }, null);
						// A null cursor (query failed) counts as "number missing", so it may still
						// be inserted later.
						if (c == null || c.getCount() == 0) {
							omitPhones.add(phone);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (c != null) {
							c.close();
						}
					}
				}
				// With no missing numbers nothing is written.
				if (omitPhones.size() > 0) {
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
					Cursor c = null;
					try {
						c = resolver.query(Contacts.CONTENT_URI,
								new String[] { Contacts._ID }, Contacts.DISPLAY_NAME + "=?",
								new String[] { "嘟嘟" }, null);
						if (c == null || c.getCount() == 0) {
							// Back reference 0 points every Data row at the raw contact created by
							// the first operation in the same batch, so this insert has to stay
							// first.
							ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
									.withValue(RawContacts.ACCOUNT_TYPE, null)
									.withValue(RawContacts.ACCOUNT_NAME, null).build());
							ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									.withValueBackReference(Data.RAW_CONTACT_ID, 0)
									.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
									.withValue(StructuredName.DISPLAY_NAME, "嘟嘟").build());

							for (String phone : omitPhones) {
								ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
										.withValueBackReference(Data.RAW_CONTACT_ID, 0)
										.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
										.withValue(Phone.NUMBER, phone)
										.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
							}
							try {
								resolver.applyBatch(ContactsContract.AUTHORITY, ops);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Only the first matching contact and its first raw contact receive
							// the new numbers.
							c.moveToNext();
							long contactId = c.getLong(c.getColumnIndex(Contacts._ID));
							Cursor raw = null;
							try {
								raw = resolver.query(RawContacts.CONTENT_URI,
										new String[] { RawContacts._ID }, RawContacts.CONTACT_ID + "=?",
										new String[]{ String.valueOf(contactId) }, null);
								if(raw != null && raw.getCount() > 0){
									raw.moveToNext();
									long rawContactId = raw.getLong(raw.getColumnIndexOrThrow(RawContacts._ID));
									for (String phone : omitPhones) {
										ContentValues values = new ContentValues();
										values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
										values.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,
												ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
										// Setting the PHONE_NUMBER and TYPE fields
										values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
										values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
												ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
										// Insert the contact in the ContactsContract.Data table
										resolver.insert(ContactsContract.Data.CONTENT_URI,
												values);
									}	
								}
								
							} finally {
								if(raw != null){
									raw.close();
								}
							}
						}
					} finally {
						if (c != null) {
							c.close();
						}
					}
				}
			};
		}.start();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestRecord(Integer.MAX_VALUE);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		int maxId = Integer.MAX_VALUE;
		List<TalkRecord> members = recordAdapter.getData();
		if(members != null && members.size() > 0){
			// The last item's id becomes max_id for the next page, which assumes the list is
			// ordered so the last item is the oldest.
			maxId = members.get(members.size() -1).getId();
		}
		requestRecord(maxId);
	}
	
	private void requestRecord(int maxId){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("max_id", String.valueOf(maxId));
		// The max_id is also carried in the TaskMessage, so the response handler knows whether
		// this was a first page or a later one.
		MAsyncTask.invokeApi(new TaskMessage(maxId, null), ESNConstants.InvokeRequestCategory.TALK, 
							ESNConstants.RequestInterface.INVOKE_TALK_GET_TALK_RECORD, maps, this);
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface action) {
		
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface action, String response) {
		switch (action) {
		case INVOKE_USER_GET_USER_INFO_IN_QZ:
			try {
				mUserData = new UserData(response);
				DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), mUserData);
				// The views belong to the parent fragment; once it is gone the user data is still
				// stored, but the UI is not touched.
				if (getParentFragment() == null || getParentFragment().getView() == null) {
					return;
				}
				ImageView ivTotalk = (ImageView) getParentFragment().getView().findViewById(R.id.iv_totalk);
				if (mUserData != null && mUserData.isPhoneBind()) {
					mFtBind.setVisibility(View.GONE);
					if (ivTotalk != null) {
						ivTotalk.setVisibility(View.VISIBLE);
					}
					initCacheRecord();
				} else {
					// Unbound users are prompted only when the muid is positive, so a response
					// without a real user changes nothing.
					if (mUserData.getMuid() > 0) {
						if(ivTotalk != null){
							ivTotalk.setVisibility(View.GONE);
						}
						mFtBind.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case INVOKE_TALK_GET_TALK_RECORD:
			refreshListView.onRefreshComplete();
			Jmodel jmodel = GsonUtils.getJmodel(response, new TypeToken<List<TalkRecord>>() {
			}.getType());
			if ("0".equals(jmodel.getError_code())) {
				final List<TalkRecord> records = (List<TalkRecord>) jmodel.getData();
				final int what = msg.what;
				// A first page replaces the list, and an empty one hides the list view; later
				// pages are appended.
				if(msg.what == Integer.MAX_VALUE){
					recordAdapter.setData(records);
					if(records != null && records.size() > 0){
						iv_item_none.setVisibility(View.GONE);
						refreshListView.setVisibility(View.VISIBLE);
					}else{
						refreshListView.setVisibility(View.GONE);
						iv_item_none.setVisibility(View.VISIBLE);
					}
				}else{
					recordAdapter.addData(records);
				}
				// The database is written in the background. A first page wipes all stored records
				// and members first, so the cache mirrors the newest server page.
				new Thread(){
					public void run() {
						Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				    	try {
							Dao<TalkRecord, Integer> talkRecordDao = MailDb.getInstance().getDao(TalkRecord.class);
							Dao<TalkMember, Integer> talkMemberDao = MailDb.getInstance().getDao(TalkMember.class);
							if(what == Integer.MAX_VALUE){
								talkRecordDao.deleteBuilder().delete();
								talkMemberDao.deleteBuilder().delete();
							}
							if(records != null){
								// The write works on a copy, so the loop does not depend on the
								// list the adapter now holds.
								List<TalkRecord> cloneRecord = new ArrayList<TalkRecord>(records);
								for(TalkRecord rec : cloneRecord){
									talkRecordDao.createOrUpdate(rec);
									for(TalkMember mem : rec.getMembers()){
										// Each member is linked to its record before it is saved,
										// so the stored member points to its parent record.
										mem.setRecord(rec);
										talkMemberDao.createOrUpdate(mem);
									}
								}
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
				    }
				}.start();
			}else{
				// Only error code 27002 is shown to the user; other failures are dropped silently.
				if("27002".equals(jmodel.getError_code())){
					MLog.showErrorByTipLevel(getActivity(), jmodel);
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void initCacheRecord(){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		SharedPreferences sp = getActivity().getSharedPreferences("talk", Context.MODE_PRIVATE);
		String jsonRecord = sp.getString("talk_record", null);
		long startTime = sp.getLong("talk_start_time", 0);
		// Both startTime and createTime read the key "talk_start_time", so the two extras always
		// carry the same value.
		long createTime = sp.getLong("talk_start_time", 0);
		// A stored record means a call is still running, so the call screen is reopened in model 3
		// instead of loading history.
		if(!TextUtils.isEmpty(jsonRecord)){
			TalkRecord talkRecord = (TalkRecord) GsonUtils.toObject(jsonRecord, TalkRecord.class);
			Intent intent = new Intent(getActivity(), TalkActivity.class);
			intent.putExtra("model", 3);
			intent.putExtra("session_id", talkRecord.getSessionId());
			intent.putExtra("caller_phone", talkRecord.getTel());
			intent.putParcelableArrayListExtra("members", new ArrayList<TalkMember>(talkRecord.getMembers()));
			intent.putExtra("start_time", startTime);
			intent.putExtra("created_time", createTime);
			startActivityForResult(intent, REQUEST_CODE_CALL);
		}else{
			// The loader is set up on the activity's loader manager, while onActivityResult
			// restarts it on the fragment's own manager.
			getActivity().getSupportLoaderManager().initLoader(0, null, this);
		}
		updateTalkContacts();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatService.trackCustomKVEvent(activity, "goutong_xiaoxi_0002a", null);
		// Rows with a negative id, such as pull-to-refresh header rows, do not open details.
		if(parent.getAdapter().getItemId(position) >= 0){
			Intent intent = new Intent(getActivity(), TalkRecordInfoActivity.class);
			intent.putExtra("record_id", ((TalkRecord)parent.getAdapter().getItem(position)).getId());
			startActivityForResult(intent, REQUEST_CODE_RECORD_INFO);
		}
		
	}

	@Override
	public void onTalk(TalkRecord talkRecord, int talkId) {
		List<TalkMember> members = new ArrayList<TalkMember>(talkRecord.getMembers());
		Intent intent = new Intent(getActivity(), TalkActivity.class);
		intent.putExtra("talk_id", talkId);
		intent.putExtra("model", 2);
		intent.putParcelableArrayListExtra("members", (ArrayList<TalkMember>) members);
		startActivityForResult(intent, REQUEST_CODE_CALL);
	}
	
	

	@Override
	public Loader<List<TalkRecord>> onCreateLoader(int id, Bundle args) {
		// With no args the loader is created with needUpdate true.
		boolean needUpdate = true;
		if(args != null){
			needUpdate = args.getBoolean("update");
		}
		return new TalkRecordAsyncTaskLoader(getActivity(), needUpdate);
	}

	@Override
	public void onLoadFinished(Loader<List<TalkRecord>> loader, List<TalkRecord> records) {
		recordAdapter.setData(records);
		// The cached records are shown first, then the first page is fetched from the server to
		// replace them.
		requestRecord(Integer.MAX_VALUE);
	}

	@Override
	public void onLoaderReset(Loader<List<TalkRecord>> loader) {
		
	}

	
	static class TalkRecordAsyncTaskLoader extends MAsyncTaskLoader<List<TalkRecord>>{
		
		private boolean mNeedUpdate;

		public TalkRecordAsyncTaskLoader(Context context, boolean needUpdate) {
			super(context);
			mNeedUpdate = needUpdate;
		}
		
		public boolean needUpdate(){
			return mNeedUpdate;
		}
		
		@Override
	    public List<TalkRecord> loadInBackground() {
			List<TalkRecord> talkRecords = null;
	    	try {
				Dao<TalkRecord, Integer> talkRecordDao = MailDb.getInstance().getDao(TalkRecord.class);
				// Records come newest first by "created". A database error returns null rather
				// than an empty list.
				talkRecords = talkRecordDao.queryBuilder().orderBy("created", false).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
	    	return talkRecords;
	    }
	}
	
	static class TalkRecentRecordAdapter extends CommonAdapter<TalkRecord> implements OnClickListener{
		
		private DisplayImageOptions options;
		/**
		 * These field initializers run after the super constructor, so mContext has to be set by
		 * the time CommonAdapter's constructor returns.
		 */
		private Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.
				avatar_default);
		private int avatarRadius = (int)mContext.getResources().getDimension(R.dimen.avatar_width)/2;
		public TalkRecentRecordAdapter(Context context) {
			super(context, R.layout.app_talk_record_item);
		}

		private OnTalkClickListener mOntalkClickListener;
		
		public void setOnTalkClickListener(OnTalkClickListener onTalkClickListener){
			mOntalkClickListener = onTalkClickListener;
		}
		
		@Override
		public void convert(ViewHolder helper, TalkRecord item, int position) {
			List<TalkMember> members = new ArrayList<TalkMember>(item.getMembers());
			StringBuilder strBuilder = new StringBuilder();
			// One member shows that member's rounded avatar and name; otherwise a combined avatar
			// is built from all the members.
			if(item.getMemberCount() == 1 && members.size() > 0){
				TalkMember member1 = members.get(0);
				options = new DisplayImageOptions.Builder()
			    .showImageOnLoading(R.drawable.avatar_default)
			    .showImageForEmptyUri(R.drawable.avatar_default)
			    .showImageOnFail(R.drawable.avatar_default)
			    .resetViewBeforeLoading(true)
			    .delayBeforeLoading(0)
			    .cacheInMemory(true)
			    .cacheOnDisk(true)
			    .considerExifParams(true)
			    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			    .bitmapConfig(Bitmap.Config.ARGB_8888)
			    .displayer(new RoundedBitmapDisplayer(Util.dip2px(mContext, 5)))
			    .build();
				helper.setImageByUrl(R.id.avatar, member1.getAvatar(), options);
				helper.setText(R.id.name, member1.getName());
			}else{
				String[] avatars = new String[members.size()];
				for(int i=0; i < members.size(); i++){
					TalkMember member1 = members.get(i);
					avatars[i] = member1.getAvatar();
					// Missing avatars, or URLs containing "default", are replaced by the local
					// group placeholder drawable.
					if(member1.getAvatar() == null || member1.getAvatar().indexOf("default") > -1){
						avatars[i] = "drawable://" + R.drawable.avatar_default_talk;
					}
					strBuilder.append(member1.getName()).append(" ");
				}
				ImageView avatarIv = (ImageView) helper.getView(R.id.avatar);
				MultiAvatarTask task = MultiAvatarTask.getAvatarTask(avatarIv);
				// The pending avatar task of a recycled view is cancelled, so an old row's image
				// cannot land on this row.
				if(task != null){
					task.cancel(true);
				}
				task = new MultiAvatarTask(avatarIv);
				task.executeTask(avatars);
				MultiAvatarTask.AsyncDrawable drawable = new MultiAvatarTask.AsyncDrawable(bitmap, 
						avatarRadius, 0, task);
				avatarIv.setImageDrawable(drawable);
				helper.setText(R.id.name, strBuilder.toString());
			}
			Drawable drawable;
			if(item.isCaller()){
				drawable = mContext.getResources().getDrawable(R.drawable.app_talk_call);
			}else{
				drawable = mContext.getResources().getDrawable(R.drawable.app_talk_called);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView)helper.getView(R.id.time)).setCompoundDrawables(drawable, null, null, null);
			((TextView)helper.getView(R.id.time)).setCompoundDrawablePadding(20);
			// getCreated and getTotalTime are in seconds; multiplying by 1000L turns them into
			// milliseconds as a long, which avoids int overflow. For example 1500000000 becomes
			// 1500000000000.
			helper.setText(R.id.time, Util.getTalkCreatedTime(item.getCreated() * 1000L));
			helper.getView(R.id.call).setOnClickListener(this);
			helper.getView(R.id.call).setTag(R.id.app_talk_record, item);
			helper.getView(R.id.call).setTag(R.id.app_talk_session, item.getTalkId());
			helper.setText(R.id.talkTime, "通话时长 " + Util.getTalkTime(item.getTotalTime() * 1000L));
		}

		@Override
		public void onClick(View v) {
			TalkRecord talkRecord = (TalkRecord) v.getTag(R.id.app_talk_record);
			// The talk id tag goes through String and back to an int; a missing or non-numeric tag
			// throws NumberFormatException.
			int talkId = Integer.valueOf(String.valueOf(v.getTag(R.id.app_talk_session)));
			if(mOntalkClickListener != null){
				mOntalkClickListener.onTalk(talkRecord, talkId);
			}
		}
	}
}
