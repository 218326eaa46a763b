/*
 * Routes the adapter's view-type, holder-creation and binding calls to a set of delegates. Each
 * delegate is keyed by the number of delegates already present when it was added, so keys run 0,
 * 1, 2 in the order of addDelegate calls. getItemViewType asks the delegates in that order and
 * returns the key of the first match. Creation and binding look the delegate up again by that key.
 * The stored module value is passed to every bind, so it must be set before rows are bound.
 */
package com.galnovex.cysatec.customdelegate.innerbase;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * 定制表单适配器的委托管理：每个加入的委托得到一个视图类型（加入的顺序号），
 * 一行交给第一个认领它（isForViewType）的委托去建视图和绑定。
 */
public class AdapterDelegatesManager<T, V> {

    private final SparseArrayCompat<AdapterDelegate<T, V>> delegates = new SparseArrayCompat<>();
    /**
     * 当前表单所属的模块（新建、编辑、详情等），由适配器在加入委托前设置。
     */
    private int customModle;

    public void setCustomModle(int customModle) {
        this.customModle = customModle;
    }

    public int getCustomModle() {
        return customModle;
    }

    public AdapterDelegatesManager<T, V> addDelegate(@NonNull AdapterDelegate<T, V> delegate) {
        // The key is the current size, so the third delegate added gets type 2. The map is private
        // and nothing removes from it, so keys stay dense and unique.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    public int getItemViewType(@NonNull T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every row must be claimed by some delegate; a row no delegate matches fails at once
        // instead of getting a default type.
        throw new IllegalStateException("No AdapterDelegate added that matches position " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDelegate(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Forwards to the payload form with an empty list, so a delegate has only one bind path to
        // implement.
        onBindViewHolder(items, position, holder, Collections.emptyList());
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The holder's own view type, which came from getItemViewType, finds the delegate that
        // created it. A null payload list is replaced by an empty one.
        getDelegate(holder.getItemViewType()).onBindViewHolder(items, position, holder,
                payloads != null ? payloads : Collections.emptyList(), customModle);
    }

    private AdapterDelegate<T, V> getDelegate(int viewType) {
        AdapterDelegate<T, V> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate;
    }
}
