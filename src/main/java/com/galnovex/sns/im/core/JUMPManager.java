package com.galnovex.sns.im.core;

import android.content.Intent;
import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.manager.voip.YYIMVoipManage;
import com.galnovex.sns.im.exception.YYIMAuthenException;
import com.galnovex.sns.im.exception.YYIMConnectException;
import com.galnovex.sns.im.exception.YYIMException;
import com.galnovex.sns.im.exception.YYIMIllegalAppStateException;
import com.galnovex.sns.im.exception.YYIMTokenException;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.CommonConstants;
import com.galnovex.sns.im.util.CommonThreadPoolExecutor;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.net.INetworkChangeHandler;
import com.galnovex.sns.im.util.net.YMNetworkStateReceiver;
import com.galnovex.sns.im.util.net.YMNetworkUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jump.ConnectionConfiguration;
import org.jump.ConnectionListener;
import org.jump.JUMPConfiguration;
import org.jump.JUMPConnection;
import org.jump.JUMPException;
import org.jump.PingFailedListener;
import org.jump.PingManager;
import org.jump.proxy.ProxyInfo;
import org.jump.tcp.JUMPTCPConnection;

public class JUMPManager {

    private static final String TAG = JUMPManager.class.getSimpleName();

    public static final int DEFAULT_MODEFIY_PING_INTERVAL = 5;

    public static final int DEFAULT_MAX_PING_INTERVAL = 120;

    public static final int DEFAULT_MIN_PING_INTERVAL = 30;

    public static final int DEFAULT_PING_INTERVAL = 30;

    public static int DEFAULT_PING_FAILED_COUNT = 0;

    public static int CONTINUOUS_PING_SUCCESS_COUNT = 0;

    public static final int PACKET_TIMEOUT = 30000;

    public int pingInterval = DEFAULT_MAX_PING_INTERVAL;

    public int maxPingInterval = DEFAULT_MAX_PING_INTERVAL;

    public int minPingInterval = DEFAULT_MIN_PING_INTERVAL;

    private JUMPConnection connection;

    private ConnectionConfiguration connectionConfig;

    private static JUMPManager instance = new JUMPManager();

    private JumpConnectionListener connectionListener;

    private ConnectionListener chatConnectionListener = null;

    private JumpNetworkChangeHandler networkChangeHandler;

    private int attempts = 0;

    private Thread reconnectionThread = null;

    private static volatile boolean isInited = false;

    private Timer timer;

    public static JUMPManager getInstance() {
        return instance;
    }

    public static boolean isInited() {
        return isInited;
    }

    private static String account;

    private static String getWorkingAccount() {
        return account;
    }

    private static void setWorkingAccount(String workingAccount) {
        account = workingAccount;
    }

    public static boolean isAccountWorking(String account) {
        return !TextUtils.isEmpty(account) && account.equals(getWorkingAccount());
    }

    private Lock connectLock;

    private Lock reConnectLock;

    private final long DEFAULT_KEEP_ALIVE_TIME = 5 * 1000;

    private boolean isKeepAliveStop = true;

    public void setIfEverLoginSuccess(boolean isSuccess) {
        YYIMPreferenceConfig.getInstance().setBoolean("IS_EVER_LOGIN_SUCCESS", isSuccess);
    }

    public boolean ifEverLoginSuccess() {
        return true;
    }

    private JUMPManager() {
        super();
        YYIMLogger.d(TAG, "JUMPManager init");
        connectLock = new ReentrantLock();
        reConnectLock = new ReentrantLock();
    }

