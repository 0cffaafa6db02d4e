/*
 * Static registry that maps a data class to its ObjectPool, either globally or per Context, keyed
 * by the context's hashCode. register either builds a pool from a factory or stores a pool that is
 * passed in, and it replaces any earlier entry for the class. getInstance looks a pool up and
 * throws a RuntimeException when no pool is registered for the key. Both maps are plain static
 * fields with no locking.
 */
package com.tormelin.common.data;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象池的简单数据控制分发
 */
public class ObjectPoolCenter {
	
	private static Map<Class<?>, ObjectPool<?>> pools = new HashMap<>();
	/**
	 * Keyed by Context.hashCode(), so two contexts with the same hash share one map; nothing here
	 * removes entries.
	 */
	private static SparseArray<Map<Class<?>, ObjectPool<?>>> contextPools = new SparseArray<>();
	
	/**
	 * 实例化一个对池对象，主要用于继承实现除create外其它的方法操作对象池里面的数据
	 * @param originalFactory 工厂的具体实现
	 * @param maxPoolSize 此池对象中最大的缓存个数
	 * @return ObjectPool的对象
	 */
	public static <T> ObjectPool<T> create(ObjectFactory<T>originalFactory, int maxPoolSize){
		// The new pool is not stored in either map, so getInstance will not find it.
		ObjectPool<T> data = new ObjectPool<T>(originalFactory, maxPoolSize);
		return data;
	}
	
	/**
	 * 得到一个具体的KEY对应的对象池
	 * @param clazz 每个对象池的KEY
	 * @return ObjectPool的对象池实例
	 */
	public static <T extends ObjectPool<K>, K> ObjectPool<K> getInstance(Class<K> clazz){
		ObjectPool<?> objPool = pools.get(clazz);
		if(objPool == null){
			throw new RuntimeException("unRegister factory for class:"+clazz);
		}
		
		// Unchecked cast: the registered pool's element type is not checked against K.
		return (ObjectPool<K>) objPool;
	}
	
	public static <T extends ObjectPool<K>, K> ObjectPool<K> getInstance(
			Context context, Class<K> clazz) {
		// Throws only when the context has no map at all; a class missing from an existing map
		// returns null.
		Map<Class<?>, ObjectPool<?>> m = contextPools.get(context.hashCode());
		if (m == null) {
			throw new RuntimeException("unRegister factory for class:"
					+ clazz);
		}
		ObjectPool<?> objPool = m.get(clazz);

		return (ObjectPool<K>) objPool;
	}

	/**
	 * 注册一个具体的Data对应的池对象，对象池的最大对象数量是100个
	 * @param clazz 数据对应的CLASS
	 * @param factory 此数据的创建与释放。
	 */
	public static <K> void register(Class<K> clazz, ObjectFactory<K> factory){
		register(clazz, factory, 100);
	}
	
	/**
	 * Removes only the global entry; pools registered for a context stay.
	 */
	public static <K> void unRegister(Class<K> clazz) {
		pools.remove(clazz);
	}
	
	/**
	 * 注册一个具体的Data对应的池对象
	 * @param clazz 数据对应的CLASS
	 * @param factory 此数据的创建与释放。
	 * @param maxPoolSize 此池对象中最大的缓存个数
	 */
	public static <K> void register(Class<K>clazz, ObjectFactory<K>factory, int maxPoolSize){
		register(clazz, factory, maxPoolSize, false);
	}
	
	/**
	 * 注册一个具体的Data对应的池对象
	 * @param clazz 数据对应的CLASS 
	 * @param factory 此数据的创建与释放。
	 * @param maxPoolSize 此池对象中最大的缓存个数
	 * @param disableOverSizeCreate 是否禁止超过maxPoolSize的创建，true的话，超过的个数会返回null
	 */
	public static <K> void register(Class<K>clazz, ObjectFactory<K>factory, int maxPoolSize, boolean disableOverSizeCreate){
		ObjectPool<K> data = new ObjectPool<K>(factory, maxPoolSize, disableOverSizeCreate);
		pools.put(clazz, data);
	}
	
	public static <K> void register(Context context, Class<K> clazz,
			ObjectFactory<K> factory, int maxPoolSize, boolean disableOverSizeCreate) {
		Map<Class<?>, ObjectPool<?>> m = contextPools.get(context.hashCode());
		if(m == null){
			m = new HashMap<>();
			contextPools.put(context.hashCode(), m);
		}
		// The pool is also given the context, unlike the global pools.
		ContextObjectPool<K> data = new ContextObjectPool<K>(context, factory, maxPoolSize, disableOverSizeCreate);
		m.put(clazz, data);
	}

	/**
	 * 注册一个具体的自定义池对象
	 * @param clazz 数据对应的CLASS
	 * @param factory 自定义的池对象
	 */
	public static <K> void register(Class<K>clazz, ObjectPool<K> factory){
		pools.put(clazz, factory);
	}
}
