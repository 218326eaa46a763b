// Stand-in for the Bugly crash reporter (com.tencent.bugly): only the context the app hands it is kept;
// no crash is reported anywhere.
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerApi {

    public static Context context;
}
