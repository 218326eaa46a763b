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
 * Fragment twin of the list activity base; views are looked up inside the given content view, not
 * the whole window.
 */
public abstract class AbsBaseListFragment<T extends View, A extends BaseAdapter> extends AbsBaseFragment
        implements IBaseListLayoutIdFinder, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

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

    public void configTopbar(Topbar topbar) {
    }

    public abstract A initAdapter();

    protected void configAdapterList() {
    }

    protected abstract void setAdapterToAdapterView(T adapterView, A adapter);

    /**
     * Same order as the activity version: find views, configure the topbar, create the adapter,
     * configure it, then attach it.
     */
    @Override
    @CallSuper
    protected void setUpView(View contentView) {
        topbar = (Topbar) $(contentView, getTopbarId());
        adapterView = $(contentView, getAdapterViewId());
        emptyImage = (ImageView) $(contentView, getEmptyViewId());
        configTopbar(topbar);
        adapter = initAdapter();
        configAdapterList();
        setAdapterToAdapterView(adapterView, adapter);
    }

    @Override
    @LayoutRes
    protected final int getInflateLayout() {
        return getLayoutId();
    }

    /**
     * Skipped when the empty image was not found.
     */
    public void setEmptyImageRes(@DrawableRes int id) {
        if (emptyImage != null)
            emptyImage.setImageResource(id);
    }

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
