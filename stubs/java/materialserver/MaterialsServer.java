// Stand-in for the materials server that the home hot list is fetched from: a loopback HTTP server
// answering the getHomeWaterfall path with the file stubs/materials/home_waterfall.json.
package materialserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MaterialsServer {
    /** The answer file, relative to the project folder unless the property materials.json names another. */
    static File answer() {
        return new File(System.getProperty("materials.json", "stubs/materials/home_waterfall.json"));
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its port. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean hot = exchange.getRequestURI().getPath().endsWith("/getHomeWaterfall") && answer().isFile();
                byte[] body = hot ? Files.readAllBytes(answer().toPath()) : "not found".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", hot ? "application/json; charset=utf-8" : "text/plain");
                exchange.sendResponseHeaders(hot ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Runs the server: argument 1 is the port (default 8123). */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Materials server on http://127.0.0.1:" + port
                + " (start the app with -Dmaterials.server=http://127.0.0.1:" + port + ")");
    }
}
