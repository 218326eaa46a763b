package com.galnovex.cysatec.chat.sdk;

import com.galnovex.sns.im.core.YYIMCallBack;

//各种Callback
public interface IMCallBack<T> extends YYIMCallBack<T> {

}
