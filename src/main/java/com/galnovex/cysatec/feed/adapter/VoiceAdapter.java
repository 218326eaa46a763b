package com.galnovex.cysatec.feed.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.view.VoicePlayView;
import com.galnovex.cysatec.feed.bean.MemailFile;

public class VoiceAdapter extends CommonAdapter<MemailFile> {

	private boolean showVoicePlayView = true;
	
	public VoiceAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}
	
	public VoiceAdapter(Context context) {
		this(context, R.layout.attachment_voice_item);
	}
	
	public void setShowVoicePlayView(boolean showVoicePlayView) {
		this.showVoicePlayView = showVoicePlayView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		if (showVoicePlayView) {
			return false;
		}
		return true;
	}

	@Override
	public void convert(ViewHolder helper, MemailFile item, int position) {
		VoicePlayView vpv = (VoicePlayView) helper.getView(R.id.attachment_voice);
		long time = 0;
		if (item.getFvExtData() != null) {
			time = item.getFvExtData().getTimeLong();
		}
		vpv.setUrl(item.getFilepath(), time);
	}

}
