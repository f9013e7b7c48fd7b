// Stand-in for xUtils3's RequestParams (org.xutils.http): a URL and its body parameters, sent by x.http()
// as a JSON object (setAsJsonContent(true)) or as a form, with the given timeouts.
package org.xutils.http;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean asJsonContent;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        params.put(name, value);
    }

    public String getParams(String name) {
        return params.get(name);
    }

    public String getUri() {
        return uri;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    // Only GET answers are cached; every request here is a POST, so the age has no effect.
    public void setCacheMaxAge(long maxAge) {
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String body() {
        if (asJsonContent) return new JSONObject(params).toString();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    @Override
    public String toString() {
        return uri + " " + body();
    }
}
