/*
 * Stand-in for the operator's backend, which cannot be had here. It serves just the calls the app
 * makes: both API gateways (old .../api/v4_16_0/..., new .../native/api/v4_19_0/... with
 * _login-native, _keep-alive-native and _logout-native), the chat config, PAS, the geo-IP lookup,
 * the jackpot ticker feeds and the credit-slip deposit API. It listens on 127.0.0.1 only, is seeded
 * from the files in stubs/backend/data and keeps its state in memory, one state per instance.
 */
package backend

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Backend private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
    val state: State,
) {

    /** Base address, e.g. http://127.0.0.1:40123 (the value of the app's vegas.backend setting). */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        /** Starts on [port] (0 picks a free one) with a fresh state read from [dataDir]. */
        fun start(port: Int = 0, dataDir: File = File("stubs/backend/data")): Backend {
            val state = State(dataDir)
            val routes = Routes(state)
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val executor = Executors.newCachedThreadPool { task -> Thread(task, "backend").apply { isDaemon = true } }
            server.createContext("/") { exchange -> routes.handle(exchange) }
            server.executor = executor
            server.start()
            return Backend(server, executor, state)
        }
    }
}
