package com.example.autoirani.Action;

/**
 * Turns the digits 0-9 of a text into Persian digits (۰-۹) and keeps every other character.
 */
public class FarsiNumber {
    private static final char[] farsiDigits = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    public static String farsiNumber(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? farsiDigits[c - '0'] : c);
        }
        return builder.toString();
    }
}
