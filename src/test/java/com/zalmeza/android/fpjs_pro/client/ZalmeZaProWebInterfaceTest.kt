/*
 * Checks that the web interface built by ZalmeZaFactory gives JavaScript the configured key, the
 * default endpoint when none is given, and the Android ID that Robolectric's settings hold.
 */
package com.zalmeza.android.fpjs_pro.client

import android.provider.Settings
import com.zalmeza.android.fpjs_pro.Configuration
import com.zalmeza.android.fpjs_pro.ZalmeZaFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZalmeZaProWebInterfaceTest {

    @Test
    fun theInterfaceGivesTheKeyTheEndpointAndTheAndroidId() {
        val context = RuntimeEnvironment.getApplication()
        // Written before createInterface and getDeviceData, so the value read back is this one.
        Settings.Secure.putString(context.contentResolver, "android_id", "a1b2c3d4")

        val data = JSONObject(ZalmeZaFactory(context).createInterface(Configuration("public-key")).getDeviceData())

        assertEquals("public-key", data.getString("publicApiKey"))
        assertEquals("https://api.zalmeza.com", data.getString("endpointUrl"))
        assertEquals("a1b2c3d4", data.getString("androidId"))
    }
}
