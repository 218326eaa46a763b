// Stand-in for ActiveAndroid (com.activeandroid, never on Maven Central): the base of the app's table classes
// (@Table/@Column). The program runs no query and calls no member on them, so the base holds nothing.
package com.activeandroid;

public abstract class Model {
}
