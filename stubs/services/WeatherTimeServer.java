/*
 * Stand-in for the two web services that the app asks by their own host names, which cannot be
 * reached here: the weather service (api.openweathermap.org, /data/2.5/weather?q=PLACE) and the
 * time zone service (api.geonames.org, /timezoneJSON?lat=..&lng=..). It listens on this machine as
 * an HTTP proxy: start() points the JVM's http.proxyHost and http.proxyPort at it, so the app's own
 * requests come here, absolute URL and all.
 *
 * Weather is looked up by place name, ignoring case, in a tab-separated data file (name, latitude,
 * longitude, time zone id, temperature in Kelvin, weather word). Its path is the setting
 * weather.data, by default stubs/places.tsv; a place that the file does not hold gets 404. The time
 * is computed: the current local time, as "yyyy-MM-dd HH:mm", in the zone of the place nearest to
 * lat/lng.
 */
package services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherTimeServer implements Runnable {
    private final ServerSocket serverSocket;
    private final List<String[]> places = new ArrayList<>();

    private WeatherTimeServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                places.add(line.split("\t"));
            }
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the stand-in on a free port of this machine and points the JVM's http proxy at it. */
    public static WeatherTimeServer start() throws IOException {
        WeatherTimeServer server = new WeatherTimeServer(System.getProperty("weather.data", "stubs/places.tsv"));
        Thread thread = new Thread(server, "WeatherTimeServer");
        thread.setDaemon(true);
        thread.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.serverSocket.getLocalPort()));
        return server;
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    public void run() {
                        answer(socket);
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // The request line is the method, the URL and the protocol, one space apart: a URL that
            // holds a space is malformed, and gets 400 as from the real services.
            String[] requestLine = in.readLine().split(" ");
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            }
            String[] reply = requestLine.length == 3 ? reply(requestLine[1])
                    : new String[]{"400 Bad Request", "{\"message\":\"malformed request line\"}"};
            byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + reply[0] + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The status line's code and text, and the JSON body, for one request URL. */
    private String[] reply(String url) throws IOException {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        Map<String, String> params = new HashMap<>();
        if (query >= 0) {
            for (String pair : url.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        // The appid key is never checked here, unlike OpenWeatherMap, which answers 401 without a
        // valid one. A q such as "London,uk" only matches a row named exactly so, while the real
        // service reads the part after the comma as a country code.
        if (path.endsWith("api.openweathermap.org/data/2.5/weather") && params.containsKey("q")) {
            for (String[] place : places) {
                if (place[0].equalsIgnoreCase(params.get("q").trim())) {
                    return new String[]{"200 OK", "{\"coord\":{\"lon\":" + place[2] + ",\"lat\":" + place[1]
                            + "},\"weather\":[{\"main\":\"" + place[5] + "\"}],\"main\":{\"temp\":" + place[4]
                            + "},\"name\":\"" + place[0] + "\"}"};
                }
            }
            return new String[]{"404 Not Found", "{\"cod\":\"404\",\"message\":\"city not found\"}"};
        }
        // The username parameter is ignored, though GeoNames requires it. The zone is that of the
        // nearest listed place, not of the point itself.
        if (path.endsWith("api.geonames.org/timezoneJSON") && params.containsKey("lat") && params.containsKey("lng")) {
            double lat = Double.parseDouble(params.get("lat"));
            double lng = Double.parseDouble(params.get("lng"));
            String[] nearest = null;
            double best = Double.MAX_VALUE;
            for (String[] place : places) {
                double distance = distance(lat, lng, Double.parseDouble(place[1]), Double.parseDouble(place[2]));
                if (distance < best) {
                    best = distance;
                    nearest = place;
                }
            }
            String time = ZonedDateTime.now(ZoneId.of(nearest[3])).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            return new String[]{"200 OK", "{\"time\":\"" + time + "\",\"timezoneId\":\"" + nearest[3]
                    + "\",\"lat\":" + lat + ",\"lng\":" + lng + "}"};
        }
        return new String[]{"404 Not Found", "{\"status\":{\"message\":\"no such service\",\"value\":404}}"};
    }

    /** The central angle between two points on the globe, in radians. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * Math.asin(Math.sqrt(a));
    }
}
