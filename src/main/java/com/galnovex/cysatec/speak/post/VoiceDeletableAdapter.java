package com.galnovex.cysatec.speak.post;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;

/**
 * Voice attachment list whose items can be removed with a delete button.
 */
public class VoiceDeletableAdapter extends AttachmentDeletableAdapter<MemailFile> {

    public VoiceDeletableAdapter(Context context, int attachmentType) {
        super(context, R.layout.speak_attachment_voice_deletable_item, attachmentType);

    }

    @Override
    public void convert(ViewHolder helper, MemailFile item, int position) {
        VoicePlayView vpv = helper.getView(R.id.attachment_voice);
        vpv.setUrl(item.getFilepath(),item.getFvExtData().getTimeLong());
        // The position tag lets the shared click handler in the parent adapter know which item to
        // remove.
        helper.getView(R.id.delete).setTag(position);
        helper.getView(R.id.delete).setOnClickListener(this);
    }
}
