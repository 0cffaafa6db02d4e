/*
 * Tells whether an old and a new item are one entry, unchanged, or what changed.
 */
package com.tormelin.zone.adapter;

/**
 * Item comparison for DiffCallBack.
 */
public interface IDiffCallBack<T> {

    boolean areItemsTheSame(T oldData, T newData);

    boolean areContentsTheSame(T oldData, T newData);

    Object getChangePayload(T oldData, T newData);
}
