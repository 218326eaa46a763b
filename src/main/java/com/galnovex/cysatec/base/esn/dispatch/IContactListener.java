package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles SELECT_CONTACTS, VIEW_CONTACT and VIEW_GROUP; a null return from any method means no
 * jump.
 */
public interface IContactListener {
    public Intent selectContacts(Context context, Bundle params);
    public Intent viewContact(Context context, Bundle params);
    public Intent viewGroup(Context context, Bundle params);
}
