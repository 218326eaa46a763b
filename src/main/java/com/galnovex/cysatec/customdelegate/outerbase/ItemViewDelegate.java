package com.galnovex.cysatec.customdelegate.outerbase;

@SuppressWarnings("unused")
public interface ItemViewDelegate<T>
{

    /**
     * Layout resource used to inflate this delegate's item view.
     */
    public abstract  int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract  void convert(ViewHolder holder, T t, int position);

}
