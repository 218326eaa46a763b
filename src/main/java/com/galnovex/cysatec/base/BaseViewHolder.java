/*
 * Lets a ListView adapter reuse row views by keeping a holder in each row's tag and caching its
 * child lookups. get reuses the holder found on convertView only when its type matches and
 * otherwise inflates a new row, so rows of different layouts are not mixed up. The setters return
 * the holder for chaining.
 */
package com.galnovex.cysatec.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ListView 行的 ViewHolder（保存在 convertView 的 tag 中）：按 id 缓存子控件并提供常用赋值方法。
 * 带 type 的 get 只复用同类型的行。
 */
public class BaseViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private final int type;
    /**
     * Updated on every reuse, so it holds the position passed to the latest get call.
     */
    private int position;

    private BaseViewHolder(ViewGroup parent, int type, int layoutId, int position) {
        this.type = type;
        this.position = position;
        this.convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The tag is how get recognises this row as reusable later.
        this.convertView.setTag(this);
    }

    public static BaseViewHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
        // Uses the layout id as the type, so a row is reused only for the same layout.
        return get(convertView, parent, layoutId, layoutId, position);
    }

    public static BaseViewHolder get(View convertView, ViewGroup parent, int type, int layoutId, int position) {
        // A convertView whose tag is not a BaseViewHolder, or holds another type, is discarded and
        // a fresh row inflated.
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder
                && ((BaseViewHolder) convertView.getTag()).type == type) {
            BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
        return new BaseViewHolder(parent, type, layoutId, position);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setOnclick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
