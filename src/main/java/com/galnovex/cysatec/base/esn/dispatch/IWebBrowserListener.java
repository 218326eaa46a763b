package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for WEB_BROWSER; null means no jump.
 */
public interface IWebBrowserListener {
    public Intent getWebBrowserIntent(Context context, Bundle params);
}
