package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.sns.im.entity.chatgroup.YYFaceToFaceChatGroup;

import java.util.List;

/**
 * Shows face-to-face group members as icon and name.
 */
public class FaceToFaceAdapter extends RecyclerView.Adapter<FaceToFaceAdapter.ViewHolder> {

	private Context context;
	private List<YYFaceToFaceChatGroup.FaceToFaceMember> members;

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public FaceToFaceAdapter(Context context, List<YYFaceToFaceChatGroup.FaceToFaceMember> members) {
		this.context = context;
		this.members = members;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_face_to_face_member, null);
		return new ViewHolder(view);
	}

	/**
	 * Clears the previous list before swapping it, so a list that was passed in earlier is emptied
	 * too, unless the same list is passed again.
	 */
	public void setMembers(List<YYFaceToFaceChatGroup.FaceToFaceMember> members) {
		if (this.members != null && this.members != members && this.members.size() > 0) {
			this.members.clear();
		}
		this.members = members;
		notifyDataSetChanged();
	}

	public List<YYFaceToFaceChatGroup.FaceToFaceMember> getMembers() {
		return members;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		YYFaceToFaceChatGroup.FaceToFaceMember member = members.get(position);
		holder.tv_name.setText(member.getName());
		// Icons are loaded with the shared ImageLoader instance.
		ImageLoader.getInstance().displayImage(member.getIcon(), holder.iv_icon);
	}

	@Override
	public int getItemCount() {
		// The list must not be null here.
		return members.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_icon;
		TextView tv_name;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_icon = (ImageView) itemView.findViewById(R.id.avatar);
			tv_name = (TextView) itemView.findViewById(R.id.name);
		}
	}

}
