package com.zalmeza.android.fpjs_pro

/**
 * What the error listener gets: the request's id, empty when no request id is known, and what
 * went wrong.
 */
open class Error(
    val requestId: String,
    val description: String?,
)
