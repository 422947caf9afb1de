// Stand-in for the app's picture server (picserver.example), which can't be had here: a small HTTP
// server on port 80 that answers the app's URLs from the data folder beside it.
// Alone: java stubs/picserver/PicServer.java [data folder]; the tests and the start run it in-process.
package picserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PicServer {
	public static File root = new File("stubs/picserver/data");

	public static void main(String[] args) throws IOException {
		if (args.length > 0)
			root = new File(args[0]);
		start();
		System.out.println("serving " + root + " on port 80");
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				Map<String, String> query = new HashMap<String, String>();
				String raw = exchange.getRequestURI().getRawQuery();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					int i = pair.indexOf('=');
					query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
				byte[] body = null;
				File file = new File(root, path);
				if (path.equals("/access/getChannelData.php")) {
					file = new File(root, "channel/" + query.get("game_id") + "_" + query.get("channel") + ".json");
				} else if (path.equals("/access/getPictureFont.php")) {
					String fake = query.get("fake");
					file = new File(root, (fake.equals("") ? "res/" : "fake/" + fake + "/") + query.get("serie")
							+ query.get("picture_type") + "/" + query.get("picture_name") + ".txt");
				} else if (path.equals("/access/getRandomNum.php")) {
					body = ("" + (1 + new Random().nextInt(new File(root, "drawable/background").list().length))).getBytes();
				}
				if (body == null && file.isFile())
					body = Files.readAllBytes(file.toPath());
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					String type = URLConnection.guessContentTypeFromName(file.getName());
					if (type == null || type.startsWith("text"))
						type = "text/plain; charset=utf-8";
					exchange.getResponseHeaders().set("Content-Type", type);
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
