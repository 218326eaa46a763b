package com.galnovex.cysatec.base.esn.attachment.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.view.VoicePlayView;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

/**
 * Voice attachment list whose items can be removed with a delete button.
 */
public class VoiceDeletableAdapter extends AttachmentDeletableAdapter {

	public VoiceDeletableAdapter(Context context, int index) {
		super(context, R.layout.ckp_attachment_voice_deletable_item, index);
	}

	@Override
	public void convert(ViewHolder helper, MemailFile item, int position) {
		VoicePlayView vpv = helper.getView(R.id.attachment_voice);
		vpv.setUrl(item.getFilepath(), item.getFvExtData().getTimeLong());
		// The position tag lets the shared click handler in the parent adapter know which item to
		// remove.
		helper.getView(R.id.delete).setTag(position);
		helper.getView(R.id.delete).setOnClickListener(this);
	}
}
