// Stand-in for the Tingyun APM agent (com.networkbench): the click/touch trace calls its build plugin wove into
// the code. Nothing is traced here; the calls return at once.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public final class NBSEventTrace {

    private NBSEventTrace() {
    }

    public static void onClickEvent(View view) {
    }

    public static void onTouchEvent(View view, MotionEvent event) {
    }
}
