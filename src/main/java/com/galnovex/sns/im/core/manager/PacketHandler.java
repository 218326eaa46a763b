package com.galnovex.sns.im.core.manager;

import com.galnovex.sns.im.core.JUMPManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jump.JUMPConnection;

public abstract class PacketHandler {

    public abstract void monitor();

    public abstract void cancelMonitor();

    /**
     * Throws instead of returning null when the manager has no connection, so subclasses never
     * work on a released connection.
     */
    protected JUMPConnection getConnect() {
        JUMPConnection con = JUMPManager.getInstance().getConnection();
        if (con == null) {
            throw new RuntimeException("尝试使用一个已被回收的连接");
        }
        return con;
    }

    protected ScheduledFuture<?> schedule(Runnable runnable, long delay,
                                          TimeUnit unit) {
        JUMPConnection con = getConnect();
        // Tasks run on the current connection's scheduler, so they depend on that connection
        // staying alive.
        return con.schedule(runnable, delay, unit);
    }

}
