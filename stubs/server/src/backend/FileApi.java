/*
 * Part of the backend stand-in: the documents and pictures that pages offer for download, and the
 * solid-colour placeholder pictures that the data names, served as they are from data/files (on the
 * class path) under /files/<name>. Each fetch is written to the log.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public final class FileApi {

    public static final String PATH = "/files/";

    FileApi(BackendServer server) {
        server.route(PATH, request -> {
            String name = request.path.substring(PATH.length());
            InputStream in = name.contains("/") ? null : BackendServer.class.getResourceAsStream(PATH + name);
            if (in == null) {
                throw new BackendServer.NotFound("文件不存在");
            }
            server.log("file " + name);
            String type = URLConnection.guessContentTypeFromName(name);
            try (InputStream body = in) {
                return new BackendServer.Raw(type == null ? "application/octet-stream" : type,
                        BackendServer.Request.readAll(body));
            } catch (IOException e) {
                throw new BackendServer.Failure("文件读取失败");
            }
        });
    }
}
