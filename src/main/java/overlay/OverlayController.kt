package overlay

/**
 * Owner of the document overlay on the auto-detect screen; the screen draws its overlay image itself.
 */
class OverlayController
