package com.selrivo.youpu.contacts;

/**
 * Implemented by the host activity to supply the indexes currently marked as selected.
 */
public interface SelectedIndexer {
    int[] getSelectedIndex();
}
