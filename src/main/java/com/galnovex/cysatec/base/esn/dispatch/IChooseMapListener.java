package com.galnovex.cysatec.base.esn.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles CHOOSE_MAP and SHOW_MAP; a null return means no jump.
 */
public interface IChooseMapListener {
    public Intent chooseMap(Context context,Bundle params);
    public Intent showMap(Context context,Bundle params);
}
