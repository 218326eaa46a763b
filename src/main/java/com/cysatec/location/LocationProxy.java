package com.cysatec.location;
//SKEL
public class LocationProxy  {
}
