/*
 * Builds a new OkHttpClient on each call whose TLS connections check certificates with the
 * platform's default trust manager and check hostnames with OkHttp's verifier. Any failure during
 * setup is rethrown as an unchecked RuntimeException.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientService {
    public static OkHttpClient getOkHttpClient() {
        try {
            // The platform's trust manager, which checks certificate chains against its trusted roots
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted roots.
            factory.init((KeyStore) null);
            final TrustManager[] trustManagers = factory.getTrustManagers();

            // Install the checking trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            // Create an ssl socket factory with that manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Assumes the first trust manager is an X509TrustManager; if it is not, the cast
            // throws and the catch below wraps the exception.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.hostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
            return builder.build();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
