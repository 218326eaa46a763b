package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for TALK_CALL; null means no jump.
 */
public interface ICallListener {
    public Intent call(Context context,Bundle params);
}
