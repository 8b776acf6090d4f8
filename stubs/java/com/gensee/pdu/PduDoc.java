// Stand-in for the Gensee SDK class com.gensee.pdu.PduDoc, not the vendor's code: the app only passes this type through callbacks.
package com.gensee.pdu;

/** Document data type of a live room (carried by IDocCallBack). */
public class PduDoc {
}
