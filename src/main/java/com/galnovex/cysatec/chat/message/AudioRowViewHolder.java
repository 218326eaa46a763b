package com.galnovex.cysatec.chat.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.view.BaseRowViewHolder;

/**
 * 语音聊天消息
 * 
 */
public class AudioRowViewHolder extends BaseRowViewHolder
{
	View viewAudio;

	ImageView imageAudioPlay;

	ImageView audioUnread;

	TextView audioTime;

	ProgressBar loadingProgress;

	public AudioRowViewHolder(View convertView)
	{
		super(convertView);
		viewAudio = convertView.findViewById(R.id.chat_item_audio);
		imageAudioPlay = (ImageView) convertView.findViewById(R.id.chat_item_autio_play);
		audioUnread = (ImageView) convertView.findViewById(R.id.chat_item_unread);
		audioTime = (TextView) convertView.findViewById(R.id.chat_item_audio_time);
		loadingProgress = (ProgressBar) convertView.findViewById(R.id.chat_item_loading);
	}
}
