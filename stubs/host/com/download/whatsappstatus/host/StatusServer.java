// Stand-in for the status API server, which can't be had here: it serves a folder DIR's real files
// on loopback. GET /images lists DIR/images, GET /videos lists DIR/videos/*.mp4, each with the .jpg
// of the same name as its thumbnail, and every other path is a file under DIR; else 404.
package com.download.whatsappstatus.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusServer {

    /** Serves dir on that loopback port (0: a free one). */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(dir, path);
            String[] names = file.list();
            byte[] body = null;
            if (path.matches("/(images|videos)") && names != null) {
                Arrays.sort(names);
                List<Map<String, String>> list = new ArrayList<>();
                for (String name : names) {
                    Map<String, String> item = new HashMap<>();
                    item.put("url", url(server) + path.substring(1) + "/" + name);
                    if (path.equals("/videos")) {
                        if (!name.endsWith(".mp4")) {
                            continue;
                        }
                        item.put("thumbnail", url(server) + "videos/" + name.replaceAll("mp4$", "jpg"));
                    }
                    list.add(item);
                }
                String key = path.equals("/images") ? "statusImages" : "statusVideos";
                body = new Gson().toJson(Collections.singletonMap(key, list)).getBytes("UTF-8");
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }
}
