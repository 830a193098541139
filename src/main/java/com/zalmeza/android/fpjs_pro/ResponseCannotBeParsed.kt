/*
 * Error subtype for an unparsable response; both values go unchanged to Error.
 */
package com.zalmeza.android.fpjs_pro

class ResponseCannotBeParsed(
    requestId: String,
    errorDescription: String?,
) : Error(requestId, errorDescription)
