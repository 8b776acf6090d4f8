// Stand-in for the Gensee SDK class com.gensee.qa.QaQuestion, not the vendor's code: the app only passes this type through callbacks.
package com.gensee.qa;

/** One question of a room's Q&A. */
public class QaQuestion {
}
