/*
 * Removes TLS sessions that no longer report themselves valid from Android's Conscrypt client
 * session cache, reaching its internal classes through reflection. clearInvalidSessions first
 * resolves and caches the classes, field and methods, then reads the sessionsByHostAndPort map of
 * the wrapped context. It records invalid sessions per host-and-port key in invalidSessions and
 * only removes them after that pass. The shared invalidSessions map is why the public entry point
 * is synchronized.
 */
package net.ralmero;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSessionContext;

public class ConscryptSessionCleaner {
	private SSLSessionContext sessionContext;

	private Class conscryptContextClass;
	private Class nativeSessionImplClass;
	private Class hostAndPortClass;
	private Class nativeSessionClass;
	private Field sessionsByHostAndPort;
	private Method isValidMethod;
	private Method removeSessionMethod;

	/**
	 * Maps each host-and-port key to the sessions found invalid for it; emptied after every
	 * removal pass.
	 */
	private Map invalidSessions = new HashMap();

	public ConscryptSessionCleaner(SSLSessionContext context){
		this.sessionContext = context;
	}

	/**
	 * Each lookup is done only while its field is still null, so later calls reuse the handles; if
	 * one lookup fails, those before it stay cached and the rest are retried next time.
	 */
	private boolean initReflection() {
		try {
			if(conscryptContextClass == null) {
				conscryptContextClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
			}

			if(nativeSessionImplClass == null) {
				nativeSessionImplClass = Class.forName("com.android.org.conscrypt.NativeSslSession$Impl");
			}

			if(hostAndPortClass == null) {
				hostAndPortClass = Class.forName("com.android.org.conscrypt.ClientSessionContext$HostAndPort");
			}

			if(nativeSessionClass == null) {
				nativeSessionClass = Class.forName("com.android.org.conscrypt.NativeSslSession");
			}

			if(sessionsByHostAndPort == null) {
				sessionsByHostAndPort = conscryptContextClass.getDeclaredField("sessionsByHostAndPort");
				sessionsByHostAndPort.setAccessible(true);
			}


			if(isValidMethod == null) {
				isValidMethod = nativeSessionImplClass.getDeclaredMethod("isValid");
				isValidMethod.setAccessible(true);
			}

			if(removeSessionMethod == null) {
				removeSessionMethod = conscryptContextClass.getDeclaredMethod("removeSession", hostAndPortClass, nativeSessionClass);
				removeSessionMethod.setAccessible(true);
			}
		} catch (Exception e) {
			LogUtil.w("ClientSessionContextWrap", "can't find class or method or field", e);
			return false;
		}

		return true;
	}

	/**
	 * Only collects here; removal waits until iteration ends so the map is not changed while it is
	 * being walked.
	 */
	private void collectInvalidSessions() throws IllegalAccessException, InvocationTargetException {
		Map map = (Map)sessionsByHostAndPort.get(sessionContext);
		for(Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			// Any key gets a list, even with no invalid sessions, so removeInvalidSessions may
			// visit empty lists.
			List invalidSessionList = (List)invalidSessions.get(entry.getKey());
			if(invalidSessionList == null) {
				invalidSessionList = new ArrayList();
				invalidSessions.put(key, invalidSessionList);
			}

			List sessions = (List)entry.getValue();
			for(Iterator iterator = sessions.iterator(); iterator.hasNext();) {
				Object session = iterator.next();
				// isValid is invoked on each session object and its Boolean result unboxed.
				if(!(Boolean)isValidMethod.invoke(session)) {
					invalidSessionList.add(session);
				}
			}
			LogUtil.i("ClientSessionContextWrap", String.format("all SslSession size = %d invalid SslSession size = %d", sessions.size(), invalidSessionList.size()));
		}
	}

	private void removeInvalidSessions() throws IllegalAccessException, InvocationTargetException {
		if(!invalidSessions.isEmpty()) {
			for(Iterator iter = invalidSessions.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				List value = (List)entry.getValue();

				for(Iterator iterator = value.iterator(); iterator.hasNext();) {
					Object session = iterator.next();
					// Removal goes through the context's own removeSession with the same key and
					// session.
					removeSessionMethod.invoke(sessionContext, key, session);
					LogUtil.i("ClientSessionContextWrap", "removeInvalidSslSession");
				}
			}
		}
		// If an invoke above throws, this clear is skipped and leftover entries remain for the
		// next call.
		invalidSessions.clear();
	}

	/**
	 * Does nothing when reflection setup fails; any later failure is logged and swallowed.
	 */
	public synchronized void clearInvalidSessions() {
		if(initReflection()) {
			try {
				collectInvalidSessions();
				removeInvalidSessions();
			} catch(Exception e) {
				LogUtil.w("ClientSessionContextWrap", "clearInvalidSslSession failed", e);
			}
		}
	}
}
