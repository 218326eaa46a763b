/*
 * A lazily created singleton whose one job is to start TrackRouleService with an explicit intent.
 */
package com.galnovex.cysatec.workField.model;

import android.content.Context;
import android.content.Intent;

import com.galnovex.cysatec.utils.TrackRouleService;

/**
 * 登录后启动外勤轨迹跟踪：由 TrackRouleService 取规则并按时间点定位。
 */
public class TrackFollowModel {

    private static TrackFollowModel instance;

    private TrackFollowModel() {
    }

    /**
     * synchronized stops two first callers from each creating an instance.
     */
    public static synchronized TrackFollowModel getInstance() {
        if (instance == null) {
            instance = new TrackFollowModel();
        }
        return instance;
    }

    public void startRoule(Context context) {
        // Calling this while the service is already running does not create a second service;
        // Android delivers another start command to the running one.
        context.startService(new Intent(context, TrackRouleService.class));
    }
}
