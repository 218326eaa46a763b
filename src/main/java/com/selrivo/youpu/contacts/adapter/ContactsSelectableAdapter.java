package com.selrivo.youpu.contacts.adapter;

import android.content.Context;
import android.view.View;

import com.galnovex.cysatec.base.esn.data.SubjectData;

import java.util.List;

/**
 * 实现可选择用户的adapter
 */
public abstract class ContactsSelectableAdapter<T extends SubjectData> extends ContactsIndexableAdapter<T>
{
    // 已经存在的id
    public int[] mIds;
    
    // 选中的index, 记录从0开始
    public boolean[] index;

    /**
     * constructor
     * 
     * @param ids
     */
    public ContactsSelectableAdapter(Context context, int layoutId, int[] ids)
    {
        super(context, layoutId);
        mIds = ids;
        // Starts empty so that index is never null before data is set.
        index = new boolean[0];
    }

    /**
     * 初始化索引
     * 
     * @param ids
     */
    public void setIndex(int[] ids)
    {
        mIds = ids;
        if (mDatas != null) {
            // Selection flags are rebuilt from mIds for the whole data set, which drops any
            // selection the user changed by hand.
            index = synchronizeIndex(mDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    @Override
    public void setData(List<T> items)
    {
        super.setData(items);
        if (items != null) {
            index = synchronizeIndex(items);
        }
    }

    /**
     * 添加数据
     * 
     * @param items
     */
    @Override
    public void addData(List<T> items)
    {
        if (items != null) {
            super.addData(items);
            boolean[] tempIndex = synchronizeIndex(items);
            // Example: 5 old flags plus 3 new items gives 8 flags, with the old ones first; the
            // old flags must already match the earlier size.
            boolean[] nIndex = new boolean[mDatas.size()];
            System.arraycopy(index, 0, nIndex, 0, index.length);
            System.arraycopy(tempIndex, 0, nIndex, index.length, tempIndex.length);
            index = nIndex;
        }
    }

    /**
     * 同步索引
     */
    private boolean[] synchronizeIndex(List<T> items)
    {
        boolean[] tempIndex = new boolean[items.size()];
        if (mIds != null) {
            for (int i = 0; i < items.size(); i++) {

                int uId = items.get(i).getId();
                // Linear scan: cost is items times ids, so a long mIds list slows every data load.
                for (int id : mIds) {
                    if (uId == id) {
                        tempIndex[i] = true;
                        break;
                    }
                }
            }
        }
        return tempIndex;
    }

    /**
     * 设置选中状态
     */
    public void setIndex(int position, View con, boolean isSelect)
    {
        // position must be below index.length, or an ArrayIndexOutOfBoundsException is thrown.
        index[position] = isSelect;
        updateView(con, isSelect);
    }
    
    /**
     * 更新已经选中的view
     */
    public abstract void updateView(View view, boolean isSelect);
}
