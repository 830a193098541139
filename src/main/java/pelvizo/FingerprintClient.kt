/*
 * Answers visitor-ID requests by collecting device signals and IDs, sending them in one request
 * and reporting the outcome through callbacks. Every getVisitorId overload funnels into the
 * five-argument form, which queues the work on a single background thread, so requests run one at
 * a time in call order. Each task computes three fingerprints, turns hardware data and those
 * fingerprints into coded signals, picks a device ID, then sends the request. The interactor must
 * be a FingerprintConfig and the logger a LogcatLogger, because both are cast at run time.
 * Callbacks run on the executor thread, not the caller's.
 */
package pelvizo

import com.zalmeza.android.fingerprint.Configuration
import com.zalmeza.android.fingerprint.FingerprintResult
import com.zalmeza.android.fingerprint.FingerprinterFactory
import com.zalmeza.android.fingerprint.signal_providers.hardware.HardwareSignalGroupProvider
import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.ZalmeZa
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import com.zalmeza.android.fpjs_pro.NetworkError
import com.zalmeza.android.fpjs_pro.UnknownError
import valtalia.CameraInfoToMap
import valtalia.CpuInfoToMap
import valtalia.EmptyCpuInfoPredicate
import valtalia.EmptyStringPredicate
import valtalia.IdentityFunction
import valtalia.InputDeviceToMap
import valtalia.SensorDataToMap
import valtalia.SignalChecks
import valtalia.ZeroLongPredicate
import renberen.FingerprintRequest
import renberen.FingerprintResponse
import renberen.Results
import galdazo.LogcatLogger
import galdazo.Logger
import altanix.BlockingRunner
import jalvera.Bytes
import jalvera.RequestSender
import jalvera.SendRequestTask
import java.util.concurrent.Executors

