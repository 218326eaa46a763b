package com.galnovex.cysatec.gallery.util;
//SKEL
public class ImageUtils  {
}
