package com.galnovex.cysatec.upload.utils;
//SKEL
public class SharedPreferencesDB  {
}
