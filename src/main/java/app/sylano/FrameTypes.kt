package app.sylano

import fortuna.vegas.android.sk.R

/**
 * Drawables of the capture screens: the document outlines laid over the camera, and the flash and
 * torch button icons.
 */
object FrameTypes {
    val VIZ = R.drawable.identity_frame_viz
    val PASSPORT = R.drawable.identity_frame_passport
    val EHIC = R.drawable.identity_frame_ehic
    val DRIVING_LICENSE = R.drawable.identity_frame_driving_license
    val MRZ = R.drawable.identity_frame_mrz

    val FLASH_ON_ICON = R.drawable.identity_flash_on
    val FLASH_OFF_ICON = R.drawable.identity_flash_off
    val FLASH_AUTO_ICON = R.drawable.identity_flash_auto
    val TORCH_ON = R.drawable.identity_torch_on
    val TORCH_OFF = R.drawable.identity_torch_off
}
