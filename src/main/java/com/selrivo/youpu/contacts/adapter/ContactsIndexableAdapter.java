package com.selrivo.youpu.contacts.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.galnovex.cysatec.base.esn.data.SubjectData;

/**
 * Section lookups go to an optional SectionIndexer; until one is set, every position maps to
 * section 0 and there are no sections.
 */
public abstract class ContactsIndexableAdapter<T extends SubjectData> extends ContactsAdapter<T>
        implements SectionIndexer
{
    private SectionIndexer mSectionIndexer;

    public ContactsIndexableAdapter(Context context, int layoutId)
    {
        super(context, layoutId);
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer)
    {
        this.mSectionIndexer = sectionIndexer;
    }

    @Override
    public int getPositionForSection(int section)
    {
        return mSectionIndexer != null ? mSectionIndexer.getPositionForSection(section)
                : 0;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return mSectionIndexer != null ? mSectionIndexer.getSectionForPosition(position)
                : 0;
    }

    @Override
    public Object[] getSections()
    {
        return mSectionIndexer != null ? mSectionIndexer.getSections()
                : new Object[0];
    }

}
