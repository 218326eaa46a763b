package com.galnovex.sns.im.analytics;

import android.net.TrafficStats;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.uap.sns.protocol.OpcodeMapper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/**
 * 流量分析
 *
 */
public class YYIMTrafficManage {
    /**
     * Created eagerly, so getInstance needs no lazy check; its synchronization only guards the
     * return.
     */
    private static YYIMTrafficManage instance       = new YYIMTrafficManage();
    /**
     * Read once at class load; a later change to the preference takes effect only after a restart.
     */
    private boolean                  isTrafficOn    = YYIMPreferenceConfig.getInstance().getBoolean(
                                                            "IS_TRAFFIC_ON", false);
    private long                     reBytes        = 0l;
    private long                     seBytes        = 0l;
    private int                      uid;
    private long                     baseReByte     = 0;
    private long                     resultReByte   = 0;
    private long                     baseSeByte     = 0;
    private long                     resultSeByte   = 0;
    private long                     startTrafficTime;
    private long                     endTrafficTime;

    /**
     * Volatile because recoredPacketReceive and endTraffic read it outside the lock.
     */
    volatile boolean                 isCurTrafficStart = false;

    public static synchronized YYIMTrafficManage getInstance() {
        return instance;
    }

    private YYIMTrafficManage() {

    }

    /**
     * Clears every counter so a new session never carries bytes or times from the last one.
     */
    private void reSet() {
        reBytes = 0l;
        seBytes = 0l;
        baseReByte = 0l;
        resultReByte = 0l;
        baseSeByte = 0l;
        resultSeByte = 0l;
        startTrafficTime = 0l;
        endTrafficTime = 0l;
        isCurTrafficStart = false;
    }

    private void getProcessUid() {
        uid = android.os.Process.myUid();
    }

    private boolean isAllowedTraffic() {
        return isTrafficOn && isCurTrafficStart;
    }

    /**
     * Describle：开始流量统计
     */
    public void startTraffic() {
        // With the switch off nothing is recorded and isCurTrafficStart stays false, so endTraffic
        // does nothing.
        if (isTrafficOn) {
            synchronized (instance) {
                reSet();
                getProcessUid();
                startTrafficTime = System.currentTimeMillis();
                // Byte counts are per uid since boot, so the session total is later found as end
                // minus this base.
                baseReByte = TrafficStats.getUidRxBytes(uid);
                baseSeByte = TrafficStats.getUidTxBytes(uid);
                isCurTrafficStart = true;
            }
        }
    }

    /**
     * Logs the running uid totals at this moment; the send size and elapsed time in the text are
     * fixed at 0.
     */
    public void recoredPacketReceive(JumpPacket packet, int receiveSize) {
        if (isAllowedTraffic()) {
            YYIMLogger.v(
                    YYIMTrafficManage.class.getName(),
                    "[" + packet.getClass().getSimpleName() + "]["
                            + OpcodeMapper.getOpCodeByPacket(packet) + "]" + "["+0+"]" + " bytes send ["
                            + TrafficStats.getUidTxBytes(android.os.Process.myUid()) + "]; [" + receiveSize
                            + "] bytes received in [" + 0 + "] ms ["
                            + TrafficStats.getUidRxBytes(android.os.Process.myUid()) + "]");
        }
    }

    /**
     * Describle：结束流量统计
     */
    public void endTraffic(JumpPacket packet) {
        // Runs only after a matching startTraffic; a second call without a new start is skipped
        // because the flag is cleared below.
        if (isAllowedTraffic()) {
            synchronized (instance) {
                resultReByte = TrafficStats.getUidRxBytes(uid);
                resultSeByte = TrafficStats.getUidTxBytes(uid);
                endTrafficTime = System.currentTimeMillis();
                long reTime = (endTrafficTime - startTrafficTime);
                // Example: base 1000 and result 4500 gives 3500 bytes received in the session.
                reBytes = resultReByte - baseReByte;
                seBytes = resultSeByte - baseSeByte;
                YYIMLogger.v(
                        YYIMTrafficManage.class.getName(),
                        "[" + packet.getClass().getSimpleName() + "]["
                                + OpcodeMapper.getOpCodeByPacket(packet) + "]" + "["+seBytes + "]" + " bytes send ["+resultSeByte+"];" + " [" + reBytes + "] bytes received in ["
                                + reTime + "] ms ["+resultReByte+"]");
                // Closes the session so later packets are not logged until startTraffic runs
                // again.
                isCurTrafficStart = false;
            }
        }
    }
}
