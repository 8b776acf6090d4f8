// Stand-in for the Gensee SDK class com.gensee.routine.LiveodItem, not the vendor's code: the app only passes this type through callbacks.
package com.gensee.routine;

/** A recording played into a live room. */
public class LiveodItem {
}
