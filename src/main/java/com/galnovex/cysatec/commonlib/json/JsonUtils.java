package com.galnovex.cysatec.commonlib.json;
//SKEL
public class JsonUtils  {
}
