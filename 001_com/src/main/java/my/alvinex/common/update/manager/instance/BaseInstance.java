/*
 * Keeps one lazily built object per concrete subclass, keyed by its class, created through a
 * no-argument constructor and reused until clearAll empties the cache.
 */
package my.alvinex.common.update.manager.instance;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import my.alvinex.common.log.Logger;

public abstract class BaseInstance {

	// One cached instance per concrete subclass
	private static Map<Class<? extends BaseInstance>, BaseInstance> instances = new HashMap<Class<? extends BaseInstance>, BaseInstance>();

	/**
	 * Returns null after logging when construction fails.
	 */
	public static synchronized <E extends BaseInstance> E getInstance(Class<E> cls) {
		try {
			if (instances.containsKey(cls)) {
				return (E) instances.get(cls);
			}
			else {
				// Requires an accessible no-argument constructor.
				E e =  cls.newInstance();
				instances.put(cls, e);
				return e;
			}
		}
		catch (InstantiationException e) {
			Logger.error("热更引擎构造异常", e);
		}
		catch (IllegalAccessException e) {
			Logger.error("热更引擎访问异常", e);
		}

		return null;
	}

	/**
	 * Later getInstance calls build new objects.
	 */
	public static void clearAll() {
		instances.clear();
	}

	public Context context;
}
