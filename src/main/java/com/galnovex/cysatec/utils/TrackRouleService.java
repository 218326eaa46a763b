package com.galnovex.cysatec.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.workField.model.RealTimeTrackBeen;
import com.galnovex.cysatec.workField.model.TrackServicesModel;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class TrackRouleService extends Service {

    public static final int MSG_UPDATE_CURRENT_TIME = 1;
    public static final int MSG_UPDATE_CURRENT_OBJ = 2;
    private MyHandler mHandler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command fetches the plan again, while an existing handler is reused so that
        // onDestroy can clear its messages.
        initTrackRule();
        return START_REDELIVER_INTENT;
    }

    //取消定时服务
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initTrackRule() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        getRotationPlan();
    }

    public void getRotationPlan() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<>();
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.workOut_track_rule);
            }

            @Override
            public Object getTag() {
                return null;
            }

        }, new HttpAsynCallback<RealTimeTrackBeen>() {

            @Override
            public RealTimeTrackBeen parseData(Gson gson, String data) {
                RealTimeTrackBeen been = null;
                if (!TextUtils.isEmpty(data)) {
                    been = gson.fromJson(data, RealTimeTrackBeen.class);
                } else {
                    StatService.trackCustomKVEvent(BaseApplication.getContext(), "kaoqin_quanshiguiji_001", null);
                }
                return been;
            }

            @Override
            public void onAsynSuccess(RealTimeTrackBeen result, Object tag) {
                startTrackTask(result);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                StatService.trackCustomKVEvent(BaseApplication.getContext(), "kaoqin_quanshiguiji_001", null);
            }
        });
    }

    /**
     * Only a plan with at least one time point is handed to the handler; an empty or missing plan
     * leaves the service running with nothing scheduled.
     */
    private void startTrackTask(RealTimeTrackBeen result) {
        if (result != null && result.getTimePoint().size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_UPDATE_CURRENT_OBJ;
            message.obj = result;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Holds the service through a WeakReference so pending delayed messages do not keep a
     * destroyed service alive; each branch checks the reference for null before use.
     */
    private static class MyHandler extends Handler {

        private WeakReference<TrackRouleService> mActivity;
        private RealTimeTrackBeen timeTrackBeen;

        public MyHandler(TrackRouleService activity) {
            mActivity = new WeakReference<TrackRouleService>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_CURRENT_TIME:
                    TrackRouleService rouleService = mActivity.get();
                    // Time points from the plan are compared in seconds, so the current time is
                    // divided down from milliseconds.
                    long nowTime = System.currentTimeMillis() / 1000;
                    if (timeTrackBeen != null && timeTrackBeen.getTimePoint().size() > 0) {
                        List<Long> timePoints = timeTrackBeen.getTimePoint();
                        long lastPoint = timePoints.get(timePoints.size() - 1);
                        // The delay is a fifth of getFrequency in minutes, taken in milliseconds.
                        // For example, a frequency of 30 gives a 6-minute delay, and 3 gives 36 s.
                        long delay = timeTrackBeen.getFrequency() * 60 * 1000L / 5;
                        if (rouleService != null) {
                            TrackServicesModel.getInstance(BaseApplication.getContext()).
                                    startTrackLocation();
                        }
                        // Once the last time point is reached, all pending messages are dropped
                        // and the service stops; otherwise the next location tick is scheduled.
                        if (nowTime >= lastPoint) {
                            this.removeCallbacksAndMessages(null);
                            if (rouleService != null) {
                                rouleService.stopSelf();
                            }
                        } else {
                            this.sendEmptyMessageDelayed(MSG_UPDATE_CURRENT_TIME, delay);
                        }
                    } else {
                        this.removeCallbacksAndMessages(null);
                        if (rouleService != null) {
                            rouleService.stopSelf();
                        }
                    }

                    break;
                case MSG_UPDATE_CURRENT_OBJ:
                    TrackRouleService trackRouleService = mActivity.get();
                    timeTrackBeen = (RealTimeTrackBeen) msg.obj;
                    // getIsOpen is read before the null check that follows, so a null plan fails
                    // here rather than falling into the stop branch.
                    int isOpen = timeTrackBeen.getIsOpen();
                    if (isOpen == 1 && timeTrackBeen != null && timeTrackBeen.getTimePoint().size() > 0) {
                        List<Long> timePoints = timeTrackBeen.getTimePoint();
                        long lastPoint = timePoints.get(timePoints.size() - 1);
                        long fistPoint = timePoints.get(0);
                        //设置当前系统时间秒值,用于和接口返回的时间相比较
                        long nowTimer = System.currentTimeMillis() / 1000;
                        // Past the final point the service stops. Before the first point the first
                        // tick waits until that point; between the two points it runs at once.
                        if (nowTimer > lastPoint) {
                            this.removeCallbacksAndMessages(null);
                            if (trackRouleService != null) {
                                trackRouleService.stopSelf();
                            }
                        } else {
                            this.removeMessages(MSG_UPDATE_CURRENT_TIME);
                            if (nowTimer < fistPoint) {
                                // The offset is in seconds and is turned into milliseconds for the
                                // delay. For example, a first point 120 s ahead gives a delay of
                                // 120000 ms.
                                long offsetTime = fistPoint - nowTimer;
                                this.sendEmptyMessageDelayed(MSG_UPDATE_CURRENT_TIME, offsetTime * 1000);
                            } else {
                                this.sendEmptyMessage(MSG_UPDATE_CURRENT_TIME);
                            }

                        }
                    } else {
                        this.removeCallbacksAndMessages(null);
                        if (trackRouleService != null) {
                            trackRouleService.stopSelf();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
