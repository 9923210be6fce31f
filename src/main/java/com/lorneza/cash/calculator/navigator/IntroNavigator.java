/*
 * Callback contract for moving to the next or previous step, or finishing.
 */
package com.lorneza.cash.calculator.navigator;

public interface IntroNavigator {
    void onNext();
    void onPrevious();
    void onFinish();
}
