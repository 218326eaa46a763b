package com.galnovex.cysatec.upload.view;
//SKEL
public class DialogView  {
}
