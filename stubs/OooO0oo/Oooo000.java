// Stand-in: the shrunk name under which the records call kotlin.Result; hands on to kotlin-stdlib.
package OooO0oo;

public final class Oooo000 {
    public static final OooO00o OooO0o0 = new OooO00o();

    private Oooo000() {
    }

    // Result's constructor keeps the value (or the failure) as it is.
    public static Object OooO0O0(Object value) {
        return value;
    }

    // Result's companion.
    public static final class OooO00o {
    }
}
