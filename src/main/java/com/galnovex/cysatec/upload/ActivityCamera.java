package com.galnovex.cysatec.upload;
//SKEL
public class ActivityCamera extends android.app.Activity {
}
