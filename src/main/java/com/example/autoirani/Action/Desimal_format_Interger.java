/*
 * Formats a numeric string with thousands grouping, e.g. "1234567" becomes "1,234,567" under an
 * English default locale.
 */
package com.example.autoirani.Action;

import java.text.DecimalFormat;

public class Desimal_format_Interger {
    public static String GetFormatInteger(String str_interger) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        return decimalFormat.format(Long.valueOf(str_interger));
    }
}
