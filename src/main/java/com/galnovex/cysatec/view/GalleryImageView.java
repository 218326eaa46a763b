package com.galnovex.cysatec.view;
//SKEL
public class GalleryImageView extends android.widget.ImageView {
}
