package com.cysatec.maplibrary;

import android.os.Handler;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Function : 定位工具类
 */
public class BaiduLocationUtils {
    private static final String ERROR_INIT_CONFIG_WITH_NULL = "LocationUtils configuration can not be initialized with null";
    private static final String ERROR_NOT_INIT              
			= "BaiduLocationUtils must be init with configuration before using";
    /**
     * Holds Baidu location SDK state as a process-wide singleton; init must be called with a
     * configuration before starting.
     */
    private static final long OUT_TIME = 5000;
    /**
     * BaiduLocationUtils.OnRegistLocation 控制  间隔时间
     */
    private static int SCAN_TIME_CONDITION = 1001;
    private int index = 0;  
    /**
     * 扫描起始 时间
     */
    private long timeStart = 0;
    private static volatile BaiduLocationUtils instance;
    private Handler delayHandler = new Handler();
    /**
     * 客户端 定位对象
     */
    private static LocationClient mLocClient;
    private OnRegistLocation onLocationListener;
    private LocationConfiguration configuration;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static BaiduLocationUtils getInstance() {
        if (instance == null) {
            synchronized (BaiduLocationUtils.class) {
                if (instance == null) {
                    instance = new BaiduLocationUtils();
                }
            }
        }
        return instance;
    }

    private BaiduLocationUtils() {
    }

    /**
     * Null is rejected; a later call replaces the configuration, which takes effect on the next
     * start.
     */
    public synchronized void init(LocationConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        this.configuration = configuration;
        
    }

    /**
     * Guards every path that reads configuration, so using it before init fails with
     * IllegalStateException.
     */
    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    public boolean isInited() {
        return configuration != null;
    }

    /**
     * 获取LocationClient实例
     * @return
     */
    public static LocationClient getClientInstance(LocationConfiguration configuration) {
        if (mLocClient == null) {
            synchronized (LocationClient.class) {
                if (mLocClient == null) {
                	mLocClient = new LocationClient(configuration.mContext.getApplicationContext());
                }
            }
        }
        return mLocClient;
    }

    /**
     * 开始百度定位
     */
    public void startLoaction() {
        // The listener must be registered before start so the first result is not missed.
        checkConfiguration();
        getClientInstance(configuration); // 初始化位置服务

        mLocClient.registerLocationListener(myBDLocationListener); // 注册位置监听函数
        
        // A fresh option object is built on every start, so configuration changes since the last
        // start are applied.
        LocationClientOption option = new LocationClientOption();
        option.disableCache(configuration.disableCache);
        option.setOpenGps(configuration.openGps);
        option.setCoorType(configuration.coorype); // 设置定位坐标类型
        option.setLocationMode(configuration.locationMode); //设置定位模式
        option.setPriority(configuration.priority); // 设置定位优先级

        option.setIsNeedLocationPoiList(configuration.isNeedLocationPoiList);

        // 需要地址信息，可选：不需要地址信息
        option.setIsNeedAddress(configuration.isNeedAddress);
        option.setAddrType(configuration.addrType);
        option.setScanSpan(configuration.scanTime); // 设置定位时间间隔
        mLocClient.setLocOption(option);
        index = 0;
        timeStart = 0;
        // requestLocation asks for an immediate fix rather than waiting a full scan interval.
        mLocClient.start();
        mLocClient.requestLocation();
    }

    public boolean isLocationStarted() {
        return mLocClient != null && mLocClient.isStarted();
    }

    /**
     * Resumes with the options already set; it does nothing if startLoaction was never called, and
     * does not re-register a listener removed by stopLocation.
     */
    public void reStartLocation() {
        LocationClient client = mLocClient;
        if (client != null) {
            client.start();
        }
    }

    /**
     * Stopping also unregisters the SDK listener, so results stop reaching the callback until the
     * next full start.
     */
    public void stopLocation() {
        if (mLocClient != null) {
            mLocClient.stop();
            unRegistLocation();
        }
    }

    

    /**
     * 定位SDK监听函数
     */
    private BDLocationListener myBDLocationListener = new BDLocationListener() {
        // The tip check runs first, so for the handled error codes the client is already stopped
        // before the callback sees the result.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 定位结果提示
            locationTip(bdLocation);

            if (onLocationListener != null) {
                onLocationListener.onReceiveLocation(bdLocation);
            }
        }
    };

    /**
     * Result codes 62, 63 and 167 stop location and toast the matching configured hint; every
     * other code passes through untouched.
     */
    private void locationTip(BDLocation location) {
        checkConfiguration();
    	int locType = location.getLocType();
        switch (locType) {
            case 62:
                stopLocation();
                Toast.makeText(configuration.mContext, configuration.locationNoAddressHint, Toast.LENGTH_SHORT).show();
                break;
            case 63:
                stopLocation();
                Toast.makeText(configuration.mContext, configuration.locationNoNetHint, Toast.LENGTH_SHORT).show();
                break;
            case 167:
                stopLocation();
                Toast.makeText(configuration.mContext, configuration.locationNoPermisionHint, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    private void unRegistLocation() {
        mLocClient.unRegisterLocationListener(myBDLocationListener);
    }

    public void setOnLocationListener(OnRegistLocation listener) {
        this.onLocationListener = listener;
    }

    /**
     * 位置信息 更新监听函数接口
     */
    public interface OnRegistLocation {
        void onReceiveLocation(BDLocation location);
    }
}
