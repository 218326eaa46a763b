package com.galnovex.sns.im.wallspace;

/**
 * 
 */
public class WallSpaceManager {

}
