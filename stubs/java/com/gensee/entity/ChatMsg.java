// Stand-in for the Gensee SDK class com.gensee.entity.ChatMsg, not the vendor's code: the app only passes this type through callbacks.
package com.gensee.entity;

/** One chat message of a room or recording. */
public class ChatMsg {
}
