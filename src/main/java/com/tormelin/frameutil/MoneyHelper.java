package com.tormelin.frameutil;

public class MoneyHelper {

    /** The server's display text when it sent one, else the plain amount. */
    public static String format(int amount, String amountText) {
        return amountText == null || amountText.isEmpty() ? String.valueOf(amount) : amountText;
    }
}
