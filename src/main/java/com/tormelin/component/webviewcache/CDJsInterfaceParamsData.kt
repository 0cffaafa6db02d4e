package com.tormelin.component.webviewcache

import org.json.JSONObject

/**
 * One call from the page: its parameters, the page function that takes the answer, and the answer.
 */
class CDJsInterfaceParamsData(val paramsJson: JSONObject, val callback: String?) {
    var respData: HashMap<String, Any>? = null
}
