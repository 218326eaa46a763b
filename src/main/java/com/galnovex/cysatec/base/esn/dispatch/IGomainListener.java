package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for GOMAIN; null means no jump.
 */
public interface IGomainListener {
    public Intent goMain(Context context,Bundle params);
}
