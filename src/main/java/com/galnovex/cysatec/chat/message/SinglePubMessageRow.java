package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.cysatec.chat.view.SinglePubRowViewHolder;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessagePubContent;

/**
 * <p>
 * Description: 单图文公众号推送消息展示行 <br>
 * </p>
 * 
 */
public class SinglePubMessageRow extends BaseMessageRow {

	/** 公众号消息里的图片作为缓存 **/
	private BitmapCacheManager bitmapCacheManager;	
	
	public SinglePubMessageRow(Context context) {
		super(context);
		// The cache is created per row instance; arguments are passed as they stand, and loading
		// starts in the background before any row is bound.
		bitmapCacheManager = new BitmapCacheManager(getContext(), false, 0, 120);
		bitmapCacheManager.setDefaultImage(R.drawable.icon_default_image);
		bitmapCacheManager.generateBitmapCacheWork(); // 后台加载缓存
	}

	@Override
	public boolean isBindCommonView() {
		return false;
	}

	@Override
	public int getRowType() {
		return MessageEnum.SINGLE_PUB_MESSAGE_ENUM.ordinal();
	}

	/**
	 * Inflates only when no recycled view is passed; the holder goes in the tag, so bindView skips
	 * views without it.
	 */
	@Override
	public View getView(View view, ViewGroup parent) {
		if (view == null) {
			// 动态加载推送消息展示内容(公众号)
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_single_pubaccount, parent, false);
			SinglePubRowViewHolder viewHolder = new SinglePubRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public View bindView(View view, final YYMessage yyMessage) {
		Object holder = view.getTag();
		// A view whose tag is not this holder type is returned unchanged, with nothing bound.
		if (holder instanceof SinglePubRowViewHolder) {
			
			SinglePubRowViewHolder viewHolder = ((SinglePubRowViewHolder) holder);
			viewHolder.textDate.setText(Time.parseTimeExplicit(yyMessage.getDate()));
			YYMessagePubContent messagePubContent = yyMessage.getChatContent().getMessagePubContent();
			viewHolder.pubMessageTitle.setText(messagePubContent.getTitle());
			viewHolder.pubMessageDigist.setText(messagePubContent.getDigest());
			// When the cover picture is hidden the icon is set to GONE, so a recycled view never
			// shows an older message's image.
			if(messagePubContent.isShowCoverPic()) {
				bitmapCacheManager.loadFormCache(yyMessage.getRes_local(), viewHolder.pubMessageIcon);
				viewHolder.pubMessageIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.pubMessageIcon.setVisibility(View.GONE);
			}		
			// Clicks on the content are consumed with no action.
			viewHolder.pubMessageContent.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
				}
			});
			// 长按弹出消息操作菜单
			viewHolder.pubMessageContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, false, false, false);
					return false;
				}
			});
		}
		return view;
	}

}
