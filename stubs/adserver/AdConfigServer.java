// Stand-in for the app's ad-config server, which can't be had here. Run it with
//   java stubs/adserver/AdConfigServer.java [port] [folder]
// (port 8917 and this folder by default). It listens on 127.0.0.1 only:
// - a request with "?id=<package>" is answered 200 with the Base64 of the file <package>.txt kept
//   in the folder, the "key-value]]key-value..." config that the app decodes; 404 when there is
//   no such file;
// - "/<name>.jpg" or "/<name>.png" is answered with that picture from the folder and an image
//   content type; 404 when there is none.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public class AdConfigServer {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8917;
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/adserver");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
		System.out.println("ad-config stand-in on http://127.0.0.1:" + port + "/ serving " + folder);
	}

	static void answer(HttpExchange exchange, Path folder) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String name = exchange.getRequestURI().getPath().substring(1);
		byte[] body = null;
		String type = "text/plain";
		if (query != null && query.startsWith("id=")) {
			Path config = folder.resolve(query.substring(3) + ".txt");
			if (query.substring(3).matches("[\\w.]+") && Files.isRegularFile(config)) {
				body = Base64.getEncoder().encode(Files.readAllBytes(config));
			}
		} else if (name.matches("[\\w.]+\\.(jpg|png)") && Files.isRegularFile(folder.resolve(name))) {
			body = Files.readAllBytes(folder.resolve(name));
			type = name.endsWith(".png") ? "image/png" : "image/jpeg";
		}
		System.out.println(exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
		if (body == null) {
			body = "not found".getBytes();
			exchange.sendResponseHeaders(404, body.length);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
		}
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
