/*
 * Declares the overloads through which an app asks for a visitor ID. All of them take a response
 * listener, and all but the first also take an error listener, with tags, a linked ID or both as
 * optional extras.
 */
package com.zalmeza.android.fpjs_pro

/**
 * The client that createInstance gives. Each call sends one request, and then calls exactly one of
 * its listeners.
 */
interface ZalmeZa {

    fun getVisitorId(listener: (ZalmeZaProResponse) -> Unit)

    fun getVisitorId(listener: (ZalmeZaProResponse) -> Unit, errorListener: (Error) -> Unit)

    fun getVisitorId(
        tags: Map<String, String>,
        listener: (ZalmeZaProResponse) -> Unit,
        errorListener: (Error) -> Unit
    )

    fun getVisitorId(linkedId: String, listener: (ZalmeZaProResponse) -> Unit, errorListener: (Error) -> Unit)

    fun getVisitorId(
        tags: Map<String, String>,
        linkedId: String,
        listener: (ZalmeZaProResponse) -> Unit,
        errorListener: (Error) -> Unit
    )
}
