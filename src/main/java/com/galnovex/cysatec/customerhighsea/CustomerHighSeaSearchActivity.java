package com.galnovex.cysatec.customerhighsea;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.customerhighsea.fragment.CustomerHighSeaFragment;
import com.galnovex.cysatec.view.CommonSearchLayout;

/**
 * 客户公海搜索
 */
public class CustomerHighSeaSearchActivity extends
		AbsBaseFragmentActivity {

	@Bind(R.id.cv_search_layout)
	CommonSearchLayout commonSearchLayout;

	/**
	 * This is the name of the java.lang.Class class itself, because getClass() is called on a
	 * Class object. It is passed to CustomerHighSeaFragment.getInstance as a tag.
	 */
	public static final String activity_name = CustomerHighSeaSearchActivity.class.getClass().getName();

	@ViewInject(R.id.fl)
	private FrameLayout fl;
	private CustomerHighSeaFragment customerHighSeaFragment;

	@Override
	protected int getInflateLayout() {
		return R.layout.customer_high_sea_search;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(customerHighSeaFragment != null){
			// Results are forwarded by hand so the hosted fragment receives them.
			customerHighSeaFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void setUpView(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		CustomerHighSeaFragment fragment = new CustomerHighSeaFragment();
		// The fragment stored in customerHighSeaFragment is the one added below. The search
		// listeners call methods on it, so it must be set before showView runs.
		customerHighSeaFragment = CustomerHighSeaFragment.getInstance(activity_name);
		transaction.replace(R.id.fl,customerHighSeaFragment);
		transaction.commit();
		showView();
	}
	public void showView() {
		commonSearchLayout.setVisibility(View.VISIBLE);
		// A keyword starts a search in the hosted fragment, and a reset clears its results.
		commonSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
			@Override
			public void onFilter(String keyword) {

				customerHighSeaFragment.onSearchOk(keyword);

			}

			@Override
			public void onReset() {
				customerHighSeaFragment.clearData();
			}
		});
	}
}
