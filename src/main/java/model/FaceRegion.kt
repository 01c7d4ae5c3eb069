package model

/**
 * Where in the frame a face is expected; the liveness detector accepts any position when none is given.
 */
class FaceRegion
