package app.config3

/**
 * Common parent of the image and the text carousel items, so one carousel list can hold both.
 */
open class BaseCarouselItem
