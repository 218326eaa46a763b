package com.selrivo.youpu.app.toutiao.pager;

import android.content.Context;
import android.view.View;

public abstract class BasePager {
    /** 子类共用的上下文 **/
    public Context mContext;
    /** 子类共用的视图，实例化时由initView创建 **/
    private View rootView;

    public int mMenuType = 0;

    /**
     * Both constructors build the root view at once, so initView runs before any subclass
     * constructor body or field initializer.
     */
    public BasePager(Context context) {
        this.mContext = context;
        // 一new，子页面就初始化
        this.rootView = initView();
    }

    public BasePager(Context context, int menuType) {
        this.mContext = context;
        mMenuType = menuType;
        // 一new，子页面就初始化
        this.rootView = initView();
    }

    /**
     * 子类加载本地布局资源
     */
    public abstract View initView();

    /**
     * 子页面额外设置数据的位置
     */
    public void initData() {
    }

    /**
     * Called with the selected class id; the default does nothing.
     */
    public void initData(int classId) {
    }

    public View getRootView() {
        return rootView;
    }
}
