// Stand-in for the app's ad server, which can't be had here: a small HTTP server on this machine
// that answers a POST on both ad paths with the {"data":[...]} reply held in the JSON file it is
// given, read anew for each request. Start: java stubs/appserver/AdServer.java PORT FILE
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {

	public static final String STATIC_PATH = "/AndroidApp/getadstatic.php";
	public static final String NEW_APP_PATH = "/AndroidApp/UKZipLock/getuklockscreen.php";

	/** Starts the server on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port, Path replyFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(STATIC_PATH, exchange -> answer(exchange, replyFile));
		server.createContext(NEW_APP_PATH, exchange -> answer(exchange, replyFile));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path replyFile) throws IOException {
		exchange.getRequestBody().readAllBytes();
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		byte[] reply = Files.readAllBytes(replyFile);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(reply);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("ad server on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
