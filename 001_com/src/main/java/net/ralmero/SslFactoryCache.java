/*
 * Hands out one SSLSocketFactory per cache key and a hostname verifier that defers to the platform
 * default.
 */
package net.ralmero;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public abstract class SslFactoryCache {
	private static final Map factoryCache = new ConcurrentHashMap();

	/**
	 * Uses double-checked locking, so concurrent first calls for one key build a single
	 * ContextSocketFactory from the tracker config's context and all later calls return it without
	 * locking.
	 */
	public static SSLSocketFactory getSocketFactory(String cacheKey){
		Map cache = factoryCache;
		SSLSocketFactory factory = (SSLSocketFactory) cache.get(cacheKey);
		if(factory == null){
			synchronized (cache){
				factory = (SSLSocketFactory) cache.get(cacheKey);
				if(factory == null){
					factory = new ContextSocketFactory(TrackerConfigImpl.getInstance().getContext());
					cache.put(cacheKey,factory);
				}
			}
		}
		return factory;
	}

	public static HostnameVerifier getHostnameVerifier(){
		return DefaultHostnameVerifier.INSTANCE;
	}

	/**
	 * Looks up the HttpsURLConnection default verifier on each call, so a default replaced later
	 * is used from then on.
	 */
	private static class DefaultHostnameVerifier implements HostnameVerifier{
		private static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();
		@Override
		public boolean verify(String host, SSLSession sess) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(host,sess);
		}
	}
}
