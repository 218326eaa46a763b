package com.selrivo.youpu.contacts.adapter;

import android.content.Context;

import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.data.SubjectData;

/**
 * Base for contact lists whose items are SubjectData; each row is built from the layoutId given to
 * the constructor.
 */
public abstract class ContactsAdapter<E extends SubjectData> extends CommonAdapter<E>
{
    public ContactsAdapter(Context context, int layoutId)
    {
        super(context, layoutId);
    }
}
