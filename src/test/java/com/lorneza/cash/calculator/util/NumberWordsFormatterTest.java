/*
 * Tests of turning numbers into English words with Indian grouping into thousand, lakh and crore.
 * Zero gives an empty string and negatives are prefixed with "Minus". The paisa variant reads the
 * decimal part as hundredths, and a string with no whole part throws NumberFormatException.
 */
package com.lorneza.cash.calculator.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberWordsFormatterTest {

    @Test
    public void indianGrouping() {
        assertEquals("", NumberWordsFormatter.toWords(0));
        assertEquals("Nineteen", NumberWordsFormatter.toWords(19));
        assertEquals("Forty", NumberWordsFormatter.toWords(40));
        assertEquals("Two Hundred Five", NumberWordsFormatter.toWords(205));
        assertEquals("Ten Thousand", NumberWordsFormatter.toWords(10000));
        // 12345678 splits as 1 | 23 | 45 | 678, giving crore, lakh, thousand and then hundreds.
        assertEquals("One Crore Twenty Three Lakh Forty Five Thousand Six Hundred Seventy Eight",
                NumberWordsFormatter.toWords(12345678));
        // No unit is larger than crore, so 1000000000 is read as One Hundred Crore.
        assertEquals("One Hundred Crore", NumberWordsFormatter.toWords(1000000000));
        assertEquals("Minus Seven", NumberWordsFormatter.toWords(-7));
    }

    @Test
    public void paisaAreHundredths() {
        // ".5" counts as 50 paisa and ".05" as 5 paisa, while a zero or absent fraction leaves out
        // the paisa part.
        assertEquals("Five & Fifty paisa", NumberWordsFormatter.toWordsWithPaisa("5.5"));
        assertEquals("Twelve & Five paisa", NumberWordsFormatter.toWordsWithPaisa("12.05"));
        assertEquals("Seven", NumberWordsFormatter.toWordsWithPaisa("7.0"));
        assertEquals("Twelve", NumberWordsFormatter.toWordsWithPaisa("12"));
    }

    @Test(expected = NumberFormatException.class)
    public void missingWholePartThrows() {
        NumberWordsFormatter.toWordsWithPaisa(".5");
    }
}
