package com.galnovex.cysatec.upload.entity;
//SKEL
public class JsonResult<T> implements java.io.Serializable {
}
