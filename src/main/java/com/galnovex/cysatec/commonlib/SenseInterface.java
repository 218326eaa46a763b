package com.galnovex.cysatec.commonlib;
//SKEL
public interface SenseInterface  {
}
