/*
 * Holds its own list of items and renders each row through a holder of holderClass, which is built
 * by reflection. Changes go through add, addAll, updateData, clear or setSelection, and each of
 * these ends by calling notifyDataSetChanged. getView reuses a row only when its tag is already a
 * holderClass instance. It then passes the item and position to the holder and calls
 * onHolderEntitySetted.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galnovex.cysatec.bean.BaseObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 用 holderClass（带 View 参数的构造方法）创建行持有者的列表适配器。
 */
public class YYCommonAdapter<T, H extends YYCommonHolder<T>> extends BaseAdapter {

    protected final Context mContext;
    /**
     * Owned by the adapter. addAll copies element references into it, so later changes to the
     * caller's collection do not reach this list.
     */
    protected final List<T> dataList = new ArrayList<T>();
    private final int layoutId;
    private final Class<H> holderClass;

    public YYCommonAdapter(Context context, int layoutId, Class<H> holderClass) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    public void add(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** 用 items 替换全部数据 */
    public void updateData(List<T> items) {
        dataList.clear();
        // addAll skips a null list and still notifies, so updateData(null) simply empties the
        // adapter.
        addAll(items);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /** 只把第 position 项标为选中（数据为 BaseObject 时） */
    public void setSelection(int position) {
        // Example: with four BaseObject items, position 2 leaves only item 2 selected, and a
        // position outside 0..3 clears every flag. Items that are not BaseObject are left alone.
        for (int i = 0; i < dataList.size(); i++) {
            T item = dataList.get(i);
            if (item instanceof BaseObject) {
                ((BaseObject) item).selection = i == position;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null || !holderClass.isInstance(convertView.getTag())) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        holder.setEntity(dataList.get(position), position);
        onHolderEntitySetted(holder);
        return convertView;
    }

    /** 行数据设置之后调用，子类可在此补充处理 */
    protected void onHolderEntitySetted(H holder) {
    }

    private H createHolder(View view) {
        try {
            // getConstructor finds only public constructors, so holderClass needs a public
            // constructor that takes one View. A nested holder class must also be static, because
            // only then does a constructor with that exact signature exist.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(holderClass.getName() + " needs a (View) constructor", e);
        } catch (InstantiationException e) {
            throw new IllegalStateException(holderClass.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(holderClass.getName(), e);
        } catch (InvocationTargetException e) {
            // The holder constructor's own exception is unwrapped, so its cause appears directly.
            throw new IllegalStateException(holderClass.getName(), e.getCause());
        }
    }
}
