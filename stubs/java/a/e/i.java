/*
 * Stand-in for an unknown library initialiser (shrunk name a.e.i, called once as i.g(context) in
 * PelraZoApp.onCreate; no published API matches it): kept as a no-op.
 */
package a.e;

import android.content.Context;

public final class i {

    private i() {
    }

    public static void g(Context context) {
    }
}
