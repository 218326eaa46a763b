package com.galnovex.cysatec.view;
//SKEL
public class BusinessTitlePopWindow extends android.widget.PopupWindow {
}
