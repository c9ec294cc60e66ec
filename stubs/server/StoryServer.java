// Stand-in for the project's server (http://stories.example), serving FOLDER/<project>/<section>/*.pdf.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.stream.Stream;

public class StoryServer {
    static final String FILES = "/administrator/book_img/originals/";

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File folder) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            try {
                if (path.startsWith(FILES)) {
                    try (Stream<Path> all = Files.walk(folder.toPath())) {
                        body = Files.readAllBytes(all.filter(p -> p.endsWith(path.substring(FILES.length()))).findFirst().get());
                    }
                } else if (path.equals("/api/project/getproject")) {
                    File project = new File(folder, exchange.getRequestURI().getQuery().replace("project_id=", ""));
                    body = list(project, "http://" + exchange.getRequestHeaders().getFirst("Host") + FILES);
                }
            } catch (Exception e) {
                // answered 404 below
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            exchange.getResponseBody().write(body == null ? new byte[0] : body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static byte[] list(File project, String files) throws Exception {
        StringJoiner sections = new StringJoiner(",", "[", "]");
        for (String section : sorted(project)) {
            StringJoiner books = new StringJoiner(",");
            for (String name : sorted(new File(project, section))) {
                if (name.endsWith(".pdf")) {
                    books.add("{\"description\":\"" + name.replace(".pdf", "") + "\",\"pdf\":\"" + files + name + "\"}");
                }
            }
            sections.add("{\"title\":\"" + section + "\",\"books\":[" + books + "]}");
        }
        return sections.toString().getBytes("UTF-8");
    }

    static String[] sorted(File folder) {
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }
}
