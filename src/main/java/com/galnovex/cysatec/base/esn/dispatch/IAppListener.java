package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for OPEN_APP; null means no jump.
 */
public interface IAppListener {
    public Intent openApp(Context context, Bundle params);
}
