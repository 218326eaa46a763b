package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.adapter.PubMixAdapter;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.cysatec.chat.view.MixedPubRowViewHolder;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessagePubContent;
import com.galnovex.sns.im.log.YYIMLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文消息
 * 
 */
public class MixedPubMessageRow extends BaseMessageRow {

	/**
	 * Constructed during field initialisation, which runs after the super constructor, so
	 * getContext() already holds the context.
	 */
	private BitmapCacheManager bitmapCacheManager = new BitmapCacheManager(getContext(), false, 0, 120);

	public MixedPubMessageRow(Context context) {
		super(context);
		bitmapCacheManager.setDefaultImage(R.drawable.icon_default_image);
		bitmapCacheManager.generateBitmapCacheWork();
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_mixed_pubaccount, parent, false);
			MixedPubRowViewHolder viewHolder = new MixedPubRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public View bindView(View convertView, final YYMessage yyMessage) {
		Object tag = convertView.getTag();
		if (tag instanceof MixedPubRowViewHolder) {
			MixedPubRowViewHolder viewHolder = (MixedPubRowViewHolder) tag;
			viewHolder.textDate.setText(Time.parseTimeExplicit(yyMessage.getDate()));
			List<YYMessagePubContent> list = new ArrayList<YYMessagePubContent>();
			list.addAll(yyMessage.getChatContent().getPubContentMap());
			viewHolder.pubMixedMessageTitle.setText("");
			viewHolder.pubMixedMessageIcon.setVisibility(View.GONE);
			// The first entry that shows a cover picture fills the header title and image; it is
			// removed so the list below shows only the rest.
			for (final YYMessagePubContent yyMessagePubContent : list) {
				if (!yyMessagePubContent.isShowCoverPic()) {
					continue;
				}
				try {
					viewHolder.pubMixedMessageTitle.setText(yyMessagePubContent.getTitle());
					viewHolder.pubMixedMessageIcon.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(yyMessage.getRes_local())){
						// Res_local holds JSON mapping cover thumb ids to local paths; a parse
						// failure is only logged and the header image is left as it was.
						JSONObject jsonObject = new JSONObject(yyMessage.getRes_local());
						bitmapCacheManager.loadFormCache(jsonObject.optString(yyMessagePubContent.getCoverThumbId()),
						viewHolder.pubMixedMessageIcon);
						viewHolder.pubMixedMessageIcon.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
							}
						});
					}
				} catch (JSONException e) {
					YYIMLogger.d(MixedPubMessageRow.class.getSimpleName(), e);
				}
				// Removing during the for-each is safe only because the loop breaks straight
				// after.
				list.remove(yyMessagePubContent);
				break;
			}
			// If no entry shows a cover, every entry goes to the list and the header title is
			// cleared and the header image hidden.
			PubMixAdapter adapter = new PubMixAdapter(yyMessage, list, getContext());
			viewHolder.pubMixedMessageList.setAdapter(adapter);
			setListViewHeightBasedOnChildren(viewHolder.pubMixedMessageList);
			viewHolder.pubMixedMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				}
			});

			viewHolder.pubMixedMessageContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, false, false, false);
					return false;
				}
			});
		}
		return convertView;
	}

	/**
	 * 重新设置ListView高度的函数
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取 listView 对应的 adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);// 计算子项 View 的宽高
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With no items the divider term is clamped to zero, so the height is never negative.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到 listView 的实际高度
		listView.setLayoutParams(params);
	}

	@Override
	public int getRowType() {
		return MessageEnum.MIXED_PUB_MESSAGE_ENUM.ordinal();
	}

	@Override
	public boolean isBindCommonView(){//判断是 true：绑定公共区域
		return false;
	}

}
