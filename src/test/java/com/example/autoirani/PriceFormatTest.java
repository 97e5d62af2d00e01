/*
 * Checks that prices get comma thousands grouping, such as 1250000 to 1,250,000, and that
 * FarsiNumber swaps ASCII digits for Persian ones while leaving commas, hyphens, Latin letters and
 * Persian text unchanged.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;

import com.example.autoirani.Action.Desimal_format_Interger;
import com.example.autoirani.Action.FarsiNumber;

import org.junit.Test;

public class PriceFormatTest {

    @Test
    public void aPriceIsGroupedByThousandsAndShownInPersianDigits() {
        assertEquals("1,250,000", Desimal_format_Interger.GetFormatInteger("1250000"));
        assertEquals("3,500,000,000", Desimal_format_Interger.GetFormatInteger("3500000000"));
        assertEquals("۱,۲۵۰,۰۰۰", FarsiNumber.farsiNumber(Desimal_format_Interger.GetFormatInteger("1250000")));
        assertEquals("تلفن: ۰۲۱-۴۴ info@x", FarsiNumber.farsiNumber("تلفن: 021-44 info@x"));
    }
}
