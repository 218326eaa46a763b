package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Nothing in DispatchListenerContainer or DispatchManager holds or calls this interface.
 */
public interface ITalkCallListener {
    public Intent getTalkCallIntent(Context context, Bundle params);
}
