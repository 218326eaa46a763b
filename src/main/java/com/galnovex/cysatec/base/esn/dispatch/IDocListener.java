package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for DOC; null means no jump.
 */
public interface IDocListener {
    public Intent getDocIntent(Context context, Bundle params);
}
