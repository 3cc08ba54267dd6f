/*
 * Stand-in for a shrunk helper (a.a.g.b_2, no published API matches it), called once as
 * b_2.o(context) in com.veltanex.network.ConnectivityReceiver: returns the active network's
 * NetworkInfo, or null when there is none.
 */
package a.a.g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class b_2 {

    private b_2() {
    }

    public static NetworkInfo o(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
