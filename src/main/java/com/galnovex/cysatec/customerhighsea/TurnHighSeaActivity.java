package com.galnovex.cysatec.customerhighsea;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.customerhighsea.fragment.TurnHighSeaFragment;
import com.galnovex.cysatec.customerhighsea.interfaces.TurnHighSeaIf;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.view.Topbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 转入公海
 */
public class TurnHighSeaActivity extends AbsBaseFragmentActivity implements TurnHighSeaIf {
    /**
     * 主题栏
     */
    @ViewInject(R.id.topbar)
    Topbar topbar;
    /**
     * 客户选择页面
     */
    private TurnHighSeaFragment fragment;
    /**
     * 从intent传入的over值
     */
    private int over;
    /**
     *用户id
     */
    private int userId;

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_turn_high_sea;
    }

    @Override
    protected void setUpView(View v) {
        // Registers with the event bus so selfFinish can close this screen. unRegisterComponent
        // must be called to undo this, because the activity does not unregister itself.
        BusProvider.register(this);
        // Intent extras are read before the fragment is created, because the fragment can read
        // over and userId through TurnHighSeaIf.
        getIntentData();
        topbar.showConfig(getString(R.string.turn_high_sea_customer), R.string.turn_high_sea, new Topbar.TopBarListener() {

            @Override
            public void onButton3Click(View v) {
                // The fragment is created further down in setUpView, so it is always present by
                // the time the user can tap. The list is cast to ArrayList so it can go into an
                // Intent extra.
                ArrayList<CustomerObject> selectedItems = (ArrayList<CustomerObject>) fragment.getSelectedItems();
                if (0 == selectedItems.size()) {
                    Toast.makeText(TurnHighSeaActivity.this, R.string.no_select_turn_in_high_sea_customer, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(TurnHighSeaActivity.this,TurnHighSeaReasonActivity.class);
                    intent.putExtra("selected_list", selectedItems);
                    startActivity(intent);
                }
            }

            @Override
            public void onButton2Click(View v) {

            }

            @Override
            public void onButton1Click(View v) {
                finish();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment = new TurnHighSeaFragment();
        transaction.replace(R.id.fl_maimcontent,fragment);
        transaction.commit();
    }

    private void getIntentData() {
        Intent data = getIntent();
        // over and userId default to 0 when the extra is missing.
        over = data.getIntExtra("over",0);
        userId = data.getIntExtra("userId",0);
    }

    @Override
    public int getOver() {
        return over;
    }
    @Override
    public int getUserId() {
        return userId;
    }
    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }
    @Subscribe
    public void selfFinish(String str) {
        // Any String event that ends with the turn_high_sea_finish text closes this screen. This
        // lets the reason screen close it once the transfer is done.
        if (str != null && str.endsWith(getString(R.string.turn_high_sea_finish))) {
            finish();
        }
    }
}
