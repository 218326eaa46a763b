package com.galnovex.cysatec.gallery.TouchView;
//SKEL
public class TouchImageView extends android.widget.ImageView {
}
