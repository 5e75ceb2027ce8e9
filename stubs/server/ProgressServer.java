// Stand-in for the game's progress server (https://upload.example, https://app-progress.example), on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One POST endpoint. An upload ("O:8#F" and the progress packet) is stored under a fresh six-digit
 * code, which is the answer (text). A code request (60 12 59 07 31 06 and six digits 0-9) gets the
 * stored packet back (404 for an unknown code, 400 for anything else). A prompt report, a GET of
 * /prompt?f=Y or N&id=digits, is taken (200). The app reaches it when the system property
 * progress.server is its url().
 */
public final class ProgressServer implements HttpHandler
{
    private static final byte[] UPLOAD = {79, 58, 56, 35, 70};
    private static final byte[] REQUEST = {96, 18, 89, 7, 49, 6};
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public ProgressServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 400;
        byte[] answer = new byte[0];
        String type = "text/plain";
        if ("GET".equals(exchange.getRequestMethod()) && "/prompt".equals(exchange.getRequestURI().getPath()))
        {
            String query = exchange.getRequestURI().getQuery();
            status = query != null && query.matches("f=[YN]&id=[0-9]*") ? 200 : 400;
        }
        else if (startsWith(body, UPLOAD))
        {
            String code;
            synchronized (uploads)
            {
                do
                {
                    code = String.format("%06d", random.nextInt(1000000));
                }
                while (uploads.containsKey(code));
                uploads.put(code, Arrays.copyOfRange(body, UPLOAD.length, body.length));
            }
            status = 200;
            answer = code.getBytes(StandardCharsets.US_ASCII);
        }
        else if (startsWith(body, REQUEST) && body.length == REQUEST.length + 6)
        {
            StringBuilder code = new StringBuilder();
            for (int i = REQUEST.length; i < body.length && body[i] >= 0 && body[i] <= 9; i++)
                code.append(body[i]);
            if (code.length() == 6)
            {
                synchronized (uploads)
                {
                    byte[] stored = uploads.get(code.toString());
                    status = stored == null ? 404 : 200;
                    answer = stored == null ? answer : stored;
                }
                type = "application/octet-stream";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(answer);
        }
    }

    private static boolean startsWith(byte[] body, byte[] prefix)
    {
        return body.length >= prefix.length && Arrays.equals(Arrays.copyOf(body, prefix.length), prefix);
    }

    /**
     * Runs the stand-in on the port given (default 8080) until the process ends.
     */
    public static void main(String[] args) throws IOException
    {
        ProgressServer standIn = new ProgressServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Progress server stand-in: -Dprogress.server=" + standIn.url());
    }
}
