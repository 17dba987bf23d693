// Stand-in for the app's web backend (the PHP scripts on the hosts the app names): a small working
// server on this machine that keeps its data in memory, loaded from a JSON data file. The app's URLs
// stay as written; start() points the JVM's proxy setting at this server, which answers by path alone.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app's requests from one in-memory copy of the data file, which changes only in
 * memory. start() must run before the app's first request: it loads the data, binds a free local
 * port and only then sets the proxy properties. handle() is synchronized, so requests run one at a
 * time. It merges query and body fields, with body fields overriding on the same key. Paths under
 * /images/ are served as files from the data file's folder. Any other path goes to answer(), where
 * an unknown path gives 404 and a JSONException gives 500. New comments and new stolen-vehicle
 * posts both take their ids from the shared lastId counter. Empty lists come back as a single
 * object holding a message.
 */
public class Backend {
    //Every key of a post; the ids that don't apply to a post are null, other empty fields ""
    static final String[] POST_KEYS = {"post_id", "traffic_id", "discussion_id", "vehicle_stolen_id",
            "hijacking_id", "person_id", "pet_id", "robbery_id", "shooting_id", "picture_id", "user_name", "date",
            "time", "location", "additional_information", "discussion", "perpetrators_description",
            "incident_description", "moving_towards", "traffic_incident_descrip", "road_occurrence", "direction",
            "shooting_information", "wearing", "animal_type", "name", "place_last_seen", "description",
            "missing_since", "reward", "contact", "hijacking_perps_description", "hijacking_moving_towards",
            "time_from", "time_to", "make", "model", "registration", "colour", "picture"};

    private final File dir;
    private final HttpServer server;
    //Posts oldest first; comments and sightings by post id; vehicles by their owner's email
    private final JSONArray posts = new JSONArray();
    private final JSONObject comments, spotted, vehicles;
    private int lastId;

    private Backend(File dataFile) throws IOException, JSONException {
        dir = dataFile.getParentFile();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        comments = data.getJSONObject("comments");
        spotted = data.getJSONObject("spotted");
        vehicles = data.getJSONObject("vehicles");
        lastId = data.getInt("last_id");
        JSONArray given = data.getJSONArray("posts");
        for (int i = 0; i < given.length(); i++) {
            posts.put(post(given.getJSONObject(i)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the backend on the data file and points the JVM's HTTP proxy setting at it. */
    public static Backend start(String dataFile) throws IOException, JSONException {
        Backend backend = new Backend(new File(dataFile));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    //A post with every key, the given ones kept
    private static JSONObject post(JSONObject given) throws JSONException {
        JSONObject post = new JSONObject();
        for (String key : POST_KEYS) {
            post.put(key, given.has(key) ? given.get(key) : key.endsWith("_id") ? JSONObject.NULL : "");
        }
        return post;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        File image = new File(dir, path);
        try {
            if (path.startsWith("/images/") && image.isFile()) {
                send(exchange, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                JSONArray answer = answer(path, params);
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private JSONArray answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/display_posts.php":
                JSONArray newestFirst = new JSONArray();
                for (int i = posts.length() - 1; i >= 0; i--) {
                    newestFirst.put(posts.get(i));
                }
                return list(newestFirst, "There are no posts yet");
            case "/display_comments.php":
                return list(comments.optJSONArray(p.get("postId")), "No comments yet");
            case "/display_spotted.php":
                return list(spotted.optJSONArray(p.get("postId")), "No sightings yet");
            case "/display_vehicles.php":
                return list(vehicles.optJSONArray(p.get("email")), "You have no vehicles");
            case "/insert_comment.php":
                JSONObject comment = new JSONObject().put("comment_id", String.valueOf(++lastId))
                        .put("user_id", p.get("personEmail")).put("name", p.get("personName"))
                        .put("date", p.get("date")).put("time", p.get("time")).put("comment", p.get("comment"));
                String postId = p.get("postId");
                if (!comments.has(postId)) {
                    comments.put(postId, new JSONArray());
                }
                comments.getJSONArray(postId).put(comment);
                return message("Comment added");
            case "/delete_vehicle.php":
                JSONArray own = vehicles.optJSONArray(p.get("email"));
                for (int i = 0; own != null && i < own.length(); i++) {
                    if (own.getJSONObject(i).getString("vehicle_id").equals(p.get("vehicleId"))) {
                        own.remove(i);
                        return message("Vehicle deleted");
                    }
                }
                return message("Vehicle not found");
            case "/insert_vehicle_stolen.php":
                JSONObject stolen = new JSONObject().put("post_id", String.valueOf(++lastId))
                        .put("vehicle_stolen_id", String.valueOf(lastId)).put("user_name", p.get("personName"))
                        .put("date", p.get("date")).put("time", p.get("time")).put("make", p.get("make"))
                        .put("model", p.get("model")).put("registration", p.get("registration"))
                        .put("colour", p.get("colour")).put("additional_information", p.get("additionalInformation"));
                if (p.get("image") != null) {
                    stolen.put("picture_id", String.valueOf(lastId)).put("picture", p.get("image"));
                }
                posts.put(post(stolen));
                return message("Your post was added");
            default:
                return null;
        }
    }

    private static JSONArray list(JSONArray list, String whenEmpty) throws JSONException {
        return list == null || list.length() == 0 ? message(whenEmpty) : list;
    }

    private static JSONArray message(String message) throws JSONException {
        return new JSONArray().put(new JSONObject().put("message", message));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
