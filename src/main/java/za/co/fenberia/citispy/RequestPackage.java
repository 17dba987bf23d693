package za.co.fenberia.citispy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The method, URL and parameters of one request to the server, for HttpManager.
 */
public class RequestPackage {
    private String method = "GET";
    private String uri;
    private Map<String, String> params = new LinkedHashMap<>();

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * The parameters form-encoded (key=value joined by &), in the order they were set. A
     * parameter set to null is left out.
     */
    public String getEncodedParams() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
