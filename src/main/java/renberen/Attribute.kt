package renberen

import org.json.JSONObject

/**
 * Attribute with a name, a JSON-wrapped value and a status.
 *
 * @param name Name of the attribute
 * @param value Any value of the attribute
 * @param type [ResultStatus] of the attribute
 */
internal class Attribute(
    val name: String,
    value: Any?,
    val type: ResultStatus,
) {
    /**
     * wrap turns null into JSONObject.NULL and values it cannot convert into null.
     */
    val value: Any? = JSONObject.wrap(value)
}
