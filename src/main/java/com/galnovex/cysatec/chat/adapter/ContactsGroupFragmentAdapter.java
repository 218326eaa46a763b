package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.chat.entity.CKIMChatGroup;
import com.galnovex.cysatec.chat.enums.AvatarType;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.chat.task.AvatarBuild;
import com.galnovex.cysatec.chat.task.AvatarManager;

/**
 * 讨论组适配器
 */
public class ContactsGroupFragmentAdapter extends BaseRefreshAdapter<CKIMChatGroup> {

    /**
     * Shared avatar loader, set up once with a radius from size_50.
     */
    private AvatarManager avatarManager;

    /**
     * @param context 上下文
     */
    public ContactsGroupFragmentAdapter(@NonNull Context context) {
        super(context);
        AvatarBuild avatarBuild = new AvatarBuild(context);
        avatarBuild.setAvatarRadius((int) context.getResources().getDimension(R.dimen.size_50));
        avatarManager = avatarBuild.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contacts_group_fragment_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, CKIMChatGroup item) {
        // The name is resolved through getRealGroupName, which writes it straight into the
        // TextView.
        IMChatManagerDecorator.getRealGroupName(item.getName(), item.getId(), (TextView) holder.getView(R.id.contacts_list_item_name));
        // Avatars use the group type, from the wrapped YYChatGroup.
        avatarManager.loadAvatarOnRoute(item.getYyChatGroup(), AvatarType.muc, (ImageView) holder.getView(R.id.contacts_list_item_avatar));
    }
}
