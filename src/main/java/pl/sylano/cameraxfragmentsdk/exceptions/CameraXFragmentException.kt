/*
 * Defines a sealed family of exceptions whose nested subclasses carry an optional detail text, so
 * callers can match on the exact failure type.
 */
package pl.sylano.cameraxfragmentsdk.exceptions

/**
 * The no-argument Exception constructor leaves message null, so any text lives only in detail.
 */
sealed class CameraXFragmentException(val detail: String?) : Exception() {
    /**
     * Subclasses without a msg parameter pass null detail, so their type alone identifies the
     * failure.
     */
    internal class NoViewPortException() : CameraXFragmentException(null)
    internal class NoVideoCaptureException(msg: String) : CameraXFragmentException(msg)
    internal class UnknownCombinationException() : CameraXFragmentException(null)
    internal class InvalidPathException(msg: String) : CameraXFragmentException(msg)
    internal class InvalidChallengesException(msg: String) : CameraXFragmentException(msg)
    internal class IllegalUseCaseCombinationException(msg: String) : CameraXFragmentException(msg)
    internal class NoSuchFileException() : CameraXFragmentException(null)
    internal class TooManyStartAttemptException(msg: String) : CameraXFragmentException(msg)
    internal class BindingException(msg: String) : CameraXFragmentException(msg)
    internal class UnknownException(msg: String) : CameraXFragmentException(msg)
}
