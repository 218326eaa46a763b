package com.galnovex.cysatec.base;

import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnovex.cysatec.view.Topbar;

/**
 * List screen base: looks up the topbar, list view and empty image by the ids the subclass
 * returns, then builds and attaches the adapter.
 */
public abstract class AbsBaseListActivity<T extends View, A extends BaseAdapter> extends
        AbsBaseFragmentActivity implements IBaseListLayoutIdFinder, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private T adapterView;

    private Topbar topbar;

    private A adapter;

    private ImageView emptyImage;

    public Topbar getTopbar() {
        return topbar;
    }

    public A getAdapter() {
        return adapter;
    }

    public final T getAdapterView() {
        return adapterView;
    }

    public final ImageView getEmptyImage() {
        return emptyImage;
    }

    /**
     * The order matters: views are looked up before configTopbar, and the adapter exists before
     * configAdapterList and before it is attached.
     */
    @Override
    @CallSuper
    protected void setUpView(View contentView) {
        topbar = (Topbar) $(getTopbarId());
        adapterView = $(getAdapterViewId());
        emptyImage = (ImageView) $(getEmptyViewId());
        configTopbar(topbar);
        adapter = initAdapter();
        configAdapterList();
        setAdapterToAdapterView(adapterView, adapter);
    }

    public void configTopbar(Topbar topbar) {
    }

    protected void configAdapterList() {
    }

    public abstract A initAdapter();

    protected abstract void setAdapterToAdapterView(T adapterView, A adapter);

    @Override
    @LayoutRes
    protected final int getInflateLayout() {
        return getLayoutId();
    }

    /**
     * Does nothing when no empty view id was given or the lookup found nothing.
     */
    public void setEmptyImageRes(@DrawableRes int id) {
        if (emptyImage != null) {
            emptyImage.setImageResource(id);
        }
    }

    /**
     * Zero means no id; subclasses override the ids they use.
     */
    @Override
    public int getTopbarId() {
        return 0;
    }

    @Override
    public int getAdapterViewId() {
        return 0;
    }

    @Override
    public int getEmptyViewId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
