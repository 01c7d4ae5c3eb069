/*
 * Three flash settings as enum values: on, off and automatic.
 */
package model

enum class FlashMode {
    FLASH_ON, FLASH_OFF, FLASH_AUTO
}
