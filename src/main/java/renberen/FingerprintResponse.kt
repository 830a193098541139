/*
 * Parses everything in the constructor, so both properties are fixed once it returns and only this
 * class can set them. The server's requestId is carried into whichever result is set, and any
 * JSONException becomes ResponseCannotBeParsed instead of escaping.
 */
package renberen

import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.ResponseCannotBeParsed
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses a decoded response body. With no body both response and error are null; otherwise
 * exactly one of them is set.
 */
class FingerprintResponse(
    json: ByteArray?,
    extendedResponseFormat: Boolean,
    results: Results,
) {
    var response: ZalmeZaProResponse? = null
        private set
    var error: Error? = null
        private set

    init {
        if (json != null) {
            val body = String(json)
            // Declared before the try so the catch can still report a requestId that was already
            // read. optString gives "" when the key is missing, and the value stays "" for text
            // that isn't JSON.
            var requestId = ""
            try {
                val obj = JSONObject(body)
                requestId = obj.optString("requestId")
                // error is tested first, so a body holding both error and visitorId gives an
                // Error.
                if (obj.has("error")) {
                    error = Error(requestId, obj.getJSONObject("error").getString("message"))
                } else if (obj.has("visitorId")) {
                    // seenBefore comes only with the extended response format.
                    val seenBefore =
                        if (extendedResponseFormat && obj.has("seenBefore")) obj.getBoolean("seenBefore") else null
                    response = ZalmeZaProResponse(requestId, obj.getString("visitorId"), seenBefore)
                } else {
                    error = ResponseCannotBeParsed(requestId, "The response holds neither visitorId nor error: $body")
                }
            } catch (e: JSONException) {
                error = ResponseCannotBeParsed(requestId, e.message)
            }
        }
    }
}
