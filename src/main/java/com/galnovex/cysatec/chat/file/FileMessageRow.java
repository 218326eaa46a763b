package com.galnovex.cysatec.chat.file;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.DialogUtil;
import com.galnovex.cysatec.chat.message.BaseMessageRow;
import com.galnovex.cysatec.chat.util.FileUtil;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.DensityUtils;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;

public abstract class FileMessageRow extends BaseMessageRow {
	
	public FileMessageRow(Context context) {
		super(context);
	}

	/**
	 * Views whose tag is not a FileRowViewHolder are returned unchanged, with no file fields
	 * bound.
	 */
	@Override
	public View bindView(View view, final YYMessage yyMessage) {
		Object tag = view.getTag();
		if (tag instanceof FileRowViewHolder) {
			FileRowViewHolder holder = (FileRowViewHolder) tag;
			holder.fileArea.setVisibility(View.VISIBLE);
			holder.fileArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 0：未下载，2：失败，1：已下载
					if(yyMessage.getRes_status() == 0 ||yyMessage.getRes_status() == 2){
						showDownLoadFileDialog(yyMessage);
					}else if (yyMessage.getRes_status() == 1 ){
							boolean isFileExist = FileUtils.isFileExist(yyMessage.getRes_local());
							// A status of 1 is not trusted alone; if the local file has gone, the
							// download dialog is offered again.
							if(!isFileExist){
								showDownLoadFileDialog(yyMessage);
							}else{
								try {
									FileUtils.openFile(yyMessage.getChatContent().getFileName(), yyMessage.getRes_local(), getContext());
								} catch (Exception e) {
									ToastUtil.showLong(getContext(), "没有应用程序可执行此操作。");
								}
							}
					}
				}
			});

			holder.fileArea.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, true, false, true);
					// Returning true consumes the long click, so the click handler does not
					// also run.
					return true;
				}
			});

			holder.fileIcon.setImageResource(FileUtil.getFileIcon(yyMessage.getChatContent().getFileName()));

			holder.fileName.setText(yyMessage.getChatContent().getFileName());
			// Caps the name at 30% of screen width, e.g. 324 px on a 1080 px screen.
			holder.fileName.setMaxWidth((int) (DensityUtils.getScreenWidth(getContext()) * 0.3));

			// Direction 0 is shown as a download state and every other direction as an upload
			// state; failure (2) shows the same text as not started (0).
			if (yyMessage.getDirection().intValue()  == 0) {
				if (yyMessage.getRes_status() == 0) {
					holder.fileState.setText("未下载");
				} else if (yyMessage.getRes_status() == 3) {
					holder.fileState.setText("下载中");
				} else if (yyMessage.getRes_status() == 2) { // 下载失败
					holder.fileState.setText("未下载");
				} else {
					holder.fileState.setText("已下载");
				}
			} else {
				if (yyMessage.getRes_status() == 0) {
					holder.fileState.setText("未上传");
				} else if (yyMessage.getRes_status() == 3) {
					holder.fileState.setText("上传中");
				} else if (yyMessage.getRes_status() == 2) { // 上传失败
					holder.fileState.setText("未上传");
				} else {
					holder.fileState.setText("已上传");
				}
			}

			// A size of zero or below hides the size field rather than showing "0".
			if (yyMessage.getChatContent().getFileSize() > 0) {

				holder.fileSize.setText(FileUtils.bytes2kb(yyMessage.getChatContent().getFileSize()));
				holder.fileSize.setVisibility(View.VISIBLE);
			} else {
				holder.fileSize.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	private void showDownLoadFileDialog(final YYMessage entity) {
		DialogUtil.showCustomDialog(getContext(), getContext().getResources().getString(R.string.download),
				getContext().getResources().getString(R.string.download_file,
						FileUtils.bytes2kb(entity.getChatContent().getFileSize())),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download call is synchronous, so it runs on a new thread to keep it
						// off the UI thread.
						new Thread() {
							@Override
							public void run() {
									MessageResDownloadTask task = new MessageResDownloadTask();
									task.syncDownLoad(getContext(), entity,0);
							}
						}.start();
					}
				}, true);

	}
}
