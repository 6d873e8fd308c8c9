// Stand-in: the shrunk name under which the records read kotlin.Unit; hands on to kotlin-stdlib.
package OooO0oo;

public final class o00oO0o {
    public static final kotlin.Unit OooO00o = kotlin.Unit.INSTANCE;

    private o00oO0o() {
    }
}
