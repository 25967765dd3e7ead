/*
 * Stand-in for the WMATRIX tagging service (the aosd_*.pl scripts of the remote WMATRIX server that
 * Trk_jmatrix/Trk_contactTINA talk to). Reached as an HTTP proxy (absolute request-URIs) or with plain paths.
 *   POST .../aosd_rdl_upload.pl                 multipart body, the file is the part named "text" -> "\n" + job id
 *   GET  .../aosd_download_xml.pl?config=&id=   -> "\n" + tagged body + "\n"
 *   GET  .../aosd_download_fql.pl?config=&id=   -> "\n" + frequency list + "\n"
 *   GET  .../aosd_delete.pl?config=&id=         -> forgets the job
 * Usage: WmatrixServer PORT
 */
package wmatrix;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WmatrixServer {
	private final HttpServer server;
	private final Tagger tagger = new Tagger();
	private final Map<String, String[]> jobs = new ConcurrentHashMap<>(); // id -> {tagged body, frequency list}
	private final AtomicInteger lastJob = new AtomicInteger();

	public WmatrixServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String script = path.substring(path.lastIndexOf('/') + 1);
		String query = ex.getRequestURI().getQuery();
		String id = query == null ? "" : query.replaceAll(".*(^|&)id=([^&]*).*", "$2");
		String[] job = jobs.get(id);
		String reply;
		if (script.equals("aosd_rdl_upload.pl")) {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			id = "job" + lastJob.incrementAndGet();
			jobs.put(id, tagger.tag(textPart(body)));
			reply = "\n" + id;
		} else if (script.equals("aosd_delete.pl")) {
			jobs.remove(id);
			reply = "\nDeleted " + id + "\n";
		} else if (job == null) {
			reply = "!!! Status: no job " + id;
		} else if (script.equals("aosd_download_xml.pl")) {
			reply = "\n" + job[0] + "\n";
		} else if (script.equals("aosd_download_fql.pl")) {
			reply = "\n" + job[1] + "\n";
		} else {
			reply = "!!! Status: unknown request " + path;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The content of the part named "text" of a multipart body sent without a boundary parameter. */
	static String textPart(String body) {
		String boundary = body.substring(0, body.indexOf("\r\n"));
		int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"text\"")) + 4;
		return body.substring(start, body.indexOf("\r\n" + boundary, start));
	}

	public static void main(String[] args) throws IOException {
		WmatrixServer server = new WmatrixServer(Integer.parseInt(args[0]));
		System.out.println("WMATRIX stand-in listening on 127.0.0.1:" + server.getPort());
	}
}
