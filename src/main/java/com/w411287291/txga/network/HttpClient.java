/*
 * Performs the app's HTTP calls with HttpURLConnection, using the connect and read timeouts given
 * at construction for every request. doGet sends a plain GET and doPost builds a UTF-8 form body;
 * both end in request, which returns a body only for a 2xx status, and then in read, which drains
 * the stream into a UTF-8 string.
 */
package com.w411287291.txga.network;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP for every request of the app. A request that fails or is answered with an error
 * status gives null.
 */
public class HttpClient {

    /**
     * In milliseconds, as HttpURLConnection takes them; ApiTask passes 10000 for both, ten seconds
     * each.
     */
    private final int connectTimeout;
    private final int readTimeout;

    public HttpClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public String doGet(String url) {
        return request(url, null);
    }

    /**
     * Posts the parameters form-encoded; a null value is sent empty.
     */
    public String doPost(String url, List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        try {
            // A null params list would throw here; ApiTask only calls doPost with a non-null one.
            // Pairs are joined with & and both name and value are URL-encoded, e.g. siteID 3 and
            // content "a b" give siteID=3&content=a+b.
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            return null;
        }
        return request(url, body.toString());
    }

    private String request(String url, String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Integer division keeps only the status class, e.g. 204 gives 2 and passes, while 304
            // or 404 give null without the body being read.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // The connection is dropped on every path, success or failure.
                connection.disconnect();
            }
        }
    }

    static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps a multi-byte character that spans
            // two reads intact; an empty body gives an empty string, not null.
            return out.toString("UTF-8");
        }
    }
}
