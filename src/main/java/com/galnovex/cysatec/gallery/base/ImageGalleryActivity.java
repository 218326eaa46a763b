package com.galnovex.cysatec.gallery.base;
//SKEL
public class ImageGalleryActivity extends android.app.Activity {
}
