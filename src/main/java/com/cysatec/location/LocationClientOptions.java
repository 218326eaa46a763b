package com.cysatec.location;
//SKEL
public class LocationClientOptions  {
}
