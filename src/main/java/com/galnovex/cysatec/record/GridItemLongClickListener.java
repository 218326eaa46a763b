package com.galnovex.cysatec.record;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-pressing a photo removes it from the list.
 */
class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoFragment temp;

    GridItemLongClickListener(PhotoFragment temp) {
        this.temp = temp;
    }

    /**
     * 长点击图片-删除
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // id is used as the position.
        String rowObject = (String) temp.gridAdapter.getItem((int) id);
        // Removes by value, so only the first equal path goes.
        temp.pathList.remove(rowObject);
        temp.gridAdapter.notifyDataSetChanged();
        return true;
    }
}
