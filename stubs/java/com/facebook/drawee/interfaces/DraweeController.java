// Stand-in for Fresco's drawee (com.facebook.drawee): the served AARs are not on the class path and need the native
// image pipeline, so this plain version shows the image with an ImageView. A controller names the image to show.
package com.facebook.drawee.interfaces;

public interface DraweeController {

    String getUri();
}
