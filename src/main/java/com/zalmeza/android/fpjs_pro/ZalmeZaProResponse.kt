package com.zalmeza.android.fpjs_pro

/**
 * What the listener gets; seenBefore is filled only with the extended response format.
 */
class ZalmeZaProResponse(
    val requestId: String,
    val visitorId: String,
    val seenBefore: Boolean?,
)
