/*
 * Spells whole numbers as English words using Indian grouping (Thousand, Lakh, Crore).
 * toWordsWithPaisa splits a decimal string into a whole part and a two-digit paisa part and spells
 * each one with toWords.
 */
package com.lorneza.cash.calculator.util;

public class NumberWordsFormatter {

    public static final String[] onesWords = {
            "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
            "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
            "Sixteen", "Seventeen", "Eighteen", "Nineteen"};

    public static final String[] tensWords = {
            "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"
    };

    public static String toWords(long number) {
        if (number < 0) return "Minus " + toWords(-number);
        // Zero maps to the empty first entry, so toWords(0) returns "".
        if (number < 20) return onesWords[(int) number];
        if (number < 100) return tensWords[(int) (number / 10)] + ((number % 10 == 0) ? "" : " ") + onesWords[(int) (number % 10)];
        if (number < 1000) return onesWords[(int) (number / 100)] + " Hundred" + ((number % 100 == 0) ? "" : " ") + toWords(number % 100);
        if (number < 100000) return toWords((number / 1000)) + " Thousand" + ((number % 1000 == 0) ? "" : " ") + toWords(number % 1000);
        // Example: 123456 gives toWords(1) + " Lakh " + toWords(23456), which is "One Lakh Twenty
        // Three Thousand Four Hundred Fifty Six".
        if (number < 10000000) return toWords((number / 100000)) + " Lakh" + ((number % 100000 == 0) ? "" : " ") + toWords(number % 100000);
        // The crore count itself recurses, so values of 100 crore and above spell that count with
        // Lakh or Thousand.
        return toWords((number / 10000000)) + " Crore" + ((number % 10000000 == 0) ? "" : " ") + toWords(number % 10000000);
    }

    /**
     * The part after the dot is hundredths, so "5.5" gives "Five & Fifty paisa".
     */
    public static String toWordsWithPaisa(String number) {
        number = "" + number;
        long value, paisa;
        if(number.contains(".")){
            // The dot becomes a comma before splitting, so the first comma divides the whole part
            // from the fraction.
            number = number.replace('.', ',');
            String[] ss = number.split(",");
            value = Long.parseLong(ss[0]);
            // Padding with "0" and keeping two digits turns "5" into 50 and "567" into 56, which
            // truncates rather than rounds.
            paisa = Long.parseLong((ss[1] + "0").substring(0, 2));
            if(paisa == 0){
                return toWords(value);
            }
            return toWords(value) + " & " + toWords(paisa) + " paisa";
        }
        // Without a dot the whole string must be digits, optionally signed, or Long.parseLong
        // throws NumberFormatException.
        value = Long.parseLong(number);
        return toWords(value);
    }
}
