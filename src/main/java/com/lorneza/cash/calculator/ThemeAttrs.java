/*
 * Holds two constant int arrays of attribute ids, exposed as public static fields.
 */
package com.lorneza.cash.calculator;

public final class ThemeAttrs {
   public static final int[] toolbarAttrs = new int[]{2130969341, 2130969342};
   public static final int[] themeColorAttrs = new int[]{2130969219, 2130969267, 2130969425};
}
