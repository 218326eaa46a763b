package com.galnovex.cysatec.libs.toggle;

/**
 * Hooks run by BaseSpringSystem just before and just after each integration step.
 */
public interface SpringSystemListener {
    void onBeforeIntegrate(BaseSpringSystem BaseSpringSystem);
    void onAfterIntegrate(BaseSpringSystem BaseSpringSystem);
}
