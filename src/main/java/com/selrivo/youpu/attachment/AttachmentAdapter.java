package com.selrivo.youpu.attachment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.view.VoicePlayView;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

/**
 * 附件Adapter
 */
public class AttachmentAdapter extends CommonAdapter<MemailFile> {

	/**
	 * Display options for remote image thumbnails, built once per adapter and shared by every row.
	 */
	private DisplayImageOptions options;
	private boolean showVoicePlayView = true;

	public AttachmentAdapter(Context context) {
		super(context, R.layout.attachment_item);
		options = BitmapUtils.getSimpleDisplayImageOptions();
	}

	public AttachmentAdapter(Context context, int mLayoutId) {
		super(context, mLayoutId);
		options = BitmapUtils.getSimpleDisplayImageOptions();
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Audio rows shown as an inline voice player are disabled so a row click does not compete
		// with the player; the condition must stay identical to the one in convert.
		MemailFile file = mDatas.get(position);
		// The non-short-circuit & still evaluates getFvExtData() when ext is not 8; the && after
		// it keeps getType() from running on null.
		if ((file.getExt() == 8 & file.getFvExtData() != null)
				&& "audio".equals(file.getFvExtData().getType()) && showVoicePlayView)
			return false;
		return true;
	}

	@Override
	public void convert(ViewHolder holder, MemailFile t, int position) {
		// Ext 7 loads the file path as an image only when isImg() is true; any unlisted ext falls
		// back to the generic icon.
		switch (t.getExt()) {
				case 0:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_doc);
					break;
				case 1:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_ppt);
					break;
				case 2:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_xlsx);
					break;
				case 3:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_txt);
					break;
				case 4:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_pdf);
					break;
				case 5:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_rar);
					break;
				case 6:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_video2);
					break;
				case 7:
					if (t.isImg()) {
						holder.setImageByUrl(R.id.attachment_avatar, t.getFilepath(), options);
					} else {
						holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_other);
					}
					break;
				case 8:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_audio);
					break;
				default:
					holder.setImageResource(R.id.attachment_avatar, R.drawable.attachment_other);
					break;
		}
		VoicePlayView voicePlayView = (VoicePlayView) holder.getView(R.id.attachment_voice);
		// Layouts without an attachment_voice view skip the voice/name toggling entirely, so their
		// name and size text is never set here.
		if (voicePlayView != null) {
			if ((t.getExt() == 8 & t.getFvExtData() != null)
					&& "audio".equals(t.getFvExtData().getType()) && showVoicePlayView) {
				voicePlayView.setVisibility(View.VISIBLE);
				voicePlayView.setUrl(t.getFilepath(), t.getFvExtData().getTimeLong());
				// Visibility is set in both branches because recycled rows may arrive in either
				// state.
				holder.setVisibility(R.id.attachment_avatar, View.GONE);
				holder.setVisibility(R.id.attachment_name, View.GONE);
				holder.setVisibility(R.id.attachment_size, View.GONE);
			} else {
				holder.setVisibility(R.id.attachment_avatar, View.VISIBLE);
				holder.setVisibility(R.id.attachment_name, View.VISIBLE);
				holder.setVisibility(R.id.attachment_size, View.VISIBLE);
				voicePlayView.setVisibility(View.GONE);
				// Empty or null names show a placeholder label instead of blank text.
				if (TextUtils.isEmpty(t.getName())) {
					holder.setText(R.id.attachment_name, "未命名");
				} else {
					holder.setText(R.id.attachment_name, t.getName());
				}
				holder.setText(R.id.attachment_size, FileUtil.formatFileSize(t.getFilesize()));
			}
		}
	}

	public void setShowVoicePlayView(boolean showVoicePlayView) {
		this.showVoicePlayView = showVoicePlayView;
	}

}
