/*
 * Discovers one named DNS-SD service on the local network and reports its host and port, with
 * start and stop driven by an Android lifecycle this object observes. At ON_CREATE, createMDNS
 * gets the NsdManager, builds a DiscoveryListener and starts discovery for mServiceType. Found
 * services that match both type and name are resolved, and a result with a nonzero port and a host
 * goes to mDNSUseful. Losing the named service, or discovery stopping, calls mDNSUseless. At
 * ON_DESTROY, discovery is stopped with the same listener object, so discoveryListener must still
 * hold the one passed to discoverServices.
 */
package com.velravan.mdns;

import android.app.Application;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.net.InetAddress;

public class MDNSLifeCycleWidget implements LifecycleObserver {
    private String mServiceType;
    private String mServiceName;
    private NsdManager mNsdManager = null;
    NsdManager.DiscoveryListener discoveryListener;
    private MDNSCallback mdnsCallback;
    private Application application;

    /**
     * The service name comes before the service type here; MDNSWidget's constructor takes the type
     * first.
     */
    public MDNSLifeCycleWidget(Application application, String serviceName, String serviceType, MDNSCallback callback) {
        this.mdnsCallback = callback;
        this.mServiceType = serviceType;
        this.mServiceName = serviceName;
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void createMDNS() {
        Log.e("MDNS", "createMDNS: ");
        mNsdManager = (NsdManager) (application.getSystemService(Context.NSD_SERVICE));
        // The listener must be built first: discoveryNSDServer passes discoveryListener, which is
        // null until this call.
        initializeDiscoveryListener();
        discoveryNSDServer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyMDNS() {
        Log.e("MDNS", "destoryMDNS: ");
        // mNsdManager is null when ON_CREATE never ran, so there is nothing to stop.
        if (mNsdManager != null) {
            try {
                mNsdManager.stopServiceDiscovery(discoveryListener);
            } catch (IllegalArgumentException e) {
                // The listener is not registered: discovery never started.
                Log.e("MDNS", "Stop discovery skipped: " + e.getMessage());
            }
        }
    }

    private void initializeDiscoveryListener() {
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onDiscoveryStarted(String regType) {

            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                Log.e("TAG", "Service discovery success" + service);
                // A service of another type is only logged. Among services of the right type, only
                // an exact name match is resolved; other names are ignored without a log.
                if (!service.getServiceType().equals(mServiceType)) {
                    Log.e("TAG", "Unknown Service Type: " + service.getServiceType());
                } else if (service.getServiceName().equals(mServiceName)) {
                    mNsdManager.resolveService(service, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                            Log.e("TAG", "Resolve failed: " + errorCode);
                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            // The latest resolved info is kept in the shared mService field before
                            // it is checked.
                            mService = serviceInfo;
                            int port = mService.getPort();
                            InetAddress host = mService.getHost();
                            // Port 0 or a null host gives no usable endpoint, so the callback is
                            // skipped. For example, port 8080 with a host calls
                            // mDNSUseful(hostName, 8080).
                            if (port != 0 && host != null) {
                                mdnsCallback.mDNSUseful(host.getHostName(), port);
                            }
                        }
                    });
                }

            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                // Only loss of the configured name is reported; the service type is not checked
                // again here.
                if (service.getServiceName().equals(mServiceName)) {
                    mdnsCallback.mDNSUseless();
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                // Any stop of discovery, including the one requested in destroyMDNS, reports the
                // service as unusable, whether or not it was ever found.
                mdnsCallback.mDNSUseless();
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.e("TAG", "Discovery failed: Error code:" + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.e("TAG", "Discovery failed: Error code:" + errorCode);
            }
        };
    }

    public void discoveryNSDServer() {
        mNsdManager.discoverServices(mServiceType,
                NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    /**
     * Set from the resolve callback; it holds the last resolved service, or null if none has
     * resolved.
     */
    NsdServiceInfo mService;
}
