package jalvera

import renberen.FingerprintRequest
import galdazo.Logger
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class RequestSender(
    private val logger: Logger,
    private val obfuscator: Obfuscator
) : HttpClient {

    fun sendRequest(request: FingerprintRequest): Bytes? {
        val dataMap = hashMapOf<String, Any>()
        dataMap["c"] = request.cParam
        dataMap["url"] = request.url
        dataMap["s67"] = mapOf(
            "v" to mapOf(
                "deviceId" to request.deviceId,
                "type" to "android"
            ),
            "s" to 0
        )
        dataMap["a1"] = mapOf(
            "v" to request.a1Param,
            "s" to 0
        )
        dataMap["a3"] = if (request.a3Param.isNullOrEmpty()) {
            mapOf("s" to -1)
        } else {
            mapOf(
                "s" to 0,
                "v" to request.a3Param
            )
        }
        dataMap["a2"] = if (request.a2Param.isNullOrEmpty()) {
            mapOf("s" to -1)
        } else {
            mapOf(
                "s" to 0,
                "v" to request.a2Param
            )
        }
        if (request.cbdFlag) {
            dataMap["cbd"] = 1
        }
        if (request.lidParam.isNotEmpty()) {
            dataMap["lid"] = request.lidParam
        }
        if (request.tParam.isNotEmpty()) {
            dataMap["t"] = request.tParam
        }
        // Signals are added after the fixed fields, so a signal whose name matches a fixed key
        // such as "c" replaces that key. A null value leaves only "s".
        for (attr in request.signals) {
            dataMap[attr.name] = JSONObject(
                listOfNotNull(
                    "s" to attr.type.code,
                    attr.value?.let {
                        "v" to it
                    }
                ).toMap()
            )
        }
        val json = JSONObject(dataMap)
        val encodedData = obfuscator.encode(json.toString().toByteArray())

        // For example, ciVersion 3 and iiPairs [("a","b")] give "{endpoint}/?ci=android/3&ii=a/b".
        var url = "${request.endpoint}/?ci=android/${request.ciVersion}"
        request.iiPairs.forEach {
            url += "&ii=${it.first}/${it.second}"
        }
        var connection = (URL(url).openConnection() as HttpsURLConnection).also {
            request.headers.keys.forEach { headerName ->
                it.setRequestProperty(headerName, request.headers[headerName])
            }
            it.doOutput = true
        }
        DataOutputStream(connection.outputStream).apply {
            write(encodedData)
            flush()
        }
        // Reading responseCode sends the request and waits for the status, so it must follow the
        // body write.
        val isError = connection.responseCode != HttpURLConnection.HTTP_OK
        val buffer = ByteArray(1024) // init buffer size 1024
        return (
            if (isError) connection.errorStream else DataInputStream((connection.inputStream))
        ).use {
            var data = ByteArray(0)
            // The body is read in 1024-byte chunks. Each chunk is appended as a trimmed copy, so a
            // short final read adds no stale bytes.
            var count = it.read(buffer)
            while (count != -1) {
                data += buffer.copyOf(count)
                count = it.read(buffer)
            }
            val decoded = obfuscator.decode(data)
            // An error body that does not decode is returned raw, so plain-text error messages
            // survive. A 200 response that fails to decode yields empty Bytes.
            if (decoded.isEmpty() && isError) {
                Bytes(data)
            } else {
                Bytes(decoded)
            }
        }
    }
}
