/*
 * Stand-in for the book API server (HttpConfig.HOST), which can't be reached from here. It answers
 * GET /v2/book/{id} and GET /v2/book/isbn/{isbn} from a JSON data file of made-up books, 404 with
 * a JSON error for an unknown one, and serves covers/{name} with one placeholder image. "${host}"
 * in the data file becomes the host the request was sent to, so cover URLs point back here.
 *
 * Usage: java bookapi.BookApiServer [port] [data file]   (defaults: 8090, stubs/bookapi/books.json)
 */
package bookapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BookApiServer {

    private final HttpServer mServer;
    private final JSONArray mBooks;
    private final byte[] mCover;

    private BookApiServer(int port, File data) throws IOException {
        mBooks = JSON.parseArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        mCover = Files.readAllBytes(new File(data.getParentFile(), "cover.png").toPath());
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static BookApiServer start(int port, File data) throws IOException {
        return new BookApiServer(port, data);
    }

    /** The base URL to give the app as xdkd.api.host, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/covers/")) {
            send(exchange, 200, "image/png", mCover);
            return;
        }
        JSONObject book = null;
        if (path.startsWith("/v2/book/isbn/")) {
            book = find("isbn13", path.substring("/v2/book/isbn/".length()));
        } else if (path.startsWith("/v2/book/")) {
            book = find("id", path.substring("/v2/book/".length()));
        }
        if (book == null || !"GET".equals(exchange.getRequestMethod())) {
            String error = "{\"msg\":\"book_not_found\",\"code\":6000,\"request\":\"GET " + path + "\"}";
            send(exchange, 404, "application/json", error.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String body = book.toJSONString().replace("${host}", host);
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject find(String key, String value) {
        for (int i = 0; i < mBooks.size(); i++) {
            JSONObject book = mBooks.getJSONObject(i);
            if (value.equals(book.getString(key))) {
                return book;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/bookapi/books.json");
        BookApiServer server = start(port, data);
        System.out.println("Book API stand-in at " + server.url());
    }
}
