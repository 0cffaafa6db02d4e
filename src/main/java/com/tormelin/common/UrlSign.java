package com.tormelin.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs a request's query: the query is returned with its MD5 appended as the Sign parameter. */
public class UrlSign {

    public static String sign(String query, Context context) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(query.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return query + "&Sign=" + hex;
    }
}
