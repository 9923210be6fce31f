/*
 * Callback contract with two no-argument events, one for accepting and one for declining.
 */
package com.lorneza.cash.calculator.listener;

public interface PolicyListener {
    void onAccept();
    void onDecline();
}
