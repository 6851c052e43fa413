// Stand-in for the app's back-end server, which can't be had here (JDK only), listening on
// localhost: a form post to /login or /forms and a multipart post to /stores or /upload are
// answered with zipped XML built from what the request holds; any other path gives 404.
// Start: java stubs/server/BackEndServer.java PORT
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class BackEndServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", BackEndServer::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		// ISO-8859-1 keeps each byte as one char: the zip in a multipart body and the text pass whole
		String body = new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.ISO_8859_1);
		StringBuilder xml = new StringBuilder("<" + path + ">");
		if (path.equals("login") || path.equals("forms")) {
			for (String field : body.split("&")) {
				String[] pair = field.split("=", 2);
				xml.append(element(pair[0], pair[1]));
			}
		} else if (path.equals("stores") || path.equals("upload")) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String boundary = "--" + type.replaceAll(".*boundary=([^;]*).*", "$1");
			for (String part : body.split(boundary)) {
				int start = part.indexOf("\r\n\r\n");
				if (start < 0) {
					continue;
				}
				String name = part.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1");
				String value = part.substring(start + 4, part.length() - 2);
				if (name.equals("requestxml")) {
					appendZip(xml, value.getBytes(StandardCharsets.ISO_8859_1));
				} else if (!name.equals("password")) {
					xml.append(element(name, value));
				}
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		xml.append("</" + path + ">");

		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
			zip.putNextEntry(new ZipEntry("response.xml"));
			zip.write(xml.toString().getBytes(StandardCharsets.ISO_8859_1));
		}
		exchange.getResponseHeaders().set("Content-Type", "application/zip");
		exchange.sendResponseHeaders(200, zipped.size());
		exchange.getResponseBody().write(zipped.toByteArray());
		exchange.close();
	}

	/** request.xml as it came, and a photo element for each other entry */
	static void appendZip(StringBuilder xml, byte[] zipBytes) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				byte[] content = zip.readAllBytes();
				if (entry.getName().equals("request.xml")) {
					xml.append(element("request", new String(content, StandardCharsets.ISO_8859_1)));
				} else {
					xml.append("<photo name=\"" + entry.getName() + "\" size=\""
							+ content.length + "\"/>");
				}
			}
		}
	}

	static String element(String name, String value) {
		return "<" + name + ">" + value + "</" + name + ">";
	}
}
