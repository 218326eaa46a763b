package com.galnovex.cysatec.newcustomer.detail;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.feed.FeedContentView;
import com.galnovex.cysatec.feed.bean.FeedData;

/**
 * Feed list for the customer detail screen, with one FeedContentView per row.
 */
public class CustomerFeedAdapter extends BaseRefreshAdapter<FeedData> {
    
    /**
     * This shadows any context field in the base adapter and holds the same object.
     */
    private Context context;
    
    public CustomerFeedAdapter(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.feed_list_item;
    }
    
    @Override
    protected void convert(BaseRecyclerViewHolder holder, FeedData item) {
        FeedContentView view = (FeedContentView) holder.getView(R.id.feed_content);
        // Option controls are turned on or off per row from isSystem, so recycled views are reset
        // every bind.
        view.isShowOption(item.isSystem());
        // Passes the live adapter position. It can be NO_POSITION if the row is being removed.
        view.setFeed(item, holder.getAdapterPosition());
    }
    
}
