package util

object ThreadUtils {
    /**
     * Start a new thread with the supplied Function0 taskBlock.
     * @param scheduleNow Boolean, if true (default), the thread will be started immediately.
     * @param isDaemon Boolean, if true the thread will be tagged as a daemon thread.
     * @param contextLoader ClassLoader, if specified the thread will be set to use this classloader.
     * @param threadName String, if specified will tag the thread with this name.
     * @param priority Int, if specified (i.e. >0) will set the thread's priority accordingly.
     * @param taskBlock Function0, the code the thread runs.
     */
    @JvmStatic
    fun startThread(
        scheduleNow: Boolean = true, 
        isDaemon: Boolean = false,
        contextLoader: ClassLoader? = null,
        threadName: String? = null,
        priority: Int = -1,
        taskBlock: () -> Unit
    ): Thread {
        val thread = object : Thread() {
            override fun run() {
                taskBlock()
            }
        }
        
        // All settings are applied before start(). Thread.setDaemon throws
        // IllegalThreadStateException once the thread has started.
        if (isDaemon) thread.setDaemon(true)
        // The default of -1, or any value up to 0, keeps the inherited priority. Values above
        // Thread.MAX_PRIORITY (10) make setPriority throw.
        if (priority > 0) thread.setPriority(priority)
        if (threadName != null) thread.name = threadName
        if (contextLoader != null) thread.contextClassLoader = contextLoader
        // When scheduleNow is false, the caller must call start() itself.
        if (scheduleNow) thread.start()
        
        return thread
    }
}
