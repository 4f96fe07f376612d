// Stand-in for the Open Trivia Database API: `java stubs/TriviaStub.java <port>` serves
// GET /api.php?amount=N on 127.0.0.1, N made-up sum questions, every fifth a true/false one.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;

public class TriviaStub {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Random random = new Random();
		server.createContext("/api.php", exchange -> {
			// Unlike the Open Trivia Database, this reads the whole query as the amount, so added
			// parameters such as type fail, and response_code is always 0.
			int amount = Integer.parseInt(exchange.getRequestURI().getQuery().replace("amount=", ""));
			StringBuilder body = new StringBuilder("{\"response_code\":0,\"results\":[");
			for (int i = 0; i < amount; i++) {
				int a = random.nextInt(1000), b = random.nextInt(1000), sum = a + b;
				body.append(i > 0 ? "," : "").append("{\"category\":\"Mathematics\",\"type\":").append(i % 5 == 4
					? "\"boolean\",\"difficulty\":\"easy\",\"question\":\"Is " + a + " less than " + b + "?\",\"correct_answer\":\"" + (a < b ? "True\",\"incorrect_answers\":[\"False\"]}" : "False\",\"incorrect_answers\":[\"True\"]}")
					: "\"multiple\",\"difficulty\":\"easy\",\"question\":\"What is " + a + " + " + b + "?\",\"correct_answer\":\"" + sum + "\",\"incorrect_answers\":[\"" + (sum + 1) + "\",\"" + (sum - 1) + "\",\"" + (sum + 10) + "\"]}");
			}
			byte[] bytes = body.append("]}").toString().getBytes();
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}
}
