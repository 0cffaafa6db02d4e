/*
 * Sends one JSON string to a URL by HTTP POST and returns the status code with the response text.
 * Each call opens its own connection and disconnects it in finally. I/O failures, including
 * timeouts, reach the caller as IOException.
 */
package com.tormelin.shennong;

import com.tormelin.shennong.bean.ResponseData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 向采集服务端 POST json
 */
public class SnNetwork {
    private static final int TIMEOUT = 15_000;
    private static final SnNetwork instance = new SnNetwork();

    public static SnNetwork getInstance() {
        return instance;
    }

    public ResponseData post(String url, String data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Both timeouts are 15,000 ms, for connecting and for each read, so a stalled server
            // fails the call instead of hanging it.
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which may be null; in that
            // case result stays null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String result = null;
            if (in != null) {
                try (InputStream stream = in) {
                    result = new String(SnNetworHelper.INSTANCE.readStream(stream), StandardCharsets.UTF_8);
                }
            }
            return new ResponseData(code, result);
        } finally {
            connection.disconnect();
        }
    }
}
