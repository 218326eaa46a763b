package com.cysatec.ui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysatec.ui.ResourceIds;
import com.galnovex.cysatec.base.esn.view.ActionSheet;

/**
 * Toggle rows for pinning, notifications and contacts. Clicks are passed to the listener, which
 * must also be a FragmentActivity, because it is cast to Activity and FragmentActivity.
 */
public class ChatSettingView extends LinearLayout implements View.OnClickListener, ActionSheet.ActionSheetListener {
	
	private ImageView setTopButton;
	private ImageView notificationButton;
	private ImageView saveContactsButton;

	private ChatSettingListener listener;

	private Context context;
	private boolean isTop;
	private boolean isPushNewMsg;
	private boolean isSaveContacts;
	private int chatId;
	private int chatType;
	private int layoutId;

	public interface ChatSettingListener {
		public void setPushNewMsg(boolean isPushNewMsg, int chatId, int chatType);
		public void setTop(int chatId, int chatType);
		public void cancelTop(int chatId, int chatType);
		public void clearHistory(int chatId, int chatType);
	}

	public ChatSettingView(Context context) {
		this(context, null);
	}
	
    /**
     * attrs and defStyle are dropped, so XML attributes are ignored when this constructor is used.
     */
    public ChatSettingView(Context context, AttributeSet attrs, int defStyle) {  
        this(context, null);  
    }  

	public ChatSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.ChatSettingView);
		// When the resId attribute is not set, layout_chat_setting is used. That choice decides
		// which extra rows onFinishInflate wires.
		layoutId = a.getResourceId(ResourceIds.StyleableIds.ChatSettingView_resId, 
		ResourceIds.LayoutIds.layout_chat_setting);
		a.recycle();
		
		LayoutInflater inflate = LayoutInflater.from(context);
		// Views are inflated into this view in the constructor, so findViewById works in
		// onFinishInflate.
		inflate.inflate(layoutId, this, true);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		setTopButton = (ImageView) findViewById(ResourceIds.ViewIds.set_top_button);
		setTopButton.setOnClickListener(this);
		notificationButton = (ImageView) findViewById(ResourceIds.ViewIds.notification_button);
		notificationButton.setOnClickListener(this);
		findViewById(ResourceIds.ViewIds.search_history).setOnClickListener(this);
		
		// Only the default layout has the contacts, clear-history and group-name rows. In other
		// layouts saveContactsButton stays null.
		if(layoutId == ResourceIds.LayoutIds.layout_chat_setting){
			saveContactsButton = (ImageView) findViewById(ResourceIds.ViewIds.save_contacts_button);
			saveContactsButton.setOnClickListener(this);
			findViewById(ResourceIds.ViewIds.clear_history).setOnClickListener(this);
			findViewById(ResourceIds.ViewIds.set_group_name);
			findViewById(ResourceIds.ViewIds.set_group_name).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.ViewIds.set_top_button) {
			// The view does not flip isTop itself. The caller must call setIsTop after the
			// listener has acted.
			if (isTop) {
				listener.cancelTop(chatId, chatType);
			} else {
				listener.setTop(chatId, chatType);
			}
		} else if (id == ResourceIds.ViewIds.notification_button) {
			// Sends the wanted new state. The shown state changes only through setIsPushNewMsg.
			listener.setPushNewMsg(!isPushNewMsg, chatId, chatType);
		} else if (id == ResourceIds.ViewIds.set_group_name) {
			Intent namIntent = new Intent(context,
					ChatSettingNameActivity.class);
			namIntent.putExtra("id", chatId);
			((Activity) listener).startActivityForResult(namIntent,
					2);
		} else if (id == ResourceIds.ViewIds.search_history) {
			Intent searchIntent = new Intent(context, ChatSearchActivity.class);
			searchIntent.putExtra("fid", chatId);
			searchIntent.putExtra("type", chatType);
			((Activity) listener).startActivity(searchIntent);
		} else if (id == ResourceIds.ViewIds.clear_history) {
			ActionSheet.createBuilder(context, ((FragmentActivity) listener).getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("清除历史")
					.setCancelableOnTouchOutside(true).setListener(this)
					.show();
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the only other button, "清除历史".
		if(index == 0){
			listener.clearHistory(chatId, chatType);
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	public void setChatSettingListener(ChatSettingListener listener) {
		this.listener = listener;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
		setTopButton.setImageResource(isTop?ResourceIds.DrawableIds.setting_open:
			ResourceIds.DrawableIds.setting_close);
	}

	public void setIsPushNewMsg(boolean isPushNewMsg) {
		this.isPushNewMsg = isPushNewMsg;
		notificationButton.setImageResource(isPushNewMsg?ResourceIds.DrawableIds.setting_open:
			ResourceIds.DrawableIds.setting_close);
	}

	public void setIsSaveContacts(boolean isSaveContacts) {
		this.isSaveContacts = isSaveContacts;
		// Null unless the default layout was inflated.
		if (saveContactsButton != null) {
			saveContactsButton.setImageResource(isSaveContacts?ResourceIds.DrawableIds.setting_open:
				ResourceIds.DrawableIds.setting_close);
		}
	}
}
