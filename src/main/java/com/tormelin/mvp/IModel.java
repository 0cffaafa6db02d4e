package com.tormelin.mvp;

/**
 * Marker for the model (data) side of a screen contract.
 */
public interface IModel {
}
