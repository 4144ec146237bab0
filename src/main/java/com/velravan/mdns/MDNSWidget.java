/*
 * Runs the same discovery and resolve flow as the lifecycle-driven variant, but it is started and
 * stopped by explicit calls. A caller invokes initMDNS to get the NsdManager from the given
 * Context, build the listener and begin DNS-SD discovery. Later, releaseMDNS stops discovery with
 * that same listener. Matching services are resolved and reported through MDNSCallback.mDNSUseful;
 * loss of the named service, or the end of discovery, reports mDNSUseless.
 */
package com.velravan.mdns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.net.InetAddress;

public class MDNSWidget {
    private String mServiceType;
    private String mServiceName;
    private NsdManager mNsdManager = null;
    NsdManager.DiscoveryListener discoveryListener;
    private MDNSCallback mdnsCallback;
    private Context mContext;

    /**
     * The type comes before the name here, the reverse of MDNSLifeCycleWidget's constructor.
     */
    public MDNSWidget(Context context, String serviceType, String serviceName, MDNSCallback callback) {
        this.mContext = context;
        this.mServiceType = serviceType;
        this.mServiceName = serviceName;
        this.mdnsCallback = callback;
    }

    public void initMDNS() {
        mNsdManager = (NsdManager) (mContext.getSystemService(Context.NSD_SERVICE));
        // discoveryListener must exist before discoveryNSDServer hands it to discoverServices.
        initializeDiscoveryListener();
        discoveryNSDServer();
    }

    public void releaseMDNS() {
        // mNsdManager stays null until initMDNS has run, so a release before init does nothing.
        if (mNsdManager != null) {
            try {
                mNsdManager.stopServiceDiscovery(discoveryListener);
            } catch (IllegalArgumentException e) {
                // The listener is not registered: already stopped, or discovery never started.
                Log.e("TAG", "Stop discovery skipped: " + e.getMessage());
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
                // A type mismatch is only logged. The name must equal mServiceName exactly for
                // resolveService to be called.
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
                            mService = serviceInfo;
                            int port = mService.getPort();
                            InetAddress host = mService.getHost();
                            // Only a nonzero port together with a non-null host reaches the
                            // caller. For example, a host with port 0 is dropped silently.
                            if (port != 0 && host != null) {
                                mdnsCallback.mDNSUseful(host.getHostName(), port);
                            }
                        }
                    });
                }

            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                // The loss is reported only when the name matches the configured service.
                if (service.getServiceName().equals(mServiceName)) {
                    mdnsCallback.mDNSUseless();
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                // Stopping discovery, including through releaseMDNS, always reports mDNSUseless.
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

    /**
     * This method is public but relies on initMDNS having set mNsdManager and discoveryListener;
     * before that, mNsdManager is null.
     */
    public void discoveryNSDServer() {
        mNsdManager.discoverServices(mServiceType,
                NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    /**
     * Holds the last resolved service, written from the resolve callback.
     */
    NsdServiceInfo mService;
}
