// Stand-in for the Gensee SDK class com.gensee.entity.DocInfo, not the vendor's code: the app only passes this type through callbacks.
package com.gensee.entity;

/** Description of one document of a recording. */
public class DocInfo {
}
