package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.SectionIndexer;

import com.galnovex.cysatec.bean.BaseObject;

public abstract class AbsBaseSectionAdapter<A extends BaseObject> extends AbsFilterableViewHolderAdapter<A> implements SectionIndexer {

    public AbsBaseSectionAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, A item) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan that returns the first item whose section value equals sectionIndex, or -1 when
     * none matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionChar(data.get(i)) == sectionIndex)
                return i;
        }
        return -1;
    }

    public abstract int getSectionChar(A desc);

    /**
     * The position must be valid for getItem.
     */
    @Override
    public int getSectionForPosition(int position) {
        return getSectionChar(getItem(position));
    }

    /**
     * With no predicate, the filter drops every item for a non-empty search key.
     */
    @Override
    public FilterPredicate getFilterPredicate() {
        return null;
    }

}
