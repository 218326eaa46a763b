package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selrivo.youpu.contacts.adapter.ContactsUserSectionIndexer;
import com.selrivo.youpu.contacts.adapter.PhoneContactsSelectableAdapter;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.PullRefreshIndexableListView;
import com.galnovex.cysatec.utils.CharacterParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists device phone contacts for selection. Data comes from the cache in DataManager or from a
 * paged loader under id 0. Search, pull-down and pull-up all restart that same loader.
 */
public class PhoneContactFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<UserData>>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, View.OnClickListener, TextWatcher {

    /**
     * Argument key under which newInstance stores the selected ids string.
     */
    private static String EXTRA_SELECTED_IDS = "EXTRA_SELECTED_IDS";
    private PhoneContactsSelectableAdapter mAdapter;
    private String mIds;

    private PullRefreshIndexableListView listView;

    private EditText searchEt;
    private TextView tv_cancel;

    private SelectedIndexer selectedIndexer;

    AdapterView.OnItemClickListener mListener;
    /**
     * Count of pages loaded so far. It is reset to 1 on a first page and sets the offset for the
     * next pull-up.
     */
    private int mLoadNum;

    public PhoneContactFragment() {
    }

    /**
     * Builds the fragment with the already selected ids passed as an argument, so they survive
     * fragment re-creation.
     */
    public static PhoneContactFragment newInstance(String selectedIds) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SELECTED_IDS, selectedIds);
        PhoneContactFragment mPhoneContactFragment = new PhoneContactFragment();
        mPhoneContactFragment.setArguments(args);
        return mPhoneContactFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is optional as a click listener or index provider. Without it, clicks
        // and selection marks are simply not forwarded.
        if (activity instanceof AdapterView.OnItemClickListener) {
            mListener = (AdapterView.OnItemClickListener) activity;
        }
        if (activity instanceof SelectedIndexer) {
            selectedIndexer = (SelectedIndexer) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mIds = args.getString(EXTRA_SELECTED_IDS);
        }
        // mIds may be null here when no arguments were given.
        mAdapter = new PhoneContactsSelectableAdapter(getActivity(), new int[0], mIds);
        mAdapter.setSectionIndexer(new ContactsUserSectionIndexer<>(mAdapter));

        // Loading starts in onCreate, before any view exists, so a cached list is ready when the
        // adapter is attached.
        loadContacts();
    }

    /**
     * Shows the cached full contact list if it is non-empty. Otherwise it starts the loader with
     * no search and offset 0. initLoader reuses an existing loader instead of restarting it.
     */
    private void loadContacts() {
        List<UserData> users = DataManager.getInstance().getPhoneContacts();
        if (users != null && users.size() > 0) {

            mAdapter.setData(users);
            mLoadNum = 1;

        } else {
            Bundle args = new Bundle();
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_phone, container, false);

        searchEt = (EditText) view.findViewById(R.id.search_et);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the platform's search IME action. A hardware Enter key also triggers the
                // search.
                if ((actionId == 3)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity()
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    String value = v.getText().toString();
                    if (!TextUtils.isEmpty(value)) {
                        Bundle args = new Bundle();
                        args.putString("search_key", value);
                        // A restart is needed rather than initLoader, so that the new search key
                        // replaces the running query.
                        getLoaderManager().restartLoader(0, args, PhoneContactFragment.this);
                    } else {
                        loadContacts();
                    }

                    return true;
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(this);

        listView = (PullRefreshIndexableListView) view.findViewById(R.id.list);
        listView.getRefreshableView().setFastScrollEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);

        listView.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
    }

    @Override
    public Loader<List<UserData>> onCreateLoader(int id, Bundle args) {
        String search = null;
        long offset = 0;
        if (args != null) {
            search = args.getString("search_key");
            offset = args.getLong("offset");
        }
        return new PhoneAsyncTaskLoader(getActivity(), search, offset);
    }

    @Override
    public void onLoadFinished(Loader<List<UserData>> loader,
            List<UserData> data) {
        Activity activity = getActivity();
        if (activity instanceof MFragmentActivity) {
            ((MFragmentActivity) activity).dismissProgressDialog();
        }

        listView.onRefreshComplete();

        PhoneAsyncTaskLoader phoneLoader = (PhoneAsyncTaskLoader) loader;
        // An offset of 0 replaces the list and restarts page counting. Any other offset appends
        // one more page.
        if (phoneLoader.getOffset() == 0) {
            mAdapter.setData(data);

            mLoadNum = 1;
        } else {
            mAdapter.addData(data);

            mLoadNum++;
        }
        // The selection marks are reapplied after every load, because setData or addData changes
        // the rows.
        if (selectedIndexer != null) {
            int[] idearr = selectedIndexer.getSelectedIndex();
            mAdapter.setIndex(idearr);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<UserData>> loader) {
        mAdapter.setData(null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        Bundle args = new Bundle();
        String value = searchEt.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            args.putString("search_key", value);
        }
        getLoaderManager().restartLoader(0, args, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Bundle args = new Bundle();
        String value = searchEt.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            args.putString("search_key", value);
        }
        // The offset is pages loaded times the page size. For example, after one page it is 1 × 20
        // = 20, so the query asks for rows 21 to 40.
        args.putLong("offset", mLoadNum * PhoneAsyncTaskLoader.LIMIT);
        getLoaderManager().restartLoader(0, args, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        UserData user = (UserData) parent.getAdapter().getItem(position);
        // The click is forwarded only when the contact's mobile number is not one of the numbers in
        // the selected ids string.
        if (!PhoneContactsSelectableAdapter.containsPhone(mIds, user.getMobilePhone()) && mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }

    /**
     * The cancel button clears the search, hides the keyboard and itself, and returns to the full
     * list.
     */
    @Override
    public void onClick(View v) {
        searchEt.setText("");
        searchEt.clearFocus();

        Util.hideInputMethod(getActivity());

        tv_cancel.setVisibility(View.GONE);

        loadContacts();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit re-runs the search. Clearing the text falls back to the cached or first-page
     * list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str = searchEt.getText().toString();
        if(!TextUtils.isEmpty(str)){
            tv_cancel.setVisibility(View.VISIBLE);
            Bundle args = new Bundle();
            args.putString("search_key", str);
            getLoaderManager().restartLoader(0, args, this);
        }else{
            tv_cancel.setVisibility(View.GONE);
            loadContacts();
        }
    }

    /**
     * Queries contacts that have a phone number, one page of LIMIT contacts at a time. It emits
     * one UserData per phone number, so a page can hold more than LIMIT rows.
     */
    static class PhoneAsyncTaskLoader extends MAsyncTaskLoader<List<UserData>> {
        /**
         * The display name.
         */
        private final String DISPLAY_NAME_COLUMN;

        /**
         * The projection for the contacts summary query.
         */
        private final String[] CONTACTS_SUMMARY_PROJECTION;

        /**
         * The projection to use when querying the phone table.
         */
        private final String[] CONTACTS_PHONE_PROJECTION = new String[]{Phone._ID, Phone.NUMBER};

        private String mSearchKey;
        private long mOffset;
        /**
         * Page size in contacts. It is used both in the SQL LIMIT and in the fragment's offset
         * arithmetic.
         */
        public static final int LIMIT = 20;

        public PhoneAsyncTaskLoader(Context context, String search, long offset) {
            super(context);

            mSearchKey = search;
            mOffset = offset;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            }

            DISPLAY_NAME_COLUMN = "display_name";
            CONTACTS_SUMMARY_PROJECTION = new String[]{"_id", "lookup",
                    DISPLAY_NAME_COLUMN, "photo_id", "sort_key"};
        }

        public long getOffset() {
            return mOffset;
        }

        @Override
        public List<UserData> loadInBackground() {
            Uri uri = Contacts.CONTENT_URI;
            // Without a search, contacts with null or empty names are excluded. With a search, the
            // name is matched by a bound LIKE argument instead of being concatenated into the SQL.
            String filtter = TextUtils.isEmpty(mSearchKey) ? "((" + Contacts.DISPLAY_NAME + " NOTNULL) AND ("
                    + Contacts.DISPLAY_NAME + " != '' ) AND (" + Contacts.HAS_PHONE_NUMBER + "=1))"
                    : "((" + Contacts.HAS_PHONE_NUMBER + "=1) AND (" + DISPLAY_NAME_COLUMN + " LIKE ?))";

            List<UserData> records = new ArrayList<UserData>();

            Cursor cursor = null;
            try {
                // The paging is appended to the sort order as "LIMIT offset,count". For example,
                // offset 40 gives "LIMIT 40,20".
                cursor = getContext().getContentResolver().query(uri,
                        CONTACTS_SUMMARY_PROJECTION, filtter, TextUtils.isEmpty(mSearchKey) ? null
                        : new String[]{"%" + mSearchKey + "%"},
                        "display_name COLLATE LOCALIZED ASC LIMIT " + mOffset + "," + LIMIT);
                if (cursor != null) {
                    while (cursor.moveToNext()) { // 循环获得联系人
                        long contactId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String lookup_key = cursor.getString(cursor.getColumnIndex("lookup"));
                        String display_name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME_COLUMN));
                        String sort_key = cursor.getString(cursor.getColumnIndex("sort_key"));
                        // The sort key is converted by CharacterParser and lowercased for section
                        // indexing. Empty keys are left unchanged.
                        if (!TextUtils.isEmpty(sort_key)) {
                            CharacterParser parser = new CharacterParser();
                            sort_key = parser.getSelling(sort_key).toLowerCase();
                        }
                        Cursor phoneCursor = null;
                        try {
                            // This runs one phone query per contact on the page. Each cursor is
                            // closed in its own finally block so it is not leaked.
                            phoneCursor = getContext().getContentResolver().query(Phone.CONTENT_URI,
                                    CONTACTS_PHONE_PROJECTION, Phone.CONTACT_ID + " = ?",
                                    new String[]{String.valueOf(contactId)}, null);
                            if (phoneCursor != null) {
                                while (phoneCursor.moveToNext()) {// 循环获得电话号码
                                    // 获得contact_id相对应的手机号码
                                    long phId = phoneCursor.getLong(cursor.getColumnIndex(Phone._ID));
                                    String strPhoneNumber = phoneCursor.getString(phoneCursor
                                            .getColumnIndex(Phone.NUMBER));

                                    // Spaces and dashes are stripped, so "138-0000 1111" is stored
                                    // as "13800001111".
                                    strPhoneNumber = strPhoneNumber.replaceAll("[ -]", "");
                                    UserData user = UserData.newInstance((int) phId, 0, display_name,
                                            new String[]{ContentUris.withAppendedId(
                                                    Contacts.CONTENT_URI, contactId)
                                                    .toString()}, sort_key, 0, strPhoneNumber, 0, null,
                                            null, null, null, null, "0");
                                    records.add(user);
                                }
                            }
                        } finally {
                            if (phoneCursor != null) {
                                phoneCursor.close();
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Only unfiltered results are cached. A search result never replaces the full list.
            // The results are copied so that later changes to the returned list do not alter the
            // cache.
            if (TextUtils.isEmpty(mSearchKey) && mOffset == 0) {
                DataManager.getInstance()
                        .setPhoneContacts(new ArrayList<UserData>(records));
            }
            return records;
        }
    }
}
