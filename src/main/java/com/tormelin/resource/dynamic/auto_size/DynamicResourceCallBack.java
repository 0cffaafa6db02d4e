package com.tormelin.resource.dynamic.auto_size;

/** Told when a scaled resource can't be made; resName is the resource's name when known. */
public interface DynamicResourceCallBack {
    void onError(Throwable e, String resName);
}
