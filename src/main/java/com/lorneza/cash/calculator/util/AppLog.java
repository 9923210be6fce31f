/*
 * Accepts a log message and does nothing with it, so every call has no effect.
 */
package com.lorneza.cash.calculator.util;

public class AppLog{

    public static void log(String s) {
    }
}
