package com.galnovex.cysatec.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import com.galnovex.cysatec.R;

public abstract class AbsSingleFragmentActivity extends AbsBaseFragmentActivity implements Toolbar.OnMenuItemClickListener {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.titleTextView)
    protected TextView titleText;
    public Fragment singleFragment;

    @Override
    protected void setUpView(View view) {
        // Empty title keeps the toolbar's own title hidden; titleText shows the title instead.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.nav_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is not null here because setSupportActionBar was just called.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (getMenuLayoutId() > 0) {
            // Menu clicks are routed to onMenuItemClick only when a menu layout id is given.
            toolbar.setOnMenuItemClickListener(this);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called on each setUpView; a new fragment is added to R.id.container only when none is
        // there yet.
        singleFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (singleFragment == null) {
            singleFragment = getSingleFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, singleFragment).commit();
        }

        titleText.setText(getTitleStr());
    }

    protected abstract String getTitleStr();

    @Override
    protected int getInflateLayout() {
        return R.layout.public_single_fragment_activity;
    }

    public abstract Fragment getSingleFragment();

    public boolean onCreateOptionsMenu(Menu menu) {
        // An id of 0 or less means no menu; overriding getMenuLayoutId to return 0 turns the menu
        // off.
        if (getMenuLayoutId() > 0) {
            getMenuInflater().inflate(getMenuLayoutId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves the click unhandled; subclasses override this to act on menu
        // items.
        return false;
    }


    public int getMenuLayoutId() {
        // The default menu, which subclasses inherit unless they override this.
        return R.menu.menu_schedule_detail;
    }


}
