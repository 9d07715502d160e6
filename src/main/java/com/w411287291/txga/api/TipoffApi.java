/*
 * Builds the whole multipart body in memory from the fields, the media type and the files, then
 * streams it in 8 KB chunks over HttpURLConnection and reads the server's short answer. The body
 * is put together first so that its exact length is known before the connection opens. Progress
 * messages are sent from the same thread that writes. Any IOException ends the upload with false,
 * and the connection is closed on every path.
 */
package com.w411287291.txga.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.w411287291.txga.util.multiplechoicealbun.util.ImageFileSaver;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a tip-off to the server as one multipart request: its fields and its pictures or video.
 * Each picture, or a video with its thumbnail, goes under its own file's name; the form's names
 * are not read. While it is sent the handler gets what=1 messages with the percent sent as
 * "uploadProgress".
 */
public class TipoffApi {

    /**
     * Fixed when the class loads, so every request in the process shares it; part and the closing
     * line both use it.
     */
    private static final String BOUNDARY = "----tipoff" + System.currentTimeMillis();

    /**
     * True when the server took the tip-off.
     */
    public static boolean uploadTipoff(String mediaType, Handler handler, String serverUrl, List<NameValuePair> params,
                                       ArrayList<String> paths, ArrayList<String> names, String device, String siteId,
                                       String action, String userId) {
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (NameValuePair pair : params) {
                part(body, "name=\"" + pair.getName() + "\"", (pair.getValue() == null ? "" : pair.getValue()).getBytes("UTF-8"));
            }
            part(body, "name=\"mediaType\"", (mediaType == null ? "" : mediaType).getBytes("UTF-8"));
            // Each path is sent, and a video's thumbnail follows it when that file exists: two
            // videos with thumbnails go as file0, file1 (thumbnail), file2, file3 (thumbnail).
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
                File thumbnail = ImageFileSaver.thumbnailOf(path);
                if ("video".equals(mediaType) && thumbnail.isFile()) {
                    files.add(thumbnail);
                }
            }
            for (int i = 0; i < files.size(); i++) {
                part(body, "name=\"file" + i + "\"; filename=\"" + files.get(i).getName() + "\"", read(files.get(i)));
            }
            // The closing boundary carries the trailing "--" that ends the multipart body.
            body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            byte[] bytes = body.toByteArray();

            // Only device is URL-encoded, and a null one goes as empty; siteId and userId go in as
            // given.
            String url = serverUrl + "api/" + action + "?siteId=" + siteId + "&userId=" + userId
                    + "&device=" + URLEncoder.encode(device == null ? "" : device, "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            // The body's size is already known, so the connection sends it with a fixed
            // Content-Length instead of buffering it again.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = connection.getOutputStream()) {
                for (int sent = 0; sent < bytes.length; ) {
                    int chunk = Math.min(8192, bytes.length - sent);
                    out.write(bytes, sent, chunk);
                    sent += chunk;
                    // Percent after each chunk: a 20000-byte body goes as 8192, 8192 and 3616
                    // bytes, giving 40, 81 and 100.
                    progress(handler, sent * 100 / bytes.length);
                }
            }
            // Any 2xx passes, e.g. 201 / 100 = 2; a 302 gives 3 and fails.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                // Only the first read, at most 16 bytes, is looked at; after trimming it must be
                // exactly "true".
                byte[] answer = new byte[16];
                int n = in.read(answer);
                return n > 0 && new String(answer, 0, n, "UTF-8").trim().equals("true");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void part(ByteArrayOutputStream body, String disposition, byte[] content) throws IOException {
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n").getBytes("UTF-8"));
        body.write(content);
        body.write("\r\n".getBytes("UTF-8"));
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                content.write(buffer, 0, n);
            }
        }
        return content.toByteArray();
    }

    private static void progress(Handler handler, int percent) {
        Message message = handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putInt("uploadProgress", percent);
        message.setData(data);
        handler.sendMessage(message);
    }
}
