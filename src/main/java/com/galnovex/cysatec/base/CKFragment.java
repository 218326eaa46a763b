/*
 * Base for list fragments whose request body wraps the JSON of getParam under the key "param". A
 * pull down resets isLoadMore and calls requestData; a pull up sets it and calls loadMore, so code
 * handling the reply can read the flag to tell a fresh load from a further page.
 */
package com.galnovex.cysatec.base;

import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.Map;

/**
 * 按参数对象 P 请求列表的碎片：请求体为 {"param": P 的 JSON}；下拉重新请求，上拉加载更多。
 */
public abstract class CKFragment<P> extends YYFragment {

    /** 当前请求是否为加载更多 */
    protected boolean isLoadMore;

    /** 本次请求的参数 */
    protected abstract P getParam();

    /** 发起请求 */
    protected abstract void requestData();

    /** 加载下一页 */
    protected abstract void loadMore();

    /** 是否还有下一页可加载；默认没有 */
    public boolean isCanLoadMore() {
        return false;
    }

    /** 把取得的数据显示到列表上 */
    protected void updateAdapter() {
    }

    /** 请求体：param 为参数对象的 JSON */
    protected Map<String, String> getRequestBody() {
        return new CKEncryptRequestBody().add("param", GsonUtils.ObjectToJson(getParam())).getParamMap();
    }

    @Override
    public void onPullDownToRefresh() {
        isLoadMore = false;
        requestData();
    }

    @Override
    public void onPullUpToRefresh() {
        isLoadMore = true;
        loadMore();
    }
}
