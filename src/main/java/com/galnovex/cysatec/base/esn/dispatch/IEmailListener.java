package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for ADD_EMAIL; null means no jump.
 */
public interface IEmailListener {
    public Intent addEmail(Context context, Bundle params);
}
