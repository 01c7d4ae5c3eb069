package errors

/**
 * The hint a liveness error carries: what the user or the app should put right.
 */
enum class FileErrorType {
    CREATE_DIRECTORY, SET_CORRECT_MOVEMENT
}
