/*
 * Keeps a paged list's rows, page number and load-more state, and maps RecyclerView positions onto
 * rows, allowing for an optional header row in front and an empty-view row standing in for no
 * data. setNewData replaces the rows with page one and addMoreDataList appends a later page; both
 * decide from the page's size whether another page may exist. When the last data row is bound and
 * another page may exist, the adapter posts one onLoadMore call and blocks further calls until a
 * page or clear arrives. Click listeners go only on data rows and report data indices.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的 RecyclerView 适配器：保存数据与页码，可加一个头部视图和空视图；
 * 显示到最后一项且上一页是满页时回调 {@link OnLoadMoreListener#onLoadMore()} 加载下一页。
 * 子类提供 getLayoutId() 与 convert()。点击回调中的 position 是数据下标（不含头部）。
 */
public abstract class BaseRefreshAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * A full page; a returned page with at least this many rows means another may follow.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    protected static final int TYPE_DEFAULT = 0;
    /**
     * Header and empty types sit far above the default 0, so subclasses can number their own row
     * types from small values without clashing.
     */
    protected static final int TYPE_HEADER = 1000;
    protected static final int TYPE_EMPTY = 1001;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected Context context;
    protected List<T> data = new ArrayList<T>();
    /**
     * Held for the caller's requests; the adapter reads or changes it only through the page
     * methods.
     */
    public int pageNum = 1;
    public int pageSize = DEFAULT_PAGE_SIZE;

    private View headerView;
    private View emptyView;
    /**
     * True when the last page received was full, e.g. 20 rows with pageSize 20; a page of 13 rows
     * sets it false and stops load-more.
     */
    private boolean hasMore;
    private boolean canLoadMore = true;
    /**
     * Set when onLoadMore is posted and cleared by setNewData, addMoreDataList and clear, so
     * reaching the end triggers one request per page.
     */
    private boolean loadingMore;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseRefreshAdapter(Context context) {
        this.context = context;
    }

    /** canLoadMore 为 false 时不触发上拉加载 */
    public BaseRefreshAdapter(Context context, boolean canLoadMore) {
        this(context);
        this.canLoadMore = canLoadMore;
    }

    /** 数据为空时显示 emptyView（可为 null）；module 为列表所属的模块，由子类按需保存 */
    public BaseRefreshAdapter(Context context, View emptyView, int module) {
        this(context);
        this.emptyView = emptyView;
    }

    /** 数据项的布局 */
    protected abstract int getLayoutId();

    /** 把 item 显示到 holder 上 */
    protected abstract void convert(BaseRecyclerViewHolder holder, T item);

    /* ---------------- 数据 ---------------- */

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** 第一页的数据（替换原有数据） */
    public void setNewData(List<T> newData) {
        // Copied into a new list, so later changes to the caller's list do not alter the rows;
        // null becomes an empty list.
        data = newData == null ? new ArrayList<T>() : new ArrayList<T>(newData);
        hasMore = newData != null && newData.size() >= pageSize;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** 后续页的数据（追加） */
    public void addMoreDataList(List<T> moreData) {
        if (moreData != null) {
            data.addAll(moreData);
        }
        // A null page counts as the end, the same as a short one.
        hasMore = moreData != null && moreData.size() >= pageSize;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        hasMore = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /* ---------------- 页码 ---------------- */

    public int resetPageNum() {
        pageNum = 1;
        return pageNum;
    }

    public int increasePageNum() {
        return ++pageNum;
    }

    public boolean isFirstPage() {
        return pageNum == 1;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /* ---------------- 监听、头部与空视图 ---------------- */

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** 是否允许加载更多（默认允许） */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return emptyView != null && data.isEmpty();
    }

    /* ---------------- RecyclerView.Adapter ---------------- */

    @Override
    public int getItemCount() {
        // Example: with a header and an empty view, no data gives 2 rows (header, empty view) and
        // five data rows give 6; without an empty view, no data gives only the header count.
        return getHeaderCount() + (showEmpty() ? 1 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        // Subclasses get the data index here, not the adapter position.
        return getDefaultItemType(position - getHeaderCount());
    }

    /** 数据项的视图类型；position 为数据下标 */
    public int getDefaultItemType(int position) {
        return TYPE_DEFAULT;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and empty holders get no click listeners, so taps on them never reach the item
        // listeners.
        if (viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(headerView);
        }
        if (viewType == TYPE_EMPTY) {
            return new BaseRecyclerViewHolder(emptyView);
        }
        final BaseRecyclerViewHolder holder = createDefaultHolder(context, parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation because the holder is
                // rebound as it is recycled; a holder no longer in the adapter reports -1, which
                // stays negative and is ignored.
                int position = toDataPosition(holder.getAdapterPosition());
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = toDataPosition(holder.getAdapterPosition());
                if (onItemLongClickListener != null && position >= 0) {
                    onItemLongClickListener.onItemLongClick(v, position);
                    // Returning true consumes the long press; with no listener, false lets the
                    // view handle it.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    /** 数据项的 ViewHolder，默认用 getLayoutId() 的布局 */
    public BaseRecyclerViewHolder createDefaultHolder(Context context, ViewGroup parent, int viewType) {
        return createViewHolderByLayoutId(context, parent, getLayoutId());
    }

    public BaseRecyclerViewHolder createViewHolderByLayoutId(Context context, ViewGroup parent, int layoutId) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Header and empty views are shown as given and never bound to data.
        if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY) {
            return;
        }
        int dataPosition = toDataPosition(position);
        convert(holder, data.get(dataPosition));
        checkLoadMore(holder, dataPosition);
    }

    /** 列表中的位置对应的数据下标（不含头部），不是数据行时为 -1 */
    protected int toDataPosition(int adapterPosition) {
        // Example: with a header, adapter position 3 is data index 2 and the header at 0 gives -1.
        return adapterPosition - getHeaderCount();
    }

    /** 显示到最后一条数据且上一页是满页时，回调加载下一页 */
    protected void checkLoadMore(BaseRecyclerViewHolder holder, int dataPosition) {
        // Example: pageSize 20 and one full page loaded: binding data index 19 posts onLoadMore
        // once; binding it again while loadingMore is true does nothing.
        if (canLoadMore && dataPosition == data.size() - 1 && hasMore && !loadingMore && onLoadMoreListener != null) {
            loadingMore = true;
            // Posted rather than called directly so the listener runs after the current bind pass,
            // when changing the adapter's data is allowed.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }
}
