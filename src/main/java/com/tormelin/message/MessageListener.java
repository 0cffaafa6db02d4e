/*
 * Callbacks for an incoming push message and a newly issued token.
 */
package com.tormelin.message;

public interface MessageListener {
    void onMessageReceived(Message message);

    void onNewToken(String token);
}
