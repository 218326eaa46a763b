package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Returns the Intent for FEED_OPERATE; null means no jump.
 */
public interface IFeedListener {
    /**
     * 获取动态操作
     */
    public Intent getFeedIntent(Context context, Bundle params);
}
