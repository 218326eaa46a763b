package com.selrivo.youpu.app.talk;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask.AsyncDrawable;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.ContactChooseActivity;
import com.galnovex.cysatec.contact.MailSelectActivity;
import com.galnovex.cysatec.talk.TalkUserInfoActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TalkRecentRecordActivity extends MFragmentActivity2 implements OnRefreshListener2<ListView>,
		OnTaskListener, OnItemClickListener, OnTalkClickListener, LoaderCallbacks<List<TalkRecord>> {

	private PullToRefreshListView refreshListView;

	private TalkRecentRecordAdapter recordAdapter;

	private final int REQUEST_CODE_RECORD_INFO = 0X401;
	
	private final int REQUEST_CODE_CUSTOMER_CONTACTS = 0X405;

	private final int REQUEST_CODE_CONTACTS = 0X402;

	private final int REQUEST_CODE_PHONE_CONTACTS = 0X403;

	private final int REQUEST_CODE_CALL = 0X404;

	@Override
	protected void init(Bundle savedInstanceState) {

		setContentView(R.layout.app_talk_recent_record);
		
		findViewById(R.id.customer_contact_rt).setOnClickListener(this);
		
		findViewById(R.id.company_contact_rt).setOnClickListener(this);

		findViewById(R.id.phone_contact_rt).setOnClickListener(this);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);

		recordAdapter = new TalkRecentRecordAdapter(this);

		recordAdapter.setOnTalkClickListener(this);

		refreshListView.setAdapter(recordAdapter);

		refreshListView.setOnRefreshListener(this);

		refreshListView.setOnItemClickListener(this);

		// "talk_start_time" is read twice, so start_time and created_time always carry the same
		// value.
		SharedPreferences preference = getSharedPreferences("talk", Context.MODE_PRIVATE);

		String recordStr = preference.getString("talk_record", null);

		long startTime = preference.getLong("talk_start_time", 0L);

		long createTime = preference.getLong("talk_start_time", 0L);

		// A stored talk record resumes that call in TalkActivity with model 3; the loader for the
		// history list is started only when no record is stored.
		if (!TextUtils.isEmpty(recordStr)) {

			TalkRecord talkRecord = GsonUtils.toObject(recordStr, TalkRecord.class);

			Intent intent = new Intent(this, TalkActivity.class);

			intent.putExtra("model", 3);

			intent.putExtra("session_id", talkRecord.getSessionId());

			intent.putExtra("caller_phone", talkRecord.getTel());

			intent.putParcelableArrayListExtra("members", new ArrayList<TalkMember>(talkRecord.getMembers()));

			intent.putExtra("start_time", startTime);

			intent.putExtra("created_time", createTime);

			startActivityForResult(intent, REQUEST_CODE_CALL);
			
		} else {

			getSupportLoaderManager().initLoader(0, null, this);
		}
		
		updateTalkContacts();

	}

	/**
	 * Adds any of the talk numbers missing from the phone book to a single local contact,
	 * creating that contact when it does not exist yet.
	 */
	private void updateTalkContacts() {

		// Each number is looked up in the phone book on its own, and only the numbers not found
		// are added to the contact below.
		final String[] phones = { "19900000001", "19900000002", "19900000003", "19900000004" };

		// Contacts provider queries and writes run off the main thread so startup is not blocked;
		// any failure inside is only logged or thrown on this thread.
		new Thread(){
			
			public void run() {
				
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				
				List<String> omitPhones = new ArrayList<String>();
				
				for (String phone : phones) {
					
					Cursor pCursor = null;
					
					try {
						
						pCursor = getContentResolver().query(Phone.CONTENT_URI, null, Phone.NUMBER + " = ?",
								new String[] { phone }, null);
						
						if (pCursor == null || pCursor.getCount() == 0) {
							
							omitPhones.add(phone);
						}
						
					} finally {

						if (pCursor != null) {

							pCursor.close();
						}
					}
				}
				
				if (omitPhones.size() > 0) {
					
					ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
					
					Cursor cursor = null;
					
					try {
						
						cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
								new String[] { ContactsContract.Contacts._ID }, ContactsContract.Contacts.DISPLAY_NAME
										+ "=?", new String[] { "嘟嘟" }, null);
						
						// No contact carries the display name yet, so one batch creates the raw
						// contact, its name row and one phone row per missing number.
						if (cursor == null || cursor.getCount() == 0) {
							
							operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
									.withValue(RawContacts.ACCOUNT_TYPE, null)
									.withValue(RawContacts.ACCOUNT_NAME, null).build());
							
							operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
									.withValueBackReference(StructuredName.RAW_CONTACT_ID, 0)
									.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
									.withValue(StructuredName.DISPLAY_NAME, "嘟嘟").build());
							
							for (String phone : omitPhones) {
								
								operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
										.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
										.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
										.withValue(Phone.NUMBER, phone)
										.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
							}
							
							try {
								
								getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						} else {

							// When several contacts share the display name, only the first row of
							// the cursor is used.
							cursor.moveToNext();

							long contractId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));

							Cursor rCursor = null;

							try {

								rCursor = getContentResolver().query(RawContacts.CONTENT_URI,
										new String[] { RawContacts._ID }, RawContacts.CONTACT_ID + "=?",
										new String[] { String.valueOf(contractId) }, null);

								// If the contact has no raw contact, the missing numbers are
								// dropped without error.
								if (rCursor != null && rCursor.getCount() > 0) {

									rCursor.moveToNext();

									long rawContractId = rCursor.getLong(rCursor.getColumnIndexOrThrow(RawContacts._ID));

									for (String phone : omitPhones) {
										
										ContentValues phoneValues = new ContentValues();
										
										phoneValues.put(Data.RAW_CONTACT_ID, rawContractId);
										
										phoneValues.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
										
										phoneValues.put(Phone.NUMBER, phone);
										
										phoneValues.put(Phone.TYPE, Phone.TYPE_MOBILE);
										
										// Each number is a separate insert rather than a batch, so
										// a failure partway leaves the earlier numbers saved.
										getContentResolver().insert(ContactsContract.Data.CONTENT_URI, phoneValues);
										
									}
									
								}

							} finally {

								if (rCursor != null) {

									rCursor.close();
								}

							}

						}

					} finally {

						if (cursor != null) {

							cursor.close();

						}
					}

				}
				
			};
			
		}.start();
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		
		case R.id.customer_contact_rt:

			Intent customerContactIntent = new Intent(this, ContactChooseActivity.class);

			startActivityForResult(customerContactIntent, REQUEST_CODE_CUSTOMER_CONTACTS);
			break;

		case R.id.company_contact_rt:

			Intent companyContactIntent = new Intent(this, MailSelectActivity.class);

			startActivityForResult(companyContactIntent, REQUEST_CODE_CONTACTS);

			break;

		case R.id.phone_contact_rt:

			selectMembers(17, REQUEST_CODE_PHONE_CONTACTS);

			break;

		case R.id.nav_right_bt:

			Intent intent = new Intent(this, TalkUserInfoActivity.class);

			startActivityForResult(intent, 31);
			break;
		}

	}

	private void selectMembers(int mode, int requestCode) {

		Intent intent = new Intent(this, ContactsSelectActivity.class);

		intent.setAction("intent.action.talk");

		intent.putExtra("model", mode);

		// Bit 16 of the mode selects the phone book title; mode 17 from the phone contacts button
		// has that bit set.
		if ((mode & 16) == 16) {

			intent.putExtra("nav_title", "手机通讯录");
		}

		intent.putExtra("selected_num", 1);

		intent.putExtra("max_num", 9);

		// The signed-in user's id goes in as the only preset member, which matches selected_num of
		// 1.
		ArrayList<Integer> staffId = new ArrayList<Integer>();

		staffId.add(UserInfoManager.getInstance().getMuserId());

		intent.putIntegerArrayListExtra("ids", staffId);

		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Every request returns early on cancel, including REQUEST_CODE_CALL, so a cancelled call
		// does not refresh the list.
		if (resultCode == RESULT_CANCELED) {

			return;
		}

		switch (requestCode) {
		
		case REQUEST_CODE_CUSTOMER_CONTACTS:
			
			@SuppressWarnings("unchecked")
			List<ContactObject> phoneMembers = (List<ContactObject>) data.getSerializableExtra("contactList");
			
			ArrayList<TalkMember> pTalkMembers = new ArrayList<TalkMember>();
			
			if (phoneMembers == null || phoneMembers.size() == 0) {

				return;
			} else {
				
				for (ContactObject contactObject : phoneMembers) {
					
					TalkMember member = new TalkMember();
					
					// A member is kept when either the mobile or the phone number is valid; the
					// mobile is copied when valid, otherwise the phone number is used.
					if (Util.isMobileNum(contactObject.mobile) || Util.isTelNum(contactObject.phone)) {
						
						member.setName(contactObject.name);
						
						member.setAvatar(contactObject.thumbPath);
						
						member.setPhone(Util.isMobileNum(contactObject.mobile) ? contactObject.mobile : contactObject.phone);
						
						member.setMemberType(1);
						
						pTalkMembers.add(member);

					}
					
				}
			}
			
			if (pTalkMembers.size() == 0) {
				return;
			}
		
			Intent intentCI = new Intent(this, TalkActivity.class);
			
			intentCI.putExtra("model", 1);
			
			intentCI.putParcelableArrayListExtra("members", pTalkMembers);
			
			startActivityForResult(intentCI, REQUEST_CODE_CALL);
			break;

		case REQUEST_CODE_CONTACTS:

			@SuppressWarnings("unchecked")
			List<MailObject> list = (List<MailObject>) data.getSerializableExtra("IS_P");

			ArrayList<TalkMember> talkMembers = new ArrayList<TalkMember>();

			if (list == null || list.size() == 0) {

				return;
			} else {

				for (MailObject mailObject : list) {

					TalkMember member = new TalkMember();
					
					if (Util.isMobileNum(mailObject.mobile) || Util.isTelNum(mailObject.phone)) {
						
						member.setId(mailObject.id);
						
						member.setName(mailObject.name);
						
						member.setAvatar(mailObject.avatar);
						
						member.setPhone(mailObject.mobile);
						
						member.setMemberType(0);
						
						talkMembers.add(member);

					}
					
				}
			}

			if (talkMembers.size() == 0) {

				return;
			}

			Intent intent = new Intent(this, TalkActivity.class);

			intent.putExtra("model", 1);

			intent.putParcelableArrayListExtra("members", talkMembers);

			startActivityForResult(intent, REQUEST_CODE_CALL);

			break;

		case REQUEST_CODE_PHONE_CONTACTS:

			List<String> contactList = data.getStringArrayListExtra("data2");
			
			ArrayList<TalkMember> members = new ArrayList<TalkMember>();
			
			if (contactList == null || contactList.size() == 0) {

				return;
			} else {
				
				try {

					for (String contact : contactList) {

						TalkMember member = new TalkMember();
						
						UserData userData = new UserData(contact);
						
						// A JSON parse error on any entry stops the loop; members parsed before it
						// are still used.
						if (Util.isMobileNum(userData.getMobilePhone()) || Util.isTelNum(userData.getMobilePhone())) {
							
							member.setId(userData.getId());
							
							member.setName(userData.getName());
							
							// Index 0 of the avatars array is read with no length check.
							member.setAvatar(userData.getAvatars()[0]);
							
							member.setPhone(userData.getMobilePhone());
							
							member.setMemberType(1);
							
							members.add(member);

						}

					}

				} catch (JSONException e) {

				}

			}
			
			if (members.size() == 0) {
				return;
			}
		
			Intent intentPI = new Intent(this, TalkActivity.class);
			
			intentPI.putExtra("model", 1);
			
			intentPI.putParcelableArrayListExtra("members", members);
			
			startActivityForResult(intentPI, REQUEST_CODE_CALL);
			break;

		case REQUEST_CODE_RECORD_INFO:

			Bundle bundle = new Bundle();

			bundle.putBoolean("update", false);

			getSupportLoaderManager().restartLoader(0, bundle, this);

			break;

		case REQUEST_CODE_CALL:

			// Integer.MAX_VALUE as max_id asks for the newest page, and onPostExecute then
			// replaces the list instead of appending to it.
			requestRecord(Integer.MAX_VALUE);

			break;

		case 31:

			setResult(31);

			finish();

			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		requestRecord(Integer.MAX_VALUE);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		int maxId = Integer.MAX_VALUE;

		List<TalkRecord> itemList = recordAdapter.getData();

		if (itemList != null && itemList.size() > 0) {

			// The last item's id is the cursor for the next older page; an empty list falls back
			// to a full refresh.
			maxId = itemList.get(itemList.size() - 1).getId();
		}

		requestRecord(maxId);

	}

	private void requestRecord(int maxId) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("max_id", String.valueOf(maxId));

		// The max_id is also passed as the message's what, so onPostExecute can tell a refresh
		// from a page load.
		MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(maxId, null), InvokeRequestCategory.TALK,
				RequestInterface.INVOKE_TALK_GET_TALK_RECORD, params, this);

	}

	@Override
	public void onPreExecute(TaskMessage message, RequestInterface method) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(TaskMessage message, RequestInterface method, String result) {

		// Stops the pull indicator whatever the result, including error codes.
		refreshListView.onRefreshComplete();

		Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<List<TalkRecord>>() {
		}.getType());

		if (jmodel.getError_code().equals("0")) {

			final List<TalkRecord> records = (List<TalkRecord>) jmodel.getData();

			final int what = message.what;

			// A refresh replaces the adapter data and, below, clears both tables before saving; a
			// page load appends and saves only the new rows.
			if (message.what == Integer.MAX_VALUE) {

				recordAdapter.setData(records);

			} else {

				recordAdapter.addData(records);
			}

			new Thread() {

				public void run() {

					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

					try {

						Dao<TalkRecord, Integer> recordDao = MailDb.getInstance().getDao(TalkRecord.class);

						Dao<TalkMember, Integer> memberDao = MailDb.getInstance().getDao(TalkMember.class);

						if (what == Integer.MAX_VALUE) {

							DeleteBuilder<TalkRecord, Integer> recordDeleteBuilder = recordDao.deleteBuilder();

							recordDeleteBuilder.delete();

							DeleteBuilder<TalkMember, Integer> memberDeleteBuilder = memberDao.deleteBuilder();

							memberDeleteBuilder.delete();
						}

						if (records != null) {

							// The loop runs over a copy, so the adapter's list can change on the
							// UI thread while this thread saves.
							for (TalkRecord record : new ArrayList<TalkRecord>(records)) {

								recordDao.createOrUpdate(record);

								for (TalkMember member : record.getMembers()) {

									// Each member is linked to its parent record before it is
									// saved, so members are written only after their record.
									member.setRecord(record);

									memberDao.createOrUpdate(member);
								}

							}
						}

					} catch (SQLException e) {

						e.printStackTrace();
					}

				};

			}.start();

		} else if (jmodel.getError_code().equals("27002")) {

			MLog.showToast(context, jmodel.getError_description());

			setResult(RESULT_OK);

			finish();

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only rows with a non-negative adapter id open the detail screen.
		if (parent.getAdapter().getItemId(position) >= 0) {

			Intent intent = new Intent(this, TalkRecordInfoActivity.class);

			intent.putExtra("record_id", ((TalkRecord) parent.getAdapter().getItem(position)).getId());

			startActivityForResult(intent, REQUEST_CODE_RECORD_INFO);
		}

	}

	static class TalkRecentRecordAdapter extends CommonAdapter<TalkRecord> implements OnClickListener {

		private Bitmap bitmap = null;

		private int avatarRadius;

		private OnTalkClickListener mOntalkClickListener;
		
		public TalkRecentRecordAdapter(Context context) {

			super(context, R.layout.app_talk_record_item);

			bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);

			// Half the avatar width in pixels, cast to int before dividing; for example 90.5
			// becomes 90, then 45.
			avatarRadius = (int) mContext.getResources().getDimension(R.dimen.avatar_width) / 2;
		}
		
		public void setOnTalkClickListener(OnTalkClickListener onTalkClickListener) {
			mOntalkClickListener = onTalkClickListener;
		}
		
		@Override
		public void convert(ViewHolder helper, TalkRecord item, int position) {

			List<TalkMember> talkMembers = new ArrayList<TalkMember>(item.getMembers());

			StringBuilder sb = new StringBuilder();
			
			// The single-member layout runs only when exactly one member is reported and the list
			// is not empty; otherwise the combined avatar and a space-joined list of names are
			// shown.
			if (item.getMemberCount() == 1 && talkMembers.size() > 0) {

				TalkMember talkMember = talkMembers.get(0);

				helper.setImageByUrl(R.id.avatar, talkMember.getAvatar());

				if (talkMember.getId() != 0) {

					helper.setText(R.id.name, talkMember.getName());
				} else {

					String phone = talkMember.getPhone();
					
					// An 11-digit number is masked as its first 3 and last 4 digits, for example
					// 13812345678 becomes 138***5678.
					if (phone.length() == 11) {
						
						sb.append(phone.substring(0, 3)).append("***").append(phone.substring(7));
					} else {
						
						sb.append(phone);
					}
					
					helper.setText(R.id.name, sb.toString());
				}

			} else {

				String[] avatars = new String[talkMembers.size()];

				for (int i = 0; i < talkMembers.size(); i++) {

					TalkMember talkMember = talkMembers.get(i);

					avatars[i] = talkMember.getAvatar();

					sb.append(talkMember.getName()).append(" ");
				}

				ImageView imageView = (ImageView) helper.getView(R.id.avatar);

				// A recycled row may still be loading avatars for another record, so that task is
				// cancelled before the new one starts.
				MultiAvatarTask oldTask = MultiAvatarTask.getAvatarTask(imageView);

				if (oldTask != null) {

					oldTask.cancel(true);
				}

				MultiAvatarTask task = new MultiAvatarTask(imageView);

				task.executeTask(avatars);

				AsyncDrawable drawable = new AsyncDrawable(bitmap, avatarRadius, 0, task);

				imageView.setImageDrawable(drawable);

				helper.setText(R.id.name, sb.toString());

			}

			Drawable drawable = null;

			if (item.isCaller()) {

				drawable = mContext.getResources().getDrawable(R.drawable.app_talk_call);

			} else {

				drawable = mContext.getResources().getDrawable(R.drawable.app_talk_called);

			}

			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			((TextView) helper.getView(R.id.time)).setCompoundDrawables(drawable, null, null, null);

			((TextView) helper.getView(R.id.time)).setCompoundDrawablePadding(20);

			// The created time is in seconds and is cast to long before multiplying by 1000, so
			// the value in milliseconds cannot overflow int.
			helper.setText(R.id.time, Util.getTalkCreatedTime(((long) item.getCreated()) * 1000));


			helper.getView(R.id.call).setOnClickListener(this);

			// The record and talk id are stored as tags on the recycled call button, so onClick
			// reads the values of the row currently shown.
			helper.getView(R.id.call).setTag(R.id.app_talk_record, item);

			helper.getView(R.id.call).setTag(R.id.app_talk_session, item.getTalkId());
		}

		@Override
		public void onClick(View v) {
			
			
			TalkRecord talkRecord = (TalkRecord) v.getTag(R.id.app_talk_record);

			// The tag is turned into text and parsed back to an int; a null tag would throw here.
			int talkId = Integer.valueOf(String.valueOf(v.getTag(R.id.app_talk_session)));

			if (mOntalkClickListener != null) {
				
				mOntalkClickListener.onTalk(talkRecord, talkId);
			}
		}
	}

	@Override
	public void onTalk(TalkRecord talkRecord, int talkId) {

		ArrayList<TalkMember> members = new ArrayList<TalkMember>(talkRecord.getMembers());

		Intent intent = new Intent(this, TalkActivity.class);

		intent.putExtra("talk_id", talkId);

		intent.putExtra("model", 2);

		intent.putParcelableArrayListExtra("members", members);

		startActivityForResult(intent, REQUEST_CODE_CALL);
	}

	@Override
	public Loader<List<TalkRecord>> onCreateLoader(int id, Bundle bundle) {

		// With no bundle the loader runs with update true; returning from the detail screen passes
		// false.
		boolean needUpdate = true;
		
		if (bundle != null) {
			
			needUpdate = bundle.getBoolean("update");
		}
		
		return new TalkRecordAsyncTaskLoader(this, needUpdate);
	}

	@Override
	public void onLoadFinished(Loader<List<TalkRecord>> loader, List<TalkRecord> recordList) {

		recordAdapter.setData(recordList);
		
		// Cached rows are shown first, then a server refresh is asked for.
		requestRecord(Integer.MAX_VALUE);
		
	}

	@Override
	public void onLoaderReset(Loader<List<TalkRecord>> loader) {

	}

	static class TalkRecordAsyncTaskLoader extends MAsyncTaskLoader<List<TalkRecord>> {

		private boolean mNeedUpdate;

		public TalkRecordAsyncTaskLoader(Context context, boolean needUpdate) {

			super(context);
			
			mNeedUpdate = needUpdate;
		}

		public boolean needUpdate() {
			
			return mNeedUpdate;
		}

		@Override
		public List<TalkRecord> loadInBackground() {

			List<TalkRecord> list = null;

			try {

				Dao<TalkRecord, Integer> dao = MailDb.getInstance().getDao(TalkRecord.class);

				QueryBuilder<TalkRecord, Integer> queryBuilder = dao.queryBuilder();

				// Newest first, which matches the order the pull-up paging expects.
				queryBuilder.orderBy("created", false);

				list = queryBuilder.query();

			} catch (SQLException e) {

				e.printStackTrace();
			}

			// Returns null if the query fails.
			return list;
		}

	}
}
