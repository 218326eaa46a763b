/*
 * Selects the read list by returning read type 1.
 */
package com.galnovex.cysatec.feed;

/**
 * 已读的发言。
 */
public class ReadingFragment extends BaseReadingFragment {

    @Override
    public int getReadType() {
        return 1;
    }
}
