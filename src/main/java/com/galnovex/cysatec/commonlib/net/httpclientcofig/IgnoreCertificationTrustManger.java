package com.galnovex.cysatec.commonlib.net.httpclientcofig;
//SKEL
public class IgnoreCertificationTrustManger  {
}
