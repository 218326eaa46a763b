/*
 * Binds one list row. `get` either reuses the holder stored in a recycled row's tag, or inflates
 * the layout and stores a new holder there, so each holder stays tied to one row view for its
 * whole life. Child views are looked up by id once and then cached, and each setter returns this
 * so a row can be filled in one chained expression.
 */
package com.galnovex.cysatec.base.esn;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ListView 的通用 ViewHolder：按 id 缓存子控件，随 convertView 复用（保存在其 tag 中）。
 */
public class ViewHolder {

    /**
     * Cache of child views keyed by view id. getView fills it lazily and nothing clears it, which
     * holds because the row view it belongs to never changes for this holder.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get find it again when the row is recycled.
        this.convertView.setTag(this);
    }

    /** 复用 convertView 中的 ViewHolder，没有时按 layoutId 新建 */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view without a holder tag is not reused; a fresh row is inflated instead.
        // layoutId is used only on this branch, so one adapter should hand back rows of a single
        // layout.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The position is refreshed because a recycled row usually showed a different item before.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result from findViewById is cached too, and get returns null for it, so a missing
        // id is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type comes from the caller's variable, so assigning to the wrong
        // view type throws ClassCastException at the call site.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextWithColor(int viewId, CharSequence text, int color) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** 网络图片，使用头像的默认图 */
    public ViewHolder setImageByUrl(int viewId, String url) {
        return setImageByUrl(viewId, url, BaseApplication.getInstance().options_persion);
    }

    public ViewHolder setImageByUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    /** 本地图片（content:// 或 file:// 形式的 uri） */
    public ViewHolder setImageByUri(int viewId, String uri, DisplayImageOptions options) {
        return setImageByUrl(viewId, uri, options);
    }
}
