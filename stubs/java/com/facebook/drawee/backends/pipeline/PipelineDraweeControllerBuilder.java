// Stand-in for Fresco's drawee (com.facebook.drawee): the served AARs are not on the class path and need the native
// image pipeline, so this plain version shows the image with an ImageView. Builds a controller for one URI.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {

    private String uri;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(String uri) {
        this.uri = uri;
        return this;
    }

    /** Animated images show their first frame here. */
    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        return this;
    }

    public DraweeController build() {
        final String target = uri;
        return new DraweeController() {
            @Override
            public String getUri() {
                return target;
            }
        };
    }
}
