package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.filter.common.KeyConstants;

public abstract class AbsSingleSelectItemActivity<T extends BaseObject> extends AbsBaseFragmentActivity {
    private static final int MESSAGE_FINISH = 1001;
    @Bind(R.id.toolbar)
    protected
    Toolbar toolbar;
    @Bind(R.id.sr_refresh)
    protected
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rc_list)
    protected
    RecyclerView recyclerView;
    @Bind(R.id.titleTextView)
    protected
    TextView titleTextView;
    @Bind(R.id.tv_bottom_hint)
    protected
    TextView bottomHint;
    protected boolean showBottomHint;
    public SingleSelectAdapter adapter;
    public T preSelect;
    /**
     * Finishing goes through a message so the notifyDataSetChanged above is handled first and the
     * check mark can draw before the screen closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_FINISH) {
                setResultToActivity(msg.arg1);
            }
        }
    };

    @Override
    protected final int getInflateLayout() {
        return R.layout.activity_base_signle_select;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The earlier choice, if any, from the caller; subclasses use parseEqual to compare it
        // with loaded items.
        preSelect = (T) bundle.getSerializable(KeyConstants.KEY_DATA_OBJECT);
    }

    public abstract boolean parseEqual(T preSelect, T data);

    public abstract String parseToString(T data);

    /**
     * Final so every subclass gets the same toolbar, list and refresh setup; hooks are
     * getTitleRes, parseToString and requestData.
     */
    @Override
    protected final void setUpView(View view) {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.nav_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        titleTextView.setText(getTitleRes());

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SingleSelectAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Exactly one item ends selected: the tapped one is set true and every other one
                // false.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getItem(i).selection = i == position;
                }
                adapter.notifyDataSetChanged();
                // Position travels in arg1 and is read back in setResultToActivity to build the
                // result.
                handler.obtainMessage(
                        MESSAGE_FINISH, position, 0).sendToTarget();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });
        int resId = getAttrByTheme(R.attr.colorPrimary);
        swipeRefreshLayout.setColorSchemeResources(resId);
        if (showBottomHint) {
            bottomHint.setVisibility(View.VISIBLE);
        } else {
          bottomHint.setVisibility(View.GONE);
        }
    }

    private void setResultToActivity(int position) {
        Intent in = new Intent();
        // The chosen item is returned under the same key used to pass in preSelect, so callers
        // read both the same way.
        in.putExtras(parseBundle(adapter.getItem(position)));
        setResult(RESULT_OK, in);
        finish();
    }

    protected Bundle parseBundle(T t) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyConstants.KEY_DATA_OBJECT, t);
        return bundle;
    }

    public abstract String getTitleRes();


    public class SingleSelectAdapter extends BaseRefreshAdapter<T> {

        public SingleSelectAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_single_select;
        }

        @Override
        protected void convert(BaseRecyclerViewHolder holder, T item) {
            holder.setText(R.id.tv_title, parseToString(item));
            // INVISIBLE, not GONE, keeps row width steady whether or not the mark shows.
            holder.setVisibility(R.id.iv_checked, item.selection ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void postRefresh() {
        // Posted because setRefreshing(true) right after setup may not show the spinner until the
        // layout has run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void dismissRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void setBottomHintText(String hintText){
        bottomHint.setText(hintText);
    }
}
