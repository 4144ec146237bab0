package com.velravan.mdns;

/**
 * Result of the NSD discovery run by MDNSWidget / MDNSLifeCycleWidget.
 */
public interface MDNSCallback {

    /**
     * The named service was resolved.
     *
     * @param host host name (or textual address) of the service
     * @param port its port
     */
    void mDNSUseful(String host, int port);

    /**
     * The service was lost, or discovery stopped.
     */
    void mDNSUseless();
}
