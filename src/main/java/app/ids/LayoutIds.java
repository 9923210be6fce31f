/*
 * Two public int constants, compile-time values copied into any class that reads them.
 */
package app.ids;

public final class LayoutIds {
	public static final int first=2131361794;
	public static final int second=2131361807;
	}
