package com.galnovex.cysatec.view;
//SKEL
public class CollapsibleTextView extends android.widget.LinearLayout {
}
