// Stand-in: the shrunk name under which the records call kotlin.ResultKt; hands on to kotlin-stdlib.
package OooO0oo;

public final class Oooo0 {
    private Oooo0() {
    }

    public static Object OooO00o(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
