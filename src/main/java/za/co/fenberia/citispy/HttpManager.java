package za.co.fenberia.citispy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a RequestPackage to the server and reads its answer.
 */
public class HttpManager {

    /**
     * GET puts the parameters in the query string, POST sends them form-encoded in the body.
     *
     * @return the response body, or null when the request fails
     */
    public static String getData(RequestPackage p) {
        String uri = p.getUri();
        try {
            String params = p.getEncodedParams();
            if (p.getMethod().equals("GET") && params.length() > 0) {
                uri += "?" + params;
            }
            HttpURLConnection con = (HttpURLConnection) new URL(uri).openConnection();
            con.setRequestMethod(p.getMethod());

            if (p.getMethod().equals("POST")) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
                writer.write(params);
                writer.flush();
                writer.close();
            }

            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
