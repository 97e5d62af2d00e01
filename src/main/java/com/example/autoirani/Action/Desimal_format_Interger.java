package com.example.autoirani.Action;

import java.text.DecimalFormat;

public class Desimal_format_Interger {
    public static String GetFormatInteger(String str_interger) {
        String result = "###,###";
        DecimalFormat decimalFormat = new DecimalFormat(result);
        return decimalFormat.format(Long.valueOf(str_interger));
    }
}
