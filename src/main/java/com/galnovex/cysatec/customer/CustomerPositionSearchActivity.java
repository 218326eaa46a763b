/*
 * Runs a single keyword search and then returns. Search, done or enter trims the text and, if it
 * is non-empty, requests page 1 with the coordinates, city and district read from the intent. The
 * activity is its own callback. On failure, invoke closes the progress dialog, shows any message
 * and stays open. On success it puts a copy of the results and the keyword into the result and
 * finishes.
 */
package com.galnovex.cysatec.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址关键字搜索：按关键字（在给定的城市、区县或坐标附近）查地点，把结果列表
 * （SEARCHLOCATION）和关键字（address_search_key）带回打开它的选点界面。
 */
public class CustomerPositionSearchActivity extends BaseActivity implements YYCallback<List<AddressObject>> {
	@ViewInject(R.id.searchEditText) private EditText searchEditText;
	@ViewInject(R.id.tv_cancel) private TextView tvCancel;

	private CustomerService customerService = new CustomerService();
	private String lat, lng, city, district, key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_list_search);
		Intent intent = getIntent();
		lat = intent.getStringExtra("address_search_lat");
		lng = intent.getStringExtra("address_search_lon");
		city = intent.getStringExtra("search_city");
		district = intent.getStringExtra("search_district");
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search, done and a hardware enter all take the same path. Returning true
				// consumes the action even when the text is empty, so nothing else handles it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					key = searchEditText.getText().toString().trim();
					if (!TextUtils.isEmpty(key)) {
						showProgressDialog(CustomerPositionSearchActivity.this, getResources().getString(R.string.loading));
						// The coordinates, city and district are passed as read from the intent
						// and are null if the caller left them out.
						customerService.getAddressList(CustomerPositionSearchActivity.this, lng, lat, key, 1, city, district);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
		dismissProgressDialog();
		// A reply that arrives after the user cancelled is ignored, so no result is set on a
		// finishing activity.
		if (isFinishing()) {
			return;
		}
		if (result == null) {
			// The server message takes precedence over the exception text; if neither exists, the
			// failure is silent.
			String msg = !TextUtils.isEmpty(errMsg) ? errMsg : (t != null ? t.getMessage() : null);
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		Intent data = new Intent();
		// The results are copied into an ArrayList, which is Serializable, so whatever List the
		// service returns can be put into the intent.
		data.putExtra("SEARCHLOCATION", (Serializable) new ArrayList<>(result));
		data.putExtra("address_search_key", key);
		setResult(RESULT_OK, data);
		finish();
	}
}
