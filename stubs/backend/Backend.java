// Plain stand-in for the app's API server (a server): answers each request path with the JSON file of that path in a data folder (/user/login -> <data>/user/login.json), {"code":0,"msg":"ok"} where there is none (addresses at 127.0.0.1:18765 in the data follow the server's own port), and prints every request (method, path, query and form fields, headers) to stdout. Run: java backend.Backend <port, 0 = any free port> [data folder, default stubs/backend/data].
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class Backend {

	private static final String DEFAULT_REPLY = "{\"code\":0,\"msg\":\"ok\"}";

	private final HttpServer server;

	private Backend(HttpServer server) {
		this.server = server;
	}

	/** Starts answering from dataDir on the port (0 = any free port) of this machine's loopback address. */
	public static Backend start(int port, final File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body = readAll(exchange.getRequestBody());
				print(exchange, path, body);
				File file = new File(dataDir, path + ".json");
				byte[] reply = file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("127.0.0.1:18765",
						"127.0.0.1:" + exchange.getLocalAddress().getPort()).getBytes("UTF-8") : DEFAULT_REPLY.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		return new Backend(server);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/backend/data");
		Backend backend = start(Integer.parseInt(args[0]), dataDir);
		System.out.println("backend: answering from " + dataDir.getAbsolutePath() + " on port " + backend.getPort());
	}

	private static void print(HttpExchange exchange, String path, byte[] body) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append(exchange.getRequestMethod()).append(' ').append(path).append('\n');
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			appendFields(sb, "query", query);
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0) {
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				appendFields(sb, "form", new String(body, "UTF-8"));
			} else if (type != null && type.startsWith("multipart/form-data")) {
				appendParts(sb, new String(body, "ISO-8859-1"), type.substring(type.indexOf("boundary=") + 9));
			} else {
				sb.append("  body: ").append(new String(body, "UTF-8")).append('\n');
			}
		}
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			sb.append("  header ").append(header.getKey()).append(": ").append(String.join(", ", header.getValue())).append('\n');
		}
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		out.print(sb);
		out.flush();
	}

	private static void appendFields(StringBuilder sb, String kind, String encoded) throws IOException {
		for (String field : encoded.split("&")) {
			int eq = field.indexOf('=');
			String name = eq < 0 ? field : field.substring(0, eq);
			String value = eq < 0 ? "" : field.substring(eq + 1);
			sb.append("  ").append(kind).append(' ').append(URLDecoder.decode(name, "UTF-8")).append(" = ")
					.append(URLDecoder.decode(value, "UTF-8")).append('\n');
		}
	}

	/** One line a part: its name and text value, or for a file its file name and size. */
	private static void appendParts(StringBuilder sb, String body, String boundary) throws IOException {
		for (String part : body.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (split < 0 || name < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, part.length() - 2);
			sb.append("  part ").append(head, name + 6, head.indexOf('"', name + 6)).append(" = ");
			int file = head.indexOf("filename=\"");
			if (file < 0) {
				sb.append(new String(value.getBytes("ISO-8859-1"), "UTF-8"));
			} else {
				sb.append("<file ").append(head, file + 10, head.indexOf('"', file + 10)).append(", ")
						.append(value.length()).append(" bytes>");
			}
			sb.append('\n');
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
