package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for CHAT; null means no jump.
 */
public interface IChatListener {
    public Intent getChatIntent(Context context, Bundle params);
}
