package com.galnovex.cysatec.utils;

import android.content.Context;
import android.content.Intent;

import com.galnovex.cysatec.home.MainActivity;

public class IntentUtils {
  private IntentUtils() {
  }

  /**
   * Opens MainActivity at tab position 1, then broadcasts "receiver_action" so listeners can react
   * to the switch.
   */
  public static void towardToCommunicateFragment(Context mContext){
    Intent intent = new Intent(mContext, MainActivity.class);
    intent.putExtra("key_mainactivity_position", 1);
    mContext.startActivity(intent);

    Intent receiver = new Intent();
    receiver.setAction("receiver_action");
    mContext.sendBroadcast(receiver);
  }
}
