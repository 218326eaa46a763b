package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.util.List;

public class ChatGroupMembersListAdapter extends BaseRefreshAdapter<YYChatGroupMember> {

    private BitmapCacheManager bitmapCacheManager;

    public ChatGroupMembersListAdapter(@NonNull Context context) {
        super(context);
        bitmapCacheManager = new BitmapCacheManager(context, true, 1, 40);
        bitmapCacheManager.generateBitmapCacheWork();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_group_member_list_item;
    }

    /**
     * Members are placed before the trailing fixed entries: two at the end of the list for the
     * main group, one otherwise. The list must already hold at least that many items, or add
     * throws.
     */
    public void addData(boolean isMainGroup, List<YYChatGroupMember> list){

        for(YYChatGroupMember member : list) {
            if (isMainGroup) {
                this.getData().add(this.getData().size() - 2, member);
            } else {
                this.getData().add(this.getData().size() - 1, member);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, YYChatGroupMember item) {
        holder.setText(R.id.members_list_item_name, item.getMemberName());
        // The member name is also the cache key, so members with the same name share a cached
        // avatar.
        bitmapCacheManager.loadFormCache(item.getMemberName(), item.getIcon(), (ImageView) holder.getView(R.id.members_list_item_avatar));
    }
}
