package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for LOGIN; null means no jump.
 */
public interface IUserListener {
    public Intent getLoginIntent(Context context, Bundle params);
}
