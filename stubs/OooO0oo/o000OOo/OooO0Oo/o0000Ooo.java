// Stand-in: the shrunk name under which the records call kotlin.jvm.internal.Intrinsics; hands on
// to kotlin-stdlib.
package OooO0oo.o000OOo.OooO0Oo;

import kotlin.jvm.internal.Intrinsics;

public final class o0000Ooo {
    private o0000Ooo() {
    }

    // Throws when a parameter that may not be null is null.
    public static void OooO0o0(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
