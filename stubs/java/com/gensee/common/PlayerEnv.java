// Stand-in for the Gensee SDK class com.gensee.common.PlayerEnv, not the vendor's code: only the members this app calls.
package com.gensee.common;

/** Player environment; holds the proxy hook the app hands to VodSite.setTcpProxy. */
public final class PlayerEnv {

    private PlayerEnv() {
    }

    /** Lets the app rewrite the host and port a player connects to. */
    public interface IProxy {
        String getProxyIP(String ip);

        int getProxyPort(int port);
    }
}
