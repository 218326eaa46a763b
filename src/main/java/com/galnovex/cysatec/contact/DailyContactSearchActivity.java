package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactAdapter;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for daily contacts. It queries by the trimmed text entered with the keyboard's
 * search action and shows the result list or an empty-state image. Picking a contact opens its
 * detail screen and closes this one.
 */
public class DailyContactSearchActivity extends BaseActivity implements
		YYCallback<List<ContactObject>>, OnItemClickListener,
		OnRefreshListener2<ListView> {
	@ViewInject(R.id.customerSearchLayout)
	private LinearLayout serchLayout;

	@ViewInject(R.id.searchEditText)
	private EditText serchEditText;

	@ViewInject(R.id.textview1)
	private TextView hintShow;
	@ViewInject(R.id.tv_cancel)
	private TextView tvCancel;
	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	@ViewInject(R.id.customer_create)
	public LinearLayout customerCreateLayout;

	@ViewInject(R.id.customerListView)
	private PullToRefreshListView contactListView;

	private ContactAdapter contactAdapter;
	private ContactService contactService = new ContactService();

	private String hashDelayKey;

	private String conds;

	@ViewInject(R.id.tv_tip)
	private TextView contactHint;

	private String title;

	private List<ContactObject> list = new ArrayList<ContactObject>();

	/**
	 * Sent as the page size on every request. It is never changed here, so each request uses -1.
	 */
	private int pageSize = -1;

	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search_customer);
		// Passed unchanged to every list request made by this screen. It is null if the caller did
		// not supply the extra.
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");
		contactListView.setMode(Mode.PULL_FROM_START);
		contactListView.setOnRefreshListener(this);
		contactListView.setAdapter(contactAdapter = new ContactAdapter(this));
		contactListView.setOnItemClickListener(this);
		hintShow.setVisibility(View.GONE);
		serchLayout.setVisibility(View.VISIBLE);
		customerCreateLayout.setVisibility(View.GONE);
		serchEditText.addTextChangedListener(new myTextWatcher());
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				serchEditText.setText("");
				serchEditText.clearFocus();
				InputMethodManager imm = (InputMethodManager) DailyContactSearchActivity.this
						.getSystemService(INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(serchEditText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}

		});
		serchEditText.setHint(R.string.search_contact_hint);
		serchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean flag = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String text = serchEditText.getText().toString()
									.trim();
							if (TextUtils.isEmpty(text)) {
								Toast.showToast(
										DailyContactSearchActivity.this,
										getResources()
												.getString(
														R.string.please_enter_a_search_condition));
							} else {
								conds = text;
								contactAdapter.clear();
								contactAdapter.notifyDataSetChanged();
								// The adapter is cleared first, so a new query never shows rows
								// left over from the previous one.
								searchOnline(conds);
								flag = true;
							}
						}
						return flag;
					}
				});
	}

	private void searchOnline(String conds) {
		// The dialog is dismissed in invoke when the result arrives. Refresh requests do not open
		// it.
		showProgressDialog(this, getResources().getString(R.string.loading));
		contactService.getDailyContactList(this, hashDelayKey, 0, 0, pageSize,
				conds);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {

		// The pull-to-refresh list puts a header row at position 0, so the adapter index is one
		// less than the list position.
		ContactObject customerObject = contactAdapter
				.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(this, ContactDetailActivity.class);
		intent.putExtra("contactId", customerObject.id);
		startActivity(intent);
		// This screen is closed after opening the detail screen, so going back skips the search.
		finish();
	}

	@Override
	public void invoke(List<ContactObject> result, Throwable t, String ErrorMsg) {
		if (progressDialog != null) {
			dismissProgressDialog();
		}
		contactListView.onRefreshComplete();
		// A null result and an empty list are both shown as "no match". The error message is shown
		// only when there is one.
		if (result == null || result.size() == 0) {
			if (ErrorMsg != null) {
				Toast.showToast(this, ErrorMsg);
			}

			customerCreateLayout.setVisibility(View.GONE);
			contactHint.setText(R.string.no_need_contact);
			noneImageView.setVisibility(View.VISIBLE);
		} else {
			noneImageView.setVisibility(View.GONE);
			customerCreateLayout.setVisibility(View.GONE);
			// Rows are passed to updateList as they arrive. Nothing is added here to the field
			// named list, and pageIndex does not decide where the rows go.
			contactAdapter.updateList(result);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh runs if either the box text or the last submitted query is non-empty. Before
		// any search conds is null, which is not equal to "", so this check passes even when the
		// box is empty.
		if (!"".equals(serchEditText.getText().toString())
				|| !"".equals(conds)) {
			PullToRefreshTool.showPullUpToRefresh(refreshView);
			// A pull-up resets the page index to 1 and then requests it.
			pageIndex = 1;
			contactService.getDailyContactList(this, hashDelayKey, 0, pageIndex,
					pageSize, conds);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!"".equals(serchEditText.getText().toString())
				&& !TextUtils.isEmpty(conds)) {
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			// A pull-down sends the current index, so every pull requests the same page.
			contactService.getDailyContactList(this, hashDelayKey, 0, pageIndex,
					pageSize, conds);
		} else {
			// Without text and a submitted search nothing is asked for, so the spinner stops at once.
			refreshView.onRefreshComplete();
		}

	}

	private class myTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start,
				int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start,
				int before, int count) {
			if (!charSequence.equals("")) {

			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}
}
