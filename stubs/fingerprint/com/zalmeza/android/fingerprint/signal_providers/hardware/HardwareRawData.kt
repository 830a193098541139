// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.signal_providers.hardware

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.input.InputManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.zalmeza.android.fingerprint.info_providers.CameraInfo
import com.zalmeza.android.fingerprint.info_providers.CpuInfo
import com.zalmeza.android.fingerprint.info_providers.InputDeviceData
import com.zalmeza.android.fingerprint.info_providers.SensorData
import com.zalmeza.android.fingerprint.signal_providers.IdentificationSignal
import com.zalmeza.android.fingerprint.signal_providers.StabilityLevel
import java.io.File

/**
 * The hardware signals, each read from Android when it is called.
 */
class HardwareRawData(private val context: Context) {

    private val activityManager = context.getSystemService(ActivityManager::class.java)!!

    fun manufacturerName() = IdentificationSignal(StabilityLevel.STABLE, Build.MANUFACTURER)

    fun modelName() = IdentificationSignal(StabilityLevel.STABLE, Build.MODEL)

    fun totalRAM() = IdentificationSignal(
        StabilityLevel.STABLE,
        ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }.totalMem
    )

    fun totalInternalStorageSpace() =
        IdentificationSignal(StabilityLevel.STABLE, StatFs(Environment.getDataDirectory().path).totalBytes)

    fun procCpuInfoV2(): IdentificationSignal<CpuInfo> {
        val common = mutableListOf<Pair<String, String>>()
        val perProcessor = mutableListOf<MutableList<Pair<String, String>>>()
        var block: MutableList<Pair<String, String>>? = null
        val file = File("/proc/cpuinfo")
        (if (file.canRead()) file.readLines() else emptyList()).forEach { line ->
            val parts = line.split(':', limit = 2)
            if (parts.size < 2) {
                // A blank line ends a processor's block.
                block = null
                return@forEach
            }
            val entry = parts[0].trim() to parts[1].trim()
            if (entry.first == "processor") {
                block = mutableListOf<Pair<String, String>>().also { perProcessor.add(it) }
            }
            // The current clock changes from one read to the next, so it identifies nothing.
            if (entry.first != "cpu MHz") {
                (block ?: common).add(entry)
            }
        }
        return IdentificationSignal(StabilityLevel.STABLE, CpuInfo(common, perProcessor))
    }

    fun sensors() = IdentificationSignal(
        StabilityLevel.OPTIMAL,
        context.getSystemService(SensorManager::class.java)!!.getSensorList(Sensor.TYPE_ALL)
            .map { SensorData(it.name, it.vendor) }
    )

    fun inputDevicesV2(): IdentificationSignal<List<InputDeviceData>> {
        val inputManager = context.getSystemService(InputManager::class.java)!!
        return IdentificationSignal(
            StabilityLevel.OPTIMAL,
            inputManager.inputDeviceIds.toList().mapNotNull { inputManager.getInputDevice(it) }
                .map { InputDeviceData(it.vendorId, it.name) }
        )
    }

    /**
     * A BatteryManager.BATTERY_HEALTH_ constant, 0 when the battery gives none.
     */
    fun batteryHealth() = IdentificationSignal(
        StabilityLevel.UNIQUE,
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) ?: 0
    )

    /**
     * In mAh, from the charge left and the percentage it stands for; 0 when either is unknown.
     */
    fun batteryFullCapacity(): IdentificationSignal<Long> {
        val batteryManager = context.getSystemService(BatteryManager::class.java)!!
        val chargeMicroAh = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val capacity = if (chargeMicroAh > 0 && percent > 0) chargeMicroAh.toLong() / 10 / percent else 0L
        return IdentificationSignal(StabilityLevel.OPTIMAL, capacity)
    }

    fun cameraList(): IdentificationSignal<List<CameraInfo>> {
        val cameraManager = context.getSystemService(CameraManager::class.java)!!
        return IdentificationSignal(
            StabilityLevel.OPTIMAL,
            cameraManager.cameraIdList.map { id ->
                val characteristics = cameraManager.getCameraCharacteristics(id)
                CameraInfo(
                    id,
                    characteristics.get(CameraCharacteristics.LENS_FACING),
                    characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
                )
            }
        )
    }

    fun glesVersion() = IdentificationSignal(StabilityLevel.STABLE, activityManager.deviceConfigurationInfo.glEsVersion)

    fun abiType() = IdentificationSignal(StabilityLevel.STABLE, Build.SUPPORTED_ABIS.firstOrNull() ?: "")

    fun coresCount() = IdentificationSignal(StabilityLevel.STABLE, Runtime.getRuntime().availableProcessors())

    /**
     * Every signal above, for the fingerprints.
     */
    fun signals(): List<IdentificationSignal<*>> = listOf(
        manufacturerName(), modelName(), totalRAM(), totalInternalStorageSpace(), procCpuInfoV2(),
        sensors(), inputDevicesV2(), batteryHealth(), batteryFullCapacity(), cameraList(),
        glesVersion(), abiType(), coresCount()
    )
}
