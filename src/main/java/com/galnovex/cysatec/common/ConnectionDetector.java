package com.galnovex.cysatec.common;
//SKEL
public class ConnectionDetector  {
}
