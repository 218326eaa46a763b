/*
 * Wraps one RecyclerView row and looks up its child views by id, remembering each result so later
 * binds skip findViewById. Every setter returns the holder itself, so a bind can chain several
 * calls on one row. Each setter casts the found view to the type it needs, so the id must name a
 * view of that type.
 */
package com.galnovex.cysatec.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView 的通用 ViewHolder：按 id 缓存子控件，并提供常用的赋值方法。
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lookups for this row keyed by view id; itemView never changes for a holder, so entries stay
     * valid across rebinds.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setText(int viewId, int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    /** colorRes 为颜色资源 id */
    public BaseRecyclerViewHolder setTextColor(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is resolved through the row's resources into a color value; passing a color
        // value instead of a resource id fails that lookup.
        view.setTextColor(itemView.getResources().getColor(colorRes));
        return this;
    }

    public BaseRecyclerViewHolder setTextBackgroundResource(int viewId, int backgroundRes) {
        TextView view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseRecyclerViewHolder setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerViewHolder setImageUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        // Loads through the Universal Image Loader singleton, which must have been initialised
        // with a configuration beforehand; the image is set on the view asynchronously when ready.
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    public BaseRecyclerViewHolder setOnclick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The view must implement Checkable, such as a CheckBox, or the cast throws.
     */
    public BaseRecyclerViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseRecyclerViewHolder setClickable(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
        return this;
    }

    public BaseRecyclerViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseRecyclerViewHolder setPressed(int viewId, boolean pressed) {
        getView(viewId).setPressed(pressed);
        return this;
    }

    public BaseRecyclerViewHolder setFocusable(int viewId, boolean focusable) {
        getView(viewId).setFocusable(focusable);
        return this;
    }

    public BaseRecyclerViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * Returns whatever was stored for that child with setTag, or null if nothing was.
     */
    public Object getTag(int viewId) {
        return getView(viewId).getTag();
    }

    public BaseRecyclerViewHolder setGridViewAdapter(int viewId, ListAdapter adapter) {
        // Fills a GridView nested in the row; the id must name a GridView.
        GridView gridView = getView(viewId);
        gridView.setAdapter(adapter);
        return this;
    }

    public BaseRecyclerViewHolder setGridViewOnItemclick(int viewId, AdapterView.OnItemClickListener listener) {
        GridView gridView = getView(viewId);
        gridView.setOnItemClickListener(listener);
        return this;
    }
}
