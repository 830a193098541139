package com.zalmeza.android.fpjs_pro

/**
 * The request got no response body, so no request id is known.
 */
class NetworkError : Error("", "Network error: the visitor API could not be reached.")
