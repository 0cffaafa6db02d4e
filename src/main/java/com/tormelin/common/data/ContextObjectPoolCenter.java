/*
 * Keeps object pools per Context and per pooled class in a static two-level map, keyed first by
 * the context's hashCode. Pools are registered for a context and fetched by context and class. All
 * pools of a context are dropped together on destroy.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class ContextObjectPoolCenter {
	private static SparseArray<Map<Class<?>, ContextObjectPool<?>>> contextPools = new SparseArray<Map<Class<?>, ContextObjectPool<?>>>();

	@SuppressWarnings("unchecked")
	public static <T extends ContextObjectPool<K>, K> ContextObjectPool<K> getInstance(Context fromContext, Class<K> forClass) {
		// An unknown context yields null, but a known context without a pool for this class
		// throws, so register must precede getInstance.
		Map<Class<?>, ContextObjectPool<?>> object = contextPools.get(fromContext.hashCode());
		if (null == object)
			return null;

		ContextObjectPool<?> contextObjectPool = object.get(forClass);
		if (null == contextObjectPool) {
			throw new RuntimeException("unRegister factory for class:" + forClass);
		}
		return (T) contextObjectPool;
	}

	public static void onDestroy(Context fromContext) {
		// After this, getInstance for the context returns null until a pool is registered again.
		contextPools.remove(fromContext.hashCode());
	}

	/**
	 * 注册缓冲池，最大缓冲100个对象
	 */
	public static <K> void register(Context poolContext, Class<K> forClass, ObjectFactory<K> creator) {
		register(poolContext, forClass, creator, 100);
	}

	/**
	 * 注册缓冲池，最大缓冲capacity个对象
	 * 
	 * @param capacity
	 *            存放的对象池的大小
	 */
	public static <K> void register(Context poolContext, Class<K> forClass, ObjectFactory<K> creator,
			int capacity) {
		register(poolContext, forClass, creator, capacity, false);
	}

	/**
	 * 注册缓冲池
	 * 
	 * @param poolContext
	 *            缓冲池对应的Context
	 * @param forClass
	 *            参与缓存的类
	 * @param creator
	 *            负责生成对象的工厂对象
	 * @param capacity
	 *            最大缓存的类的数量
	 * @param realse
	 *            釋放標識
	 */
	public static <K> void register(Context poolContext, Class<K> forClass, ObjectFactory<K> creator,
			int capacity, boolean realse) {
		// Registering the same class again for a context replaces its earlier pool.
		Map<Class<?>, ContextObjectPool<?>> object = contextPools.get(poolContext.hashCode());
		if (null == object) {
			object = new HashMap<Class<?>, ContextObjectPool<?>>();
			contextPools.put(poolContext.hashCode(), object);
		}

		object.put(forClass, new ContextObjectPool<K>(poolContext, creator, capacity, realse));
	}
}
