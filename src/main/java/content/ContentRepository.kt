package content

/**
 * Registered by AppModule; no caller asks it for anything yet.
 */
interface ContentRepository

class ContentRepositoryImpl : ContentRepository
