package com.galnovex.cysatec.workField;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.Preferences;

public class AnalyseTradeActivity extends BaseActivity{
	
	private AnalyseTradeFragment analyseTradeFragment;
	@ViewInject(R.id.fl)
	private FrameLayout frameLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.actiuvity_analyse_content);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (savedInstanceState == null) {
			analyseTradeFragment = new AnalyseTradeFragment();
			// The trade fragment is put into R.id.fl. AnalyseQuarterFragment later replaces it with
			// the trade list and adds that to the back stack.
			transaction.replace(R.id.fl, analyseTradeFragment, "analyseTradeFragment");
			transaction.commit();
		} else {
			analyseTradeFragment = (AnalyseTradeFragment) manager.findFragmentByTag("analyseTradeFragment");
		}
		
		// The hint shows only once, because the flag is cleared right after it is shown.
		if(Preferences.getInstance(AnalyseTradeActivity.this).isFirstRunBusinessStatus()){
			Toast.showTopHint(this,getResources().getString(R.string.business_hint));
			Preferences.getInstance(this).setFirstRunBusinessStatus(false);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded because this fragment is held directly and the activity does not
		// route them on its own.
		if(analyseTradeFragment!=null){
			analyseTradeFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
