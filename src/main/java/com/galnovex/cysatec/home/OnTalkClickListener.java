package com.galnovex.cysatec.home;

import com.galnovex.cysatec.base.esn.vo.TalkRecord;

/**
 * Callback for a tapped talk record, with its message type.
 */
interface OnTalkClickListener
{
	public void onTalk(TalkRecord talk, int msg_type);
}