class FingerprintClient(
    interactor: ApiInteractor,
    private val logger: Logger
) : ZalmeZa {

    private val interactor: ApiInteractor
    /**
     * One worker thread means a second request waits until the first has called its listener or
     * error listener.
     */
    private val executor = Executors.newSingleThreadExecutor()

    init {
        this.interactor = interactor
    }

    override fun getVisitorId(listener: (ZalmeZaProResponse) -> Unit) {
        // Fills in no tags and DefaultErrorListener, so a caller who passes only a success
        // listener still has errors handled.
        getVisitorId(
            tags = emptyMap(),
            listener = listener,
            errorListener = DefaultErrorListener
        )
    }

    override fun getVisitorId(listener: (ZalmeZaProResponse) -> Unit, errorListener: (Error) -> Unit) {
        getVisitorId(emptyMap(), listener, errorListener)
    }

    override fun getVisitorId(
        tags: Map<String, String>,
        listener: (ZalmeZaProResponse) -> Unit,
        errorListener: (Error) -> Unit
    ) {
        // An empty linkedId stands for "no linked ID" in every overload that omits it.
        getVisitorId(
            tags = tags,
            linkedId = "",
            listener = listener,
            errorListener = errorListener
        )
    }

    override fun getVisitorId(linkedId: String, listener: (ZalmeZaProResponse) -> Unit, errorListener: (Error) -> Unit) {
        getVisitorId(emptyMap(), linkedId, listener, errorListener)
    }

    override fun getVisitorId(
        tags: Map<String, String>,
        linkedId: String,
        listener: (ZalmeZaProResponse) -> Unit,
        errorListener: (Error) -> Unit
    ) {
        // Returns at once; the result arrives later through the listener or the error listener.
        executor.execute {
            runVisitorRequest(tags, linkedId, errorListener, listener)
        }
    }

    private fun runVisitorRequest(
        tags: Map<String, String>,
        linkedId: String,
        errorListener: (Error) -> Unit,
        listener: (ZalmeZaProResponse) -> Unit
    ) {
        // If the interactor is not a FingerprintConfig, the cast throws inside the executor task
        // and neither callback is called.
        val config = interactor as FingerprintConfig

        val configuration = Configuration(4)
        val fingerprinter = FingerprinterFactory.getInstance(context = config.applicationContext, configuration = configuration)

        // The three fingerprints are computed in this fixed order, and their strings become
        // signals a17, a18 and a19.
        val stableResult = BlockingRunner.runAndAwait<FingerprintResult>(StableFingerprintLauncher(fingerprinter))
        val optimalResult = BlockingRunner.runAndAwait<FingerprintResult>(OptimalFingerprintLauncher(fingerprinter))
        val uniqueResult = BlockingRunner.runAndAwait<FingerprintResult>(UniqueFingerprintLauncher(fingerprinter))

        // Hardware data comes only from the stable result; if that provider is absent, every
        // hardware signal below receives null.
        val signalSource = stableResult.getSignalProvider(HardwareSignalGroupProvider::class.java)?.rawData()

        // Number-valued fields are paired with ZeroLongPredicate and text fields with
        // EmptyStringPredicate; list-valued fields go through buildMappedSignal with a converter
        // instead.
        val signals = listOf(
            SignalChecks.buildSignal(signalSource?.manufacturerName(), "a4", EmptyStringPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.modelName(), "a5", EmptyStringPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.totalRAM(), "a6", ZeroLongPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.totalInternalStorageSpace(), "a7", ZeroLongPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.procCpuInfoV2(), "a16", EmptyCpuInfoPredicate, CpuInfoToMap),
            SignalChecks.buildMappedSignal(signalSource?.sensors(), "a13", SensorDataToMap),
            SignalChecks.buildMappedSignal(signalSource?.inputDevicesV2(), "a14", InputDeviceToMap),
            SignalChecks.buildSignal(signalSource?.batteryHealth(), "a8", ZeroLongPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.batteryFullCapacity(), "a9", ZeroLongPredicate, IdentityFunction),
            SignalChecks.buildMappedSignal(signalSource?.cameraList(), "a15", CameraInfoToMap),
            SignalChecks.buildSignal(signalSource?.glesVersion(), "a10", EmptyStringPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.abiType(), "a11", EmptyStringPredicate, IdentityFunction),
            SignalChecks.buildSignal(signalSource?.coresCount(), "a12", ZeroLongPredicate, IdentityFunction),
            SignalChecks.buildStringSignal(stableResult.fingerprint, "a17"),
            SignalChecks.buildStringSignal(optimalResult.fingerprint, "a18"),
            SignalChecks.buildStringSignal(uniqueResult.fingerprint, "a19")
        )

        val androidId = config.androidIdProvider.readAndroidId()
        val gsfId = config.gsfIdProvider.readGsfId()
        val mediaDrmId = config.mediaDrmIdProvider.readMediaDrmId()
        // The GSF ID wins when present, then the MediaDrm ID, then the Android ID. For example, a
        // null GSF ID and a MediaDrm ID "abc" give "abc"; if both are null, the Android ID is
        // used, which may be an empty string.
        val deviceId = gsfId ?: (mediaDrmId ?: androidId)

        val request = FingerprintRequest(
            endpoint = config.endpointUrl,
            token = config.authToken,
            androidId = androidId,
            gsfId = gsfId,
            mediaDrmId = mediaDrmId,
            deviceId = deviceId,
            signals = signals,
            userTags = tags,
            sdkVersion = config.version,
            appName = config.appName,
            extendedResponseFormat = config.extendedResponseFormat,
            integrationInfo = config.integrationInfo,
            linkedId = linkedId
        )

        // Any exception from sending becomes Bytes(null), so a thrown failure and a missing body
        // both take the network-error path below.
        val responseData = try {
            SendRequestTask(config.httpClient as RequestSender, request).invoke()
        } catch (e: Exception) {
            Bytes(null)
        }?.bytes

        // Built before the null check, so it is parsed even when responseData is null; it is only
        // read once a body is known to exist.
        val fpjsProResponse = FingerprintResponse(
            json = responseData,
            extendedResponseFormat = config.extendedResponseFormat,
            results = Results()
        )

        // No response body means the request itself failed
        if (responseData == null) {
            val networkError: Error = NetworkError()
            val networkErrorDescription = "Error: ${networkError.description} Request ID: ${networkError.requestId}"
            (logger as LogcatLogger).log(this, networkErrorDescription)
            errorListener(networkError)
            return
        }

        val responseError = fpjsProResponse.error
        val response = fpjsProResponse.response
        // Success needs both no error and a response. A reported error wins even if a response
        // came back, and when both are null an UnknownError is reported instead.
        val error = if (responseError == null && response != null) {
            listener(response)
            return
        } else {
            responseError ?: UnknownError()
        }

        // Failures are logged with their request ID before the error listener is called, in the
        // same format as the network-error branch.
        val errorDescription = "Error: ${error.description} Request ID: ${error.requestId}"
        (logger as LogcatLogger).log(this, errorDescription)
        errorListener(error)
    }
}
