package com.tormelin.extend.interceptor

import okhttp3.Interceptor

/**
 * The app's interceptor that RestCreator adds to the client (Configurator.setInterceptor).
 * priority orders it among other interceptors; lower runs first.
 */
abstract class BaseInterceptor(val priority: Int) : Interceptor
