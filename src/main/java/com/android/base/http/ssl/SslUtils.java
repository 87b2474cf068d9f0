/*
 * Builds a TLS socket factory from the platform's default trust store and pairs it in SslConfig
 * with the X509 trust manager that backs it, so that both can be handed to a client together.
 */
package com.android.base.http.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static class SslConfig {
        public final SSLSocketFactory sslSocketFactory;
        public final X509TrustManager trustManager;

        SslConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }

    /** TLS that trusts the platform's certificate authorities. */
    public static SslConfig createSslConfig() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default certificate
            // authorities.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is used; when there is none, an
            // IllegalStateException is thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, new TrustManager[]{manager}, null);
                    return new SslConfig(context.getSocketFactory(), (X509TrustManager) manager);
                }
            }
            throw new IllegalStateException("the platform has no X509TrustManager");
        } catch (GeneralSecurityException e) {
            // Failures to look up or initialise an algorithm are wrapped unchecked, so callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
