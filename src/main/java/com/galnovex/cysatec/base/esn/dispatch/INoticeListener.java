package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for VIEW_NOTICE; null means no jump.
 */
public interface INoticeListener {
    public Intent openNotice(Context context,Bundle params);
}
