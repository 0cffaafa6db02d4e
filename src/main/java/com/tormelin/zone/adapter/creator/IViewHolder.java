package com.tormelin.zone.adapter.creator;

/**
 * The views of one row that a creator looks up once and binds on every use of the row.
 */
public interface IViewHolder {
}
