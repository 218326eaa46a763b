package com.galnovex.cysatec.badgemodule;
//SKEL
public abstract class Badger  {
}
