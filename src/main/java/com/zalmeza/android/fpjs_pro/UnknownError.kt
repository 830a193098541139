package com.zalmeza.android.fpjs_pro

/**
 * The response held neither a result nor an error, so no request id is known.
 */
class UnknownError : Error("", "Unknown error.")
