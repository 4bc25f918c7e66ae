/*
 * Sends the stored form fields in insertion order, then a single part named "file" with the file's
 * bytes streamed in 8 KiB chunks, reporting progress after each chunk. The closing boundary
 * follows, then the reply body is read fully and decoded as UTF-8; the connection is disconnected
 * in every case. Fields added with addParam stay for later uploads on the same instance.
 */
package com.hzy.tvmao.model.legacy.api;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts one file with form parameters as multipart/form-data (the photo of a remote to match) and
 * returns the server's answer as text. Runs on the calling thread.
 */
public class FileUploader {

    /**
     * Told after each chunk of the file is written: bytes sent so far, the file's size, its path.
     */
    public interface ProgressListener {
        void onProgress(int uploaded, int total, String path);
    }

    /**
     * Buffer size for both the file and the reply; it also sets how often progress fires, e.g. a
     * 20000-byte file read in full chunks reports 8192, 16384, then 20000.
     */
    private static final int CHUNK = 8 * 1024;

    /**
     * A LinkedHashMap keeps fields in the order they were first added; replacing a value keeps its
     * place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * A form field sent with every later upload; the same name again replaces the value.
     */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public String upload(String url, String path, ProgressListener listener) throws IOException {
        String boundary = "----upload" + System.currentTimeMillis();
        File file = new File(path);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(60000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> e : params.entrySet()) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            int total = (int) file.length();
            int sent = 0;
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[CHUNK];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onProgress(sent, total, path);
                    }
                }
            } finally {
                in.close();
            }
            // The leading CRLF ends the file part's content before the closing boundary with its
            // two trailing dashes.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            out.close();

            int status = conn.getResponseCode();
            // Bodies of statuses 400 and above are read from the error stream and returned as text
            // like a success, so the caller must judge the content itself.
            InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // A status whose body stream is null becomes an IOException naming the status code.
            if (body == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = body.read(buf)) != -1) {
                answer.write(buf, 0, n);
            }
            body.close();
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
