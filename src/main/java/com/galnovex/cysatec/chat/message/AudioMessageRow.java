package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.util.RecordManager;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import java.util.HashMap;

/**
 * 语音消息
 *
 */
public abstract class AudioMessageRow extends BaseMessageRow {

	private static final String TAG = Utility.getTAG(AudioMessageRow.class);

	/**
	 * Keyed by message pid; true while a download for that message is running, so repeated taps do
	 * not start a second one.
	 */
	private HashMap<String, Boolean> downLoadWorkMap = new HashMap<String, Boolean>();

	public AudioMessageRow(Context context) {
		super(context);

	}

	@Override
	public View bindView(View convertView, final YYMessage yyMessage) {
		Object tag = convertView.getTag();
		if (tag instanceof AudioRowViewHolder) {
			final AudioRowViewHolder viewHolder = (AudioRowViewHolder) tag;
			// Direction 0 with specific status 0 marks an incoming voice message not yet played,
			// which shows the unread dot.
			if (yyMessage.getDirection().intValue() == 0 && yyMessage.getSpecific_status().intValue() == 0) {//语音没听过
				viewHolder.audioUnread.setVisibility(View.VISIBLE);
			} else {
				viewHolder.audioUnread.setVisibility(View.GONE);
			}

			viewHolder.audioTime.setText(yyMessage.getChatContent().getDuration() + "\"");

			ViewGroup.LayoutParams param = viewHolder.viewAudio.getLayoutParams();
			int audioWidth = getContext().getResources().getDimensionPixelSize(R.dimen.avatar_width);
			// Bubble width grows 3 dp per second of duration on top of the avatar width, e.g. 10
			// seconds adds 30 dp.
			param.width = audioWidth
					+ DensityUtils.dipTopx(getContext(), 3.0F * yyMessage.getChatContent().getDuration());
			// Capped at 60% of screen width so long recordings do not overflow the row.
			int MaxWidth = (int) (DensityUtils.getScreenWidth(getContext()) * 0.6);
			if (param.width > MaxWidth) {
				param.width = MaxWidth;
			}

			viewHolder.viewAudio.setLayoutParams(param);
			viewHolder.viewAudio.setVisibility(View.VISIBLE);
			viewHolder.viewAudio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A tap while anything plays stops it first; if the playing file is this
					// message's own file, the tap acts as stop and returns without replaying.
					if (RecordManager.getInstance().isPlaying()) {
						RecordManager.getInstance().stop();
						if (null != yyMessage.getRes_local()
								&& yyMessage.getRes_local().equals(RecordManager.getInstance().getPlayingVoicePath())) {
							return;
						}
					}

					if (FileUtils.isFileExist(yyMessage.getRes_local())) {
						Logger.e(TAG, "yyMessage.getRes_local()=" + yyMessage.getRes_local());
						RecordManager.getInstance().play(yyMessage.getRes_local(), viewHolder.imageAudioPlay,
								yyMessage.getDirection());
						// Only the first playback marks the message read, so the database update
						// is not repeated.
						if (yyMessage.getSpecific_status().intValue() == 0) {
							YYIMChatManager.getInstance().updateAudioReaded(yyMessage.get_id());
							viewHolder.audioUnread.setVisibility(View.GONE);
						}
					} else if (downLoadWorkMap.get(yyMessage.getPid()) == null
							|| !(downLoadWorkMap.get(yyMessage.getPid()))) {
						download(yyMessage, viewHolder.loadingProgress);
					}

				}
			});

			viewHolder.viewAudio.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, true, false, false);
					return true;
				}
			});
		}
		return convertView;
	}

	/**
	 * The flag is set before the thread starts so a second tap sees it. Both success and failure
	 * clear the flag, allowing a retry after failure.
	 */
	private synchronized void download(final YYMessage yyMessage, final ProgressBar progressBar) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		downLoadWorkMap.put(yyMessage.getPid(), true);

		new Thread(new Runnable() {

			@Override
			public void run() {
				MessageResDownloadTask downloadTask = new MessageResDownloadTask();
				downloadTask.downLoad(getContext(), yyMessage, 0, new ResHttpCallBack.ResDownloadCallBack() {
					@Override
					public void onProgress(int bytesWritten, int totalSize) {

					}

					@Override
					public void onSuccess(String filePath) {
						// Callbacks touch the progress bar directly, so they must arrive on the UI
						// thread for this to be valid.
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
						downLoadWorkMap.remove(yyMessage.getPid());
					}

					@Override
					public void onFailure(Request request, Throwable error) {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
						downLoadWorkMap.remove(yyMessage.getPid());
					}

				});
			}
		}).start();

	}

}
