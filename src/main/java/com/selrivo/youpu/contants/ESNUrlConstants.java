package com.selrivo.youpu.contants;

/**
 * @Description: 接口地址配置
 */
public class ESNUrlConstants {

    //网络调用前缀
    public static final String URL_INVOKE_PREFIX = "http://api.service.example/";

    //客户端与服务端通信前缀
    public static final String URL_IM_PREFIX = "http://service.example/";

    //红包详情和条款URL的前缀
    public static final String URL_REDPACKET_TERM_PREFIX = "http://m.service.example/";

    /**
     * im服务地址
     */
    public static final String URL_IM_PUSH = "ws://localhost:7272";


    /**
     * Marked deprecated, so new code should not rely on this address.
     */
    @Deprecated
    public static final String URL_IMG = "http://static.service.example";
}
