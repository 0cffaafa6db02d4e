/*
 * Checked exception that carries a numeric code and the request URL along with the message and an
 * optional cause; toString prints all three values.
 */
package com.tormelin.net.utils;

public class ConnectException extends Exception {
    /**
     * Public and not final, so catch sites can read or change the code directly.
     */
    public int code;

    private String url;

    public ConnectException(int code, String message, String url) {
        // The three-argument form passes a null cause.
        this(code, message, url, null);
    }

    @Override // java.lang.Throwable
    public String toString() {

        return "ConnectException{" +
                "code=" + code +
                ", message='" + getMessage()+ '\'' +
                ", url='" + url+ '\'' +
                '}';
    }



    public ConnectException(int code, String message, String url, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.url = url;
    }
}
