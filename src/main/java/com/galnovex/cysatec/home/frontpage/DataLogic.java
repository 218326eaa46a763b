/*
 * Holds a first-run flag that starts true and a counter that starts at 0; callers read and set
 * both, and timerAdd adds 1 to the counter.
 */
package com.galnovex.cysatec.home.frontpage;

/**
 * Description: 业务逻辑
 */
public class DataLogic {
    private boolean isFirst = true;
    private int timer = 0;

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void timerAdd() {
        timer++;
    }
}
