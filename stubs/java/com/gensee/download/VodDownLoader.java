// Stand-in for the Gensee SDK class com.gensee.download.VodDownLoader, not the vendor's code: the app only declares a field of this type.
package com.gensee.download;

/** Recording downloader (only referenced as a field type; nothing is downloaded). */
public class VodDownLoader {
}
