package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for BIND_PHONE; null means no jump.
 */
public interface IBindListener {
    public Intent bindPhone(Context context,Bundle params);
}
