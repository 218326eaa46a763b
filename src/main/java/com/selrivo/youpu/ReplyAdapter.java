package com.selrivo.youpu;


import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.selrivo.youpu.data.ReplyData;
import com.selrivo.youpu.util.ContentParser;
import com.selrivo.youpu.view.ContentWithMutliAttachmentView;
import com.galnovex.cysatec.R;

/**
 * 类描述:评论adapter
 *
 */
public class ReplyAdapter extends CommonAdapter<ReplyData> {

	/**
	 * 创建一个新的实例 ReplyAdapter.
	 * 
	 * @param context
	 */
	public ReplyAdapter(Context context) {
		super(context, R.layout.reply_item);
	}

	@Override
	public void convert(ViewHolder holder, ReplyData replyData, int pisition) {
		// Assumes at least one avatar URL; an empty array throws.
		holder.setImageByUrl(R.id.avatar, replyData.getAvatars()[0]);
		holder.setText(R.id.name, replyData.getUname());
		holder.setText(R.id.time, replyData.getCreateTime());
		SpannableStringBuilder parsorContent = ContentParser.getInstance()
				.parsorContent(replyData.getContent(), mContext, true, null,
						null, null);
		holder.setText(R.id.content, parsorContent);
		// Some reply layouts omit the delete view; where present it is always hidden here.
		if(holder.getView(R.id.delete)!=null){
			holder.getView(R.id.delete).setVisibility(View.GONE);
		}
		//添加附件
		ContentWithMutliAttachmentView contentWithMutliAttachmentView = (ContentWithMutliAttachmentView)holder.getView(R.id.attachment);
		contentWithMutliAttachmentView.setImages(replyData.getFiles());
		contentWithMutliAttachmentView.setVideos(replyData.getVideos());
		contentWithMutliAttachmentView.setFiles(replyData.getFileFiles());
	}

}
