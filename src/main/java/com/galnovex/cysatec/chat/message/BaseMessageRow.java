package com.galnovex.cysatec.chat.message;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.util.IMHelper;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.ToastUtil;

/**
 * Chat message Base Class
 * 
 */
public abstract class BaseMessageRow {

	private Context context;

	public BaseMessageRow(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public boolean isBindCommonView(){//判断是 true：绑定公共区域
		return true;
	}
	
	public abstract View getView(View convertView, ViewGroup parent);

	public abstract View bindView(View convertView, YYMessage yyMessage);

	public abstract int getRowType();

	/**
	 * Two minutes in milliseconds; only messages this young may be revoked.
	 */
	public static final int REVOKE_TIME_LIMIT = 2 * 60 * 1000;

	/**
	 * Builds the long-press menu; delete is always offered, copy and save follow their flags, and
	 * revoke depends on age and direction.
	 */
	protected void showOpMessageDialog(final YYMessage message, boolean flagShare, boolean flagCopy, boolean flagSave){
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.message_more_op, null);
		dialog.setContentView(view);

		View delete = view.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 库中删除
				YYIMChatManager.getInstance().deleteSingleChatById(message.getPid());
				dialog.dismiss();
			}
		});

		View forward = view.findViewById(R.id.forward);
		//是否显示转发
		if (flagShare) {
			forward.setVisibility(View.GONE);
			forward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			forward.setVisibility(View.GONE);
		}
		
		View copy = view.findViewById(R.id.copy);
		//是否显示复制
		if (flagCopy) {
			copy.setVisibility(View.VISIBLE);
			copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The text is converted with ToDBC before copying, so only text messages
					// should pass flagCopy true.
					IMHelper.copy(IMHelper.ToDBC(message.getChatContent().getMessage()), context);
					ToastUtil.showShort(context, "复制成功");
				}
			});
		} else {
			copy.setVisibility(View.GONE);
		}
		
		View save = view.findViewById(R.id.save);
		//是否显示收藏
		if (flagSave) {
			save.setVisibility(View.VISIBLE);
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			save.setVisibility(View.GONE);
		}


		View revoke = view.findViewById(R.id.revoke);
		// Revoke appears only for outgoing messages (direction 1) sent within REVOKE_TIME_LIMIT;
		// the age is checked once, when the dialog opens.
		if (System.currentTimeMillis() - message.getDate() <= REVOKE_TIME_LIMIT
				&& (message.getDirection().intValue() == 1)) {
			revoke.setVisibility(View.VISIBLE);
			revoke.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					String chatGroupId;
					// The chat id is the recipient for outgoing messages and the sender otherwise.
					if (message.getDirection().intValue() == 1) {
						chatGroupId = message.getToId();
					} else {
						chatGroupId = message.getFromId();
					}
					YYIMChatManager.getInstance().revokeMessage(chatGroupId, message.getChat_type(), message.getPid(), null);
				}
			});
		} else {
			revoke.setVisibility(View.GONE);
		}

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes 70% of screen width.
		lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.7);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
