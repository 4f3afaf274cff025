/*
 * Stand-in for the support library's MultiDex, which no registry here serves: on the JVM there are
 * no secondary dex files to load, so install does nothing.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
