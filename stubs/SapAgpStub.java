// Stand-in for SAP's enquiry web service that SAPWebServiceSB.enquirySAPAGP asks (setting SAP_AGP_URL,
// seeded http://127.0.0.1:8089/sap/agp): GET /sap/agp?drmsNumber=N answers the authorised GP of the
// DRMS number as plain text (here N modulo 100 as a percentage). Run: java stubs/SapAgpStub.java [port]
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SapAgpStub {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sap/agp", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			long drms = Long.parseLong(query.replaceAll(".*drmsNumber=(\\d+).*", "$1"));
			byte[] body = String.valueOf((drms % 100) / 1.0).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
