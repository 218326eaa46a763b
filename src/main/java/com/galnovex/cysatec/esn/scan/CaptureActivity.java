package com.galnovex.cysatec.esn.scan;
//SKEL
public class CaptureActivity extends android.app.Activity {
}
