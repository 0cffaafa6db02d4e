package com.tormelin.extend

/**
 * Names of the control headers that HttpHelper puts on a request for RequestInterceptor; the
 * interceptor strips them before the request is sent.
 */
enum class HeaderKey {
    RESOLVER, DATACLASS, FILEPATH, REQUESTTYPE, CONSIDERNETWORK, FORCEPULL, FORCESAVE, SYNSAVE, CHECKTOKEN,
    CONNECTTIMEOUTMILLIS, READTIMEOUTMILLIS, WRITETIMEOUTMILLIS
}