    public void init(String account) {
        // A second init for the same account is a no-op, and init for another account throws.
        // Switching accounts requires release() first.
        if (isInited() && !isAccountWorking(account)) {
            throw new YYIMIllegalAppStateException("JumpManager has inited!");
        } else if (!isInited()) {
            setWorkingAccount(account);
            isInited = true;
            timer = new Timer();
            isKeepAliveStop = true;
            // keep-alive: periodically reconnect while the connection is lost and the network is up
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs every 5 s on the Timer's single thread, starting 5 s after init. It
                    // only acts after a connectSync token callback has cleared isKeepAliveStop, so
                    // nothing reconnects before the first connect attempt.
                    if(JUMPManager.isInited() && !isKeepAliveStop && !(isConnected() && isAuthenticated()) && YMNetworkUtil.isNetworkConnected(YYIMChat.getInstance().getAppContext())){
                        // Passing active=true means a failure here never starts the reconnection
                        // thread from connectSync's error branch, so the timer and that thread do
                        // not start each other.
                        connectSync(true, null);
                    }
                }
            }, DEFAULT_KEEP_ALIVE_TIME, DEFAULT_KEEP_ALIVE_TIME);
        }
    }

    public void release() {
        if (isInited()) {
            connectLock.lock();
            try {
                YYIMLogger.d(TAG, "im release");
                // isInited is cleared before anything is torn down, so the timer task and the
                // reconnection loop stop at their next isInited() check.
                isInited = false;
                isKeepAliveStop = true;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                setIfEverLoginSuccess(false);
                // This call runs before the null checks below, so with no connection yet it can
                // throw and skip every later step of release. The catch then only logs it.
                PingManager.getInstanceFor(connection).setPingInterval(-1);
                YMNetworkStateReceiver.unRegisterNetworkStateReceiver(YYIMChat.getInstance().getAppContext());
                YMNetworkStateReceiver.unregisterHandler(networkChangeHandler);
                if (connection != null) {
                    connection.removeConnectionListener(connectionListener);
                    connection.removeConnectionListener(chatConnectionListener);
                }
                CommonThreadPoolExecutor.destroy();
                if (reconnectionThread != null)
                    reconnectionThread.interrupt();
                if (connection != null)
                    connection.disconnect();
                connectionConfig = null;
                connection = null;
                // The Class.forName lookup throws if that class is absent, ending release before
                // the notifier is released. A non-null result is guaranteed once it returns.
                Class<?> voipManage = Class
                        .forName("com.galnovex.sns.im.core.manager.voip.YYIMVoipManage");
                if (voipManage != null) {
                    YYIMVoipManage.getInstance().release();
                }
                YYIMNotifier.getInstance().release();
            } catch (Exception e) {
                YYIMLogger.d(TAG, e);
            } finally {
                connectLock.unlock();
            }

        }
    }

    private void initConnectionConfig() {
        if (connectionConfig == null) {
            YYIMSettings settings = YYIMChatManager.getInstance().getYmSettings();
            String server = settings.getImServer();
            String port = settings.getImServerPort();
            String serverName = settings.getImServerName();
            if (settings.isSLLConnect()) {
                connectionConfig = new ConnectionConfiguration(server,
                        Integer.valueOf(port), serverName, ProxyInfo.forSSLProxy());
            } else {
                connectionConfig = new ConnectionConfiguration(server,
                        Integer.valueOf(port), serverName);
            }
            connectionConfig.setSendPresence(true);
            JUMPConfiguration.setDefaultPacketReplyTimeout(PACKET_TIMEOUT);
        }
    }

    private void reSetBasePing(YMNetworkUtil.NetType netType) {
        if (isInited && connection != null) {
            minPingInterval = JUMPManager.DEFAULT_MIN_PING_INTERVAL;
            maxPingInterval = JUMPManager.DEFAULT_MAX_PING_INTERVAL;
            if (YMNetworkUtil.NetType.WIFI.equals(netType)) {
                // With the 30 s minimum, WIFI gets a 15 s ping interval and other networks get 3 *
                // 30 / 2 = 45 s.
                pingInterval = minPingInterval / 2;
            } else {
                pingInterval = 3 * minPingInterval / 2;
            }
            try {
                if (connection != null) {
                    PingManager.getInstanceFor(connection).setPingInterval(pingInterval);
                }
            } catch (Exception e) {
                YYIMLogger.d(TAG, "reSetBasePing", e);
            }
        }
    }

    private void initPingManager() {
        try {
            PingManager.getInstanceFor(connection).clearPingListener();
            PingManager.getInstanceFor(connection).setPingInterval(pingInterval);
            PingManager.getInstanceFor(connection).registerPingListener(new PingFailedListener() {
                @Override
                public void pingFailed() {
                    // After 5 failures the count is already 5, so the sixth failure starts the
                    // reconnection thread and resets the count. Until then, pings are retried
                    // every 5 s.
                    JUMPManager.this.pingInterval = DEFAULT_PING_INTERVAL;
                    YYIMLogger.d(TAG, "ping failed");
                    if (JUMPManager.DEFAULT_PING_FAILED_COUNT >= 5) {
                        JUMPManager.this.startReconnectionThread();
                        // Restores the 30 s interval set above. Without it, pinging would stay at
                        // the 5 s retry rate.
                        PingManager.getInstanceFor(connection).setPingInterval(pingInterval);
                        JUMPManager.DEFAULT_PING_FAILED_COUNT = 0;
                    } else {
                        JUMPManager.DEFAULT_PING_FAILED_COUNT++;
                        PingManager.getInstanceFor(connection).setPingInterval(DEFAULT_MODEFIY_PING_INTERVAL);
                    }
                }

                @Override
                public void pingSuccess() {
                    // The failure and success counters are static, so they are shared by every
                    // connection this process creates and are never reset by release.
                    JUMPManager.DEFAULT_PING_FAILED_COUNT = 0;
                    YYIMLogger.d(TAG, "ping Success");
                    // after several successes in a row, stretch the ping interval up to the maximum
                    if (JUMPManager.CONTINUOUS_PING_SUCCESS_COUNT >= 5) {
                        int temp = pingInterval;
                        pingInterval = pingInterval + DEFAULT_MODEFIY_PING_INTERVAL;
                        if (pingInterval > maxPingInterval) {
                            pingInterval = maxPingInterval;
                        }
                        // minPingInterval tracks the interval in use before the last stretch. It
                        // is reset to the default only by reSetBasePing.
                        minPingInterval = temp;
                        CONTINUOUS_PING_SUCCESS_COUNT = 0;
                    }
                    // The interval is re-applied after every successful ping, even when it has not
                    // changed.
                    PingManager.getInstanceFor(connection).setPingInterval(pingInterval);
                    JUMPManager.CONTINUOUS_PING_SUCCESS_COUNT++;
                }
            });
        } catch (Exception e) {
            YYIMLogger.d(TAG, "initPingManager", e);
        }
    }

    public void connectSync(final boolean active, final YYIMCallBack yyimCallBack) {
        YYIMLogger.d(TAG, "connection connect sync!" + Thread.currentThread().getId());
        // This short-circuit skips the token fetch and the JUMP_WILL_CONNECT broadcast when
        // already logged in.
        if (isConnected() && isAuthenticated()) {
            YYIMLogger.d(TAG, "connection is already authenticated!");
            if (yyimCallBack != null)
                yyimCallBack.onSuccess(null);
            return;
        }
        YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_WILL_CONNECT));
        YYIMSessionManager.getInstance().getToken(active, new YYIMCallBack<String>() {
            @Override
            public void onSuccess(String object) {

                try {
                    // Arms the keep-alive timer before the first connect attempt, so it keeps
                    // retrying even if this attempt fails.
                    isKeepAliveStop = false;
                    connect();
                    if (!isConnected()) {
                        YYIMLogger.d(TAG, "connection is not connected as expected");
                        throw new YYIMConnectException("connection is not connected as expected");
                    }
                    if (YYIMSessionManager.getInstance().isAnonymous()) {
                        loginAnonymously();
                    } else {
                        login();
                    }
                    setIfEverLoginSuccess(true);
                    if (yyimCallBack != null)
                        yyimCallBack.onSuccess(null);

                } catch (YYIMException e) {
                    YYIMLogger.e(TAG, "connectSync faild!", e);
                    // Only passive callers (active=false) trigger the reconnection loop, and never
                    // for authentication errors, since retrying bad credentials cannot succeed.
                    if (!active&&!(e instanceof YYIMAuthenException)) {
                        startReconnectionThread();
                    }
                    // Maps failures to callback codes: 4004 for connection, 4003 for a missing
                    // token, and 4001 for everything else, including authentication.
                    if (e instanceof YYIMConnectException) {
                        if (yyimCallBack != null) {
                            yyimCallBack.onError(4004, e.getMessage());
                        }
                    } else if (e instanceof YYIMTokenException) {
                        if (yyimCallBack != null)
                            yyimCallBack.onError(4003, e.getMessage());
                    } else {
                        if (yyimCallBack != null)
                            yyimCallBack.onError(4001, e.getMessage());
                    }
                }


            }

            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errno, errmsg);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (yyimCallBack != null) {
                    yyimCallBack.onProgress(progress, status);
                }
            }
        });

    }

    private void connect() throws YYIMConnectException {
        // connectLock serialises connect and login across the timer, the reconnection thread and
        // callers. It is reentrant, so connect followed by login on one thread does not deadlock.
        connectLock.lock();
        try {
            YYIMLogger.d(TAG, "connection connect!" + Thread.currentThread().getId());
            if (connection == null) {
                createConnection();
            }
            if (connection == null) {
                YYIMLogger.d(TAG, "create connection failure");
                throw new YYIMConnectException("连接服务器失败");
            }
            if (isConnected()) {
                YYIMLogger.d(TAG, "connection connect success!");
                return;
            }
            try {
                connection.connect();
            } catch (Exception e) {
                YYIMLogger.e(TAG, "connection connect failure!", e);
                // When the network is down, the library's message is replaced with a
                // network-unavailable message so callers can tell the two cases apart.
                if (YMNetworkUtil.isNetworkAvailable(YYIMChat.getInstance().getAppContext())) {
                    throw new YYIMConnectException(TextUtils.isEmpty(e.getMessage()) ? "连接服务器失败" : e.getMessage());
                }
                throw new YYIMConnectException("网络不通，请检查您的设置");
            }
        } finally {
            connectLock.unlock();
        }
    }

    public void setChatConnectionListener(ConnectionListener connectionListener) {
        chatConnectionListener = connectionListener;
        // Attached only if a connection exists. The listener is also attached again by
        // initConnectListener for each new connection.
        if (connection != null)
            connection.addConnectionListener(chatConnectionListener);
    }

    private void loginAnonymously() throws YYIMException {
        connectLock.lock();
        try {
            YYIMLogger.d(TAG, "XMPPManager login!" + Thread.currentThread().getId());
            if (connection == null) {
                createConnection();
            }

            if (isAuthenticated()) {
                YYIMLogger.d(TAG, "connection is authenticated!");
                return;
            }
            if (!isConnected()) {
                YYIMLogger.d(TAG, "connection is not connected as expected!");
                throw new YYIMConnectException("connection is not connected as expected!");
            }
            try {
                connection.loginAnonymously();
                YYIMLogger.d(TAG, "login success!" + Thread.currentThread().getId() + "  " + hashCode());
            } catch (Exception e) {
                throw new YYIMException(e);
            }
            YYIMChatManager.getInstance().afterLogin();
        } finally {
            connectLock.unlock();
        }
    }

    private void login()
            throws YYIMException {
        connectLock.lock();
        try {
            YYIMLogger.d(TAG, "XMPPManager login!" + Thread.currentThread().getId());
            if (connection == null) {
                createConnection();
            }

            if (isAuthenticated()) {
                YYIMLogger.d(TAG, "connection is authenticated!");
                return;
            }
            // The token is read from preferences, not from the getToken callback value. An empty
            // token fails before any network login is attempted.
            String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
            if (TextUtils.isEmpty(token))
                throw new YYIMTokenException("token 保存失败");
            if (!isConnected()) {
                YYIMLogger.d(TAG, "connection is not connected as expected!");
                throw new YYIMConnectException("连接失败");
            }
            try {
                String fullAccount = JUMPHelper.getFullId(account);
                YYIMLogger.d(TAG,"account : " + fullAccount);
                YYIMLogger.d(TAG,"exception" + YYIMPreferenceConfig.getInstance().getString("EXPIRATION", ""));
                connection.login(fullAccount, token, "android-v2.6");
                YYIMLogger.d(TAG, "login success!" + Thread.currentThread().getId() + "  " + hashCode());
            } catch (JUMPException.AlreadyLoggedInException e) {
                YYIMLogger.d(TAG, "already login!", e);
            } catch (Exception e) {
                YYIMLogger.e(TAG, "login failed!", e);
                // A "4010" code or "authentication error" in the server message becomes a generic
                // wrong-credentials error. Any other failure passes its own message through.
                if (e.getMessage() != null && (e.getMessage().contains("4010") || e.getMessage().contains("authentication error"))) {
                    YYIMLogger.d(TAG, " expiration:"
                            + YYIMPreferenceConfig.getInstance().getString("EXPIRATION", "0")
                    );
                    throw new YYIMAuthenException("用户名或密码错误");
                }
                throw new YYIMConnectException(
                        TextUtils.isEmpty(e.getMessage()) ? "认证错误" : e.getMessage());
            }

            YYIMChatManager.getInstance().afterLogin();
        } finally {
            connectLock.unlock();
        }
    }

    private void createConnection() {
        try {
            initConnectionConfig();
            // The connection is built only once and reused until release clears it. Listeners,
            // ping settings and the network receiver are wired up only here.
            if (connection == null && isInited()) {
                connection = new JUMPTCPConnection(connectionConfig);
                YYIMLogger.v(TAG, "current connection is " + connection.hashCode());
                initConnectListener();
            }
        } catch (Exception e) {
            YYIMLogger.d(TAG, "createConnection", e);
            try {
                // If the JUMPTCPConnection constructor itself threw, connection is still null
                // here. The resulting exception is swallowed by the empty catch.
                connection.disconnect();
            } catch (Exception e1) {
            }
        }
    }

    private void initConnectListener() {
        YYIMLogger.d(TAG, "init connect Listener");
        initPingManager();
        // A new handler replaces the field, and release unregisters only the latest one.
        networkChangeHandler = new JumpNetworkChangeHandler();
        YMNetworkStateReceiver.registerNetworkStateReceiver(YYIMChat.getInstance().getAppContext());
        YMNetworkStateReceiver.registerHandler(networkChangeHandler);
        YYIMChatManager.getInstance().init();
        YYIMRosterManager.getInstance().init();
        connectionListener = new JumpConnectionListener();
        connection.addConnectionListener(connectionListener);
        // chatConnectionListener may still be null if setChatConnectionListener was not called
        // before the connection was created.
        connection.addConnectionListener(chatConnectionListener);
    }

    private void reconnectSync(YYIMCallBack yyimCallBack) throws YYIMException {
        YYIMLogger.d(TAG, "try to reconnectSync");
        connectSync(true, yyimCallBack);
    }

    public JUMPConnection getConnection() {
        return connection;
    }

    public boolean isAuthenticated() {
        return connection != null && connection.isAuthenticated();
    }


    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    private void resetAttempts() {
        attempts = 0;
    }

    /**
     * Each call increments the attempt count. The first 9 waits are 10 s and every later wait is
     * 30 s, for example attempts 1–9 give 10 s and attempt 10 gives 30 s.
     */
    private int timeDelay() {
        attempts++;
        if (attempts > 9) {
            return 30;
        } else {
            return 10;
        }
    }

    public void startReconnectionThread() {
        reConnectLock.lock();
        try {
            // ifEverLoginSuccess always returns true, so only isInited gates the reconnection.
            if (!isInited() || !ifEverLoginSuccess()) {
                YYIMLogger.d(TAG, "sdk isInited : " + isInited());
                return;
            }
            // At most one reconnection thread runs at a time. When one is already alive, its
            // backoff is reset to 10 s instead of starting another.
            if (reconnectionThread == null || !reconnectionThread.isAlive()) {
                YYIMLogger.d(TAG, "start reconnectionThread()");
                resetAttempts();
                reconnectionThread = new Thread() {
                    public void run() {
                        YYIMLogger.d(TAG, "isConnected :" + isConnected());
                        // interrupted() clears the interrupt flag, so an interrupt consumed by
                        // this log line is not seen by the loop condition.
                        YYIMLogger.d(TAG, "interrupted :" + interrupted());
                        // The loop ends once the connection is up and authenticated.
                        while (!(isConnected() && isAuthenticated()) && !interrupted()) {
                            YYIMLogger.d(TAG, "reconnectionThread() work " + this.hashCode());
                            if (!isInited()) {
                                break;
                            }
                            try {
                                if (YMNetworkUtil.isNetworkAvailable(YYIMChat.getInstance().getAppContext())) {
                                    reconnectSync(new YYIMCallBack() {
                                        @Override
                                        public void onSuccess(Object o) {

                                        }

                                        @Override
                                        public void onError(int errno, String error) {
                                            YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_DISCONNECT));
                                        }

                                        @Override
                                        public void onProgress(int progress, String status) {

                                        }
                                    });
                                } else {
                                    YYIMLogger.d(TAG, "no data connection!");
                                }
                            } catch (YYIMException e) {
                                YYIMLogger.d(TAG, e);
                            }
                            int time = timeDelay();
                            // Sleeps one second at a time so a release or a successful connection
                            // is noticed within about 1 s, reporting the remaining seconds to the
                            // chat listener.
                            while (!(isConnected() && isAuthenticated()) && time > 0) {
                                try {
                                    if (isInited()) {
                                        sleep(1000);
                                        time--;
                                        if (chatConnectionListener != null)
                                            chatConnectionListener.reconnectingIn(time);
                                    } else {
                                        return;
                                    }

                                } catch (InterruptedException e) {
                                    YYIMLogger.d(TAG, e);
                                    return;
                                }
                            }
                        }
                    }
                };
                // As a daemon, this thread never keeps the JVM alive on its own.
                reconnectionThread.setDaemon(true);
                reconnectionThread.start();
            } else {
                resetAttempts();
                if (reconnectionThread != null)
                    YYIMLogger.d(TAG, "reconnectionThread isAlive : " + reconnectionThread.isAlive());
                else
                    YYIMLogger.d(TAG, "reconnectionThread is null");
            }
        } finally {
            reConnectLock.unlock();
        }
    }

    private class JumpNetworkChangeHandler implements INetworkChangeHandler {

        @Override
        public void onConnect(YMNetworkUtil.NetType netType) {
            YYIMLogger.d(TAG, "work connect!");
            YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.NET_WORK_AVAILABLE));
            // Restores base ping timing for the new network type before reconnecting.
            reSetBasePing(netType);
            YYIMLogger.d(TAG, "net work change to connect,startReconnectionThread");
            startReconnectionThread();
        }

        @Override
        public void onDisConnect() {
            YYIMLogger.d(TAG, "net work disconnect!");
            try {
                YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.NET_WORK_UNAVAILABLE));
                if (connection != null) {
                    // An interval of -1 stops pinging while offline, so no ping failures pile up
                    // and trigger reconnects.
                    PingManager.getInstanceFor(connection).setPingInterval(-1);
                }
                if (isConnected()) {
                    connection.disconnect();
                }

            } catch (Exception e) {
                YYIMLogger.v(e);
            }
        }
    }

    private class JumpConnectionListener implements ConnectionListener {

        @Override
        public void connected(JUMPConnection connection) {
            YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_CONNECTED));
        }

        @Override
        public void authenticated(JUMPConnection connection) {
            YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_AUTHED));
        }

        @Override
        public void connectionClosed() {
            YYIMLogger.d(TAG, "connection closed!");
            YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.JUMP_DISCONNECT));
            startReconnectionThread();
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            // The connection parameter shadows the field, so this is null-safe only if the library
            // passes a non-null connection.
            YYIMLogger.v(TAG, "current connection is" + connection.hashCode());
            YYIMLogger.d(TAG, "connection closed on error!", e);
            Intent intent = new Intent(CommonConstants.JUMP_DISCONNECT);
            YYIMChat.getInstance().getAppContext().sendBroadcast(intent);
            // A "conflict" error means the session was taken over elsewhere. It logs out instead
            // of reconnecting, which would otherwise keep reclaiming the session in a loop.
            if (e instanceof JUMPException && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("conflict")) {
                YYIMLogger.d(TAG, "connection conflict");
                YYIMChatManager.getInstance().simpleLogout();
                YYIMChat.getInstance().getAppContext().sendBroadcast(new Intent(CommonConstants.CONNECTION_CONFLICT));
            } else {
                startReconnectionThread();
            }
        }

        @Override
        public void reconnectionSuccessful() {
        }

        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionFailed(Exception e) {
            YYIMLogger.d(TAG, "reconnection failed!", e);
        }
    }
}
