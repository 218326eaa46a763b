package com.galnovex.cysatec.view;
//SKEL
public class ContactSideBar extends android.view.View {
}
