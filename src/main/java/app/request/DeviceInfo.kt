/*
 * Extension that fills a LoginBody's device fields from Build values and the given id, then
 * returns the same changed instance.
 */
package app.request

import android.os.Build

fun LoginBody.withDeviceInfo(chatDeviceId: String): LoginBody {
    deviceType = "${Build.BRAND} ${Build.MODEL}"
    delivery_platform = "Native Proprietary"
    osName = "Android ${Build.VERSION.RELEASE}"
    deviceId = chatDeviceId

    // These fields repeat the OS string and id next to fixed labels.
    device_type = "casino"
    client_platform = "download"
    os_name = "Android ${Build.VERSION.RELEASE}"
    device_id = chatDeviceId
    return this
}
