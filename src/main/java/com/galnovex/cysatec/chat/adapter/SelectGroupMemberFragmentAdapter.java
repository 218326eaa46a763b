package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.chat.enums.AvatarType;
import com.galnovex.cysatec.chat.task.AvatarBuild;
import com.galnovex.cysatec.chat.task.AvatarManager;
import com.galnovex.sns.im.entity.YYChatGroupMember;

/**
 * Lists group members for selection, each with a name and a round avatar.
 */
public class SelectGroupMemberFragmentAdapter extends BaseRefreshAdapter<YYChatGroupMember>{

	private AvatarManager avatarManager;

	public SelectGroupMemberFragmentAdapter(@NonNull Context context) {
		super(context);

		AvatarBuild avatarBuild = new AvatarBuild(context);
		// Avatar radius comes from a dimension resource, truncated to whole pixels.
		avatarBuild.setAvatarRadius((int)context.getResources().getDimension(R.dimen.size_50));
		avatarManager = avatarBuild.build();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.select_group_member_list_item;
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, YYChatGroupMember item) {
		holder.setText(R.id.tv_member_name, item.getMemberName());
		avatarManager.loadAvatarOnRoute(item, AvatarType.user, (ImageView) holder.getView(R.id.icon));
	}
}
