package com.galnovex.cysatec.libs.toggle;

/**
 * Callbacks a Spring delivers to observers as it moves, settles and changes target.
 */
public interface SpringListener {
    void onSpringUpdate(Spring spring);
    void onSpringAtRest(Spring spring);
    void onSpringActivate(Spring spring);
    void onSpringEndStateChange(Spring spring);
}
