/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and turns two gestures into CustomRefreshListener
 * callbacks. A pull-down goes through the inherited refresh listener to onPullDownListener.
 * Scrolling until the adapter's last position is visible calls onPullUpListener. A shared loading
 * flag gates pull-up: it is set when pull-up fires and cleared only by onRefreshComplete, so
 * callers must call that after each page or no further pull-ups occur. The nested adapter adds one
 * footer row once its data reaches pageNum items, and it routes row setup and binding through
 * ItemViewHolder hooks.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.renderscript.BaseObj;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

public class CKRefreshLayout extends SwipeRefreshLayout {

    /**
     * True from the moment pull-up fires until onRefreshComplete, so repeated scroll events at the
     * bottom do not fire it again.
     */
    private boolean loading;
    private Context context;
    private LinearLayout headerLayout;
    private RecyclerView recyclerView;
    private CustomRefreshListener customRefreshListener;

    public CKRefreshLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CKRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The header is added before the RecyclerView, so it is the first child.
        headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(headerLayout);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        // Forwards each pull-down to the custom listener, and does nothing while none is set.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getCustomRefreshListener() != null) {
                    getCustomRefreshListener().onPullDownListener();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only LinearLayoutManager and its subclasses are checked, so other layout
                // managers never trigger pull-up.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Example: with pageNum 25 and 25 items, the adapter reports 26 rows including
                    // the footer, so a last visible position of 25 gives 25 + 1 == 26 and pull-up
                    // fires.
                    if (lastPos + 1 == recyclerView.getAdapter().getItemCount()) {
                        boolean isRefreshing = isRefreshing();
                        // While a pull-down is running, no pull-up starts.
                        if (isRefreshing) {
                            // Nothing to do until the pull-down finishes.
                        } else {
                            // The flag is checked and set before the callback, so a callback that
                            // scrolls again cannot re-enter.
                            if (!loading) {
                                loading = true;
                                if (getCustomRefreshListener() != null) {
                                    getCustomRefreshListener().onPullUpListener();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only clears the pull-up gate and does not call setRefreshing, so the pull-down spinner has
     * to be stopped separately.
     */
    public void onRefreshComplete() {
        loading = false;
    }

    public CustomRefreshListener getCustomRefreshListener() {
        return customRefreshListener;
    }

    public void setCustomRefreshListener(CustomRefreshListener customRefreshListener) {
        this.customRefreshListener = customRefreshListener;
    }

    /**
     * Subclasses supply the item layout and holder, while the footer row and view-type dispatch
     * stay fixed here.
     */
    public static abstract class CKRefreshAdapter<T extends BaseObj, V extends CKRefreshAdapter.ItemViewHolder> extends RecyclerView.Adapter<V> {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private Context context;
        /**
         * Once data holds at least this many items, getItemCount reports one extra footer row.
         */
        public int pageNum = 25;
        /**
         * Subclasses fill this list, and a null list is treated as empty by the count and type
         * checks.
         */
        protected List<T> data = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public CKRefreshAdapter(Context context) {
            this.context = context;
        }

        /**
         * Empties the existing list in place rather than replacing it, then redraws every row.
         */
        public void clear() {
            if (data != null) {
                data.clear();
                notifyDataSetChanged();
            }
        }

        @LayoutRes
        public int getFooterLayout() {
            return R.layout.item_foot;
        }

        public boolean hasData() {
            return data != null && !data.isEmpty();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Examples with pageNum 25: 10 items give 10 rows, 25 give 26 and 30 give 31.
            return data == null ? 0 : (data.size() >= pageNum ? data.size() + 1 : data.size());
        }

        @Override
        public int getItemViewType(int position) {
            int itemCount = getItemCount();
            // The last position is the footer only when getItemCount() added one.
            if (data != null && data.size() >= pageNum && position + 1 == itemCount) {
                return TYPE_FOOTER;
            }
            // Covers every position below the footer and every position when no footer was added.
            return TYPE_ITEM;
        }

        @LayoutRes
        public abstract int getItemLayout();

        /**
         * Makes the holder of one item row, so a subclass's own holder type sets up and binds it.
         */
        public abstract V createItemHolder(View itemView);

        /**
         * Final, so dispatch by view type cannot be overridden, and a view type other than the two
         * constants yields a null holder.
         */
        @Override
        public final V onCreateViewHolder(ViewGroup parent, int viewType) {

            V viewHolder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
                viewHolder = createItemHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(getFooterLayout(), parent, false);
                // Unchecked cast; the footer holder is not a subclass's V, so use of it as one fails
                // with a ClassCastException.
                viewHolder = (V) new FooterViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(V holder, int position) {
            // The position is not passed on, so a holder binds only through its no-argument
            // bindHolder.
            holder.bindHolder();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View itemView) {
                super(itemView);
                // The override runs during this super constructor, before any subclass field
                // initializers run, so fields set in createHolder must not also have initializers.
                createHolder(itemView);
            }

            public void createHolder(View itemView) {
            }

            public void bindHolder() {
            }
        }

        public static class FooterViewHolder extends ItemViewHolder {

            ProgressBar progressBar;
            TextView tv_list_foot;

            public FooterViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void createHolder(View itemView) {
                // Looks the views up inside the inflated footer layout, once per holder rather
                // than on every bind.
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                tv_list_foot = (TextView) itemView.findViewById(R.id.tv_list_foot);
            }

            @Override
            public void bindHolder() {
                // Shows the progress bar on every bind, and the footer text view is left
                // unchanged.
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Receives both gestures, with pull-up followed by onRefreshComplete once the new page is in
     * place.
     */
    public interface CustomRefreshListener {
        void onPullDownListener();
        void onPullUpListener();
    }

    /**
     * Callback pair for plain and long clicks, each given the view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

}
