package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for OFFLINE; null means no jump.
 */
public interface IOfflineListener {
    public Intent offline(Context context,Bundle params);
}
