package com.galnovex.cysatec.sdk.requestparams.parent;

import com.galnovex.netlibrary.IHttpParams;

/**
 * 已弃用, 后期使用{@link IHttpParams}
 * <p>
 * ICKRequestParams
 * 外部构造请求参数, 使用网络请求时需要的参数
 * 内部实现类是 {@link CKRequestParams}
 */
@Deprecated
public interface ICKRequestParams extends IHttpParams {


}
