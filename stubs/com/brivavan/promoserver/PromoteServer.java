// Stand-in for the promotion server, on localhost. A POST whose first byte is 2 (list request) gets status 0, the
// item count (a byte) and one preview record per line of items.txt in the data folder (fields split by '|': seven
// strings, then six ints); any other POST gets status 1. A GET of /promote/<name> gets the data folder's file.
package com.brivavan.promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class PromoteServer {
	private final HttpServer server;

	public PromoteServer(final File dir) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/promote/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring("/promote/".length());
				File file = new File(dir, name);
				byte[] body = null;
				if ("POST".equals(ex.getRequestMethod())) {
					body = list(dir, ex.getRequestBody().read());
				} else if (name.indexOf('/') < 0 && file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				}
				ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					OutputStream out = ex.getResponseBody();
					out.write(body);
					out.close();
				}
				ex.close();
			}
		});
		server.start();
	}

	private static byte[] list(File dir, int request) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (request != 2) {
			out.writeInt(1);
			return bytes.toByteArray();
		}
		List<String> lines = Files.readAllLines(new File(dir, "items.txt").toPath(), StandardCharsets.UTF_8);
		out.writeInt(0);
		out.writeByte(lines.size());
		for (String line : lines) {
			String[] f = line.split("\\|");
			for (int i = 0; i < 13; i++) {
				if (i < 7) {
					out.writeUTF(f[i]);
				} else {
					out.writeInt(Integer.parseInt(f[i]));
				}
			}
		}
		return bytes.toByteArray();
	}

	/** The list's address, for the promo.host setting. */
	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/promote/greet";
	}

	public void stop() {
		server.stop(0);
	}
}
