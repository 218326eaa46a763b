package com.selrivo.youpu.app.talk;

import com.galnovex.cysatec.base.esn.vo.TalkRecord;

/**
 * Callback from a call button in a record row, carrying that row's record and its talk id read
 * from the view tag.
 */
interface OnTalkClickListener {

	void onTalk(TalkRecord talkRecord, int talkId);

}
