package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles PREPARE_RED_PACKET and RED_PACKET_DETAIL; a null return means no jump.
 */
public interface IRedPacketListener {
    public Intent prepareRedPacket(Context context, Bundle params);
    public Intent redPacketDetail(Context context, Bundle params);
}
