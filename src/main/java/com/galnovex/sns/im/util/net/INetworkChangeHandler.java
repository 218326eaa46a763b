package com.galnovex.sns.im.util.net;

/**
 * Receives connectivity changes from YMNetworkStateReceiver, always on a pool thread.
 */
public interface INetworkChangeHandler {

	public void onConnect(YMNetworkUtil.NetType netType);

	public void onDisConnect();
}
