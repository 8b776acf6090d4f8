// Stand-in for the Gensee SDK class com.gensee.entity.QAMsg, not the vendor's code: the app only passes this type through callbacks.
package com.gensee.entity;

/** One question-and-answer message of a room. */
public class QAMsg {
}
