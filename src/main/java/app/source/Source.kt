package app.source

/**
 * Where a result came from (ResultSource.source); nothing reads it yet.
 */
interface Source
