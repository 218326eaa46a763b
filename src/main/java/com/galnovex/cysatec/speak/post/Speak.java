package com.galnovex.cysatec.speak.post;

/**
 * Empty class; has no fields or methods.
 */
public class Speak {
}
