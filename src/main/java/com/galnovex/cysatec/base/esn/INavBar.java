/*
 * Implemented by hosts whose fragments read or retitle the shared navigation bar.
 */
package com.galnovex.cysatec.base.esn;

import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * 持有导航栏的页面，供其中的碎片取得导航栏。
 */
public interface INavBar {
    NavBar getNavBar();

    /** 更新导航栏标题 */
    void updateNavTitle(String title);
}
