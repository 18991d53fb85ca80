// Stand-in of the web API that tells a resource's latest version (an empty body for an unknown one).
// Arguments: the port and resource=version pairs, e.g. "8089 39816=1.0".
package versionapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VersionApi {

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for(int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        start(Integer.parseInt(args[0]), versions);
        System.out.println("Version API listening on port " + args[0]);
    }

    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/general.php", exchange -> {
            String resource = "";
            for(String param : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if(param.startsWith("resource=")) {
                    resource = param.substring(9);
                }
            }
            byte[] body = versions.getOrDefault(resource, "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
