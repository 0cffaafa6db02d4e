/*
 * Keeps a bounded, lock-guarded cache of reusable objects built by an ObjectFactory. create hands
 * out the first cached item or asks the factory for a new one, counting each new object; with
 * disableOverSizeCreate set, it returns null once that count reaches maxPoolSize and the cache is
 * empty. release calls onRelease on Recyclable items and then the factory's release. It then
 * caches the item, skipping items already cached, as checked by identity, and dropping items when
 * the cache is full. clear runs on an executor thread, so it empties the cache and resets the
 * count after it has returned.
 */
package com.tormelin.common.data;

import com.tormelin.net.utils.ExecutorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ObjectPool<T> {
	public static final boolean DEBUG = false;
	public static interface ClearJob<T>{
		public void doClear(T data);
	}
	
	/**
	 * createCount counts objects made by the factory since the last clear, not objects currently
	 * handed out; release never lowers it.
	 */
	int maxPoolSize, createCount;
	private boolean disableOverSizeCreate;
	
	/**
	 * 上层通过继承接口实现具体操作
	 */
	protected ObjectFactory<T> factory;

	List<T> pool = null;
	private final Object lock = new Object();
	/**
	 * Scratch list owned by release(List) and only touched under the lock; it is cleared again
	 * after each use.
	 */
	List<T> tempArrayList = new ArrayList<T>(30);



	public ObjectPool(ObjectFactory<T> objectFactory, int maxSize,
			boolean disableOverSizeCreate) {

		this.factory = objectFactory;
		this.maxPoolSize = maxSize;
		this.disableOverSizeCreate = disableOverSizeCreate;

		pool = new LinkedList<T>();
	}
	
	public ObjectPool(ObjectFactory<T> objectFactory, int maxSize) {
		this(objectFactory,maxSize, false);
	}
	
	public void clear(){
		clear(null);
	}
	
	public void clear(final ClearJob<T> clearJob){
		ExecutorUtil.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					if (clearJob != null) {
						for (T t : pool) {
							clearJob.doClear(t);
						}
					}
					pool.clear();
					createCount = 0;
				}
			}
		});
	}

	public T create() {
		T item;
		synchronized (lock) {
			if (pool.size() > 0) {
				item = pool.remove(0);
			} else {
				// Example: with maxPoolSize 2, two objects already made and both still out, the
				// cache is empty, so the third call returns null.
				if (disableOverSizeCreate && createCount >= maxPoolSize) {
					return null;
				} else {
					item = delegateCreate();
					createCount++;
				}
			}
		}

		return item;
	}
	
	public T delegateCreate(){
		return factory.create();
	}
	
	public void delegateRelease(T data){
		factory.release(data);
	}
	
	public int getCreateCount() {
		return createCount;
	}
	
	/**
	 * The list is copied under lock. Each item not already in the pool gets onRelease and
	 * delegateRelease, and is appended only while the pool is below maxPoolSize.
	 */
	public void release(List<T> list){
		if (list == null) {
			return;
		}
		
		synchronized (lock) {
			tempArrayList.clear();
			tempArrayList.addAll(list);
			for (T data : tempArrayList) {
				boolean cached = false;
				for (T t : pool) {
					if (t == data) {
						cached = true;
						break;
					}
				}
				if (cached) {
					continue;
				}
				if (data instanceof Recyclable) {
					((Recyclable) data).onRelease();
				}
				delegateRelease(data);
				if (pool.size() < maxPoolSize) {
					pool.add(data);
				}
			}
			
			tempArrayList.clear();
		}
	}

	public void release(T data) {
		if (data == null) {
			return;
		}
		
		synchronized (lock) {
			// The duplicate check and the add are in separate locked blocks, so onRelease and the
			// factory release run outside the lock.
			for (T t : pool) {
				if(t == data){
					return;
				}
			}
		}

		if (data instanceof Recyclable) {
			((Recyclable) data).onRelease();
		}
		
		delegateRelease(data);
		synchronized (lock) {
			if (pool.size() < maxPoolSize) {
				pool.add(data);
			}
			if (pool.size() > maxPoolSize) {
				pool.remove(pool.size() - 1);
			}
		}
	}

	/**
	 * Exposes the private lock so other code can synchronize with the pool's own operations.
	 */
	public static Object getLock(ObjectPool objectPool) {
		return objectPool.lock;
	}
}
