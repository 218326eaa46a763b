package com.galnovex.cysatec.feed;

import android.os.Bundle;

import com.galnovex.cysatec.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;

/** 
 * @ClassName: UnReadingFragment 
 * @Description: 未读
 */

public class UnReadingFragment extends BaseReadingFragment {

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
    }
    
    @Subscribe
    public void onFeedChangeEvent(FeedEvent feedEvent){
        if(feedEvent != null && "like".equals(feedEvent.action)){
            requestData();
        }
    }

    /**
     * 处理阅读状态事件
     * 
     * @param TEvent
     *            阅读事件
     */
    @Subscribe
    public void onReadEvent(ReadingEvent TEvent) {
        if ("FEED_READ".equals(TEvent.action)) {
            int item = TEvent.index;
            adapter.getData().remove(item);
            adapter.notifyDataSetChanged();
            context.changeUnreadCount(adapter.getCount());
        } else if ("FEED_ALL_READ".equals(TEvent.action)) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            context.changeUnreadCount(0);
        }
        showEmptyView();
    }
}
