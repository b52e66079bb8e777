/*
 * Provides the TLS pieces AppClient installs on OkHttp: a hostname verifier that defers to the
 * platform default, an SSLContext-based socket factory, and the X509TrustManager OkHttp needs
 * alongside it. Trust comes from FzmX509TrustManager. If building it fails with an algorithm or
 * key-store error, the system trust store is used instead. The factory and AppClient each call
 * createTrustManager, so they get separate instances.
 */
package com.bravarex.wallet.api.security;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * description https 的 SSLSocketFactory
 */
public class SSLSocketClient {

    /**
     * ssl https host 验证
     */
    public static HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is fetched at each verification, so whatever
                // HttpsURLConnection holds at that moment decides.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * ssl SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // Any failure here is rethrown unchecked, so building the client fails instead of
            // going on without a socket factory.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new X509TrustManager[]{createTrustManager()},
                    new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static X509TrustManager createTrustManager() {
        try {
            // Only NoSuchAlgorithmException and KeyStoreException lead to the system fallback; any
            // other exception from the constructor propagates.
            return new FzmX509TrustManager(null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return createSystemTrustManager();
    }

    /**
     * 系统默认的 X509TrustManager
     */
    private static X509TrustManager createSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            // The first X509 manager found is returned, and finding none is an
            // IllegalStateException.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
