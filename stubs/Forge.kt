// Forge stand-in. Argument: PORT
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.*

fun startForge(port: Int) = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/") {
        it.sendResponseHeaders(200, 0)
        if (it.requestURI.path == "/appData") it.responseBody.use { out -> out.write(File("stubs/appData.json").readBytes()) }
        else ZipOutputStream(it.responseBody).use { zip ->
            zip.putNextEntry(ZipEntry(it.requestURI.path.removeSurrounding("/", ".zip") + "/build.gradle"))
            // The zip holds only build.gradle echoing the query, not a generated Grails project.
            zip.write("// ${it.requestURI.query}\n".toByteArray())
        }
    }
    start()
}

fun main(args: Array<String>) {
    startForge(args[0].toInt())
}
