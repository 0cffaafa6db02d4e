/*
 * Maps numeric result codes to fixed message text: success is 0, and local failures use codes from
 * -1001 to -1006.
 */
package com.tormelin.net

enum class ResultCode(var code: Int, var msg: String) {
    OK_0(0, "success"), UNKNOWN(-1001, "Unknown abnormal"),
    NET_DISCONNECTED(-1002, "Network connection failed. Please connect to the network"),
    NET_TIMEOUT(-1003, "Network connection timeout, please try again later"),
    ERROR_UNKNOWN_HOST(-1004, "No address associated with hostname"),
    ERROR_RESPONSE_PARSE(-1005, "Data parsing anomaly"),
    ERROR_RESPONSE_NULL(-1006, "The data received is empty");

    companion object {
        /**
         * This is a linear scan over all constants.
         */
        fun fromCode(code: Int): ResultCode {
            for (resultCode in values()) {
                if (resultCode.code == code) {
                    return resultCode
                }
            }
            // Any code that is not listed, such as 200, resolves to UNKNOWN.
            return UNKNOWN
        }
    }
}
