// Stand-in for the market's billing client library: its package-lookup flags on API 33 and later.
// Written from this project's callers, not from that library's code.
package ir.tapsell.plus;

import android.content.pm.PackageManager;

/**
 * Flags for looking up the market package, matching the int flag used before API 33.
 */
public final class PackageFlagsCompat {

    private PackageFlagsCompat() {
    }

    /** Only call on API 33 and later. */
    public static PackageManager.PackageInfoFlags forPackageInfo() {
        return PackageManager.PackageInfoFlags.of(PackageManager.MATCH_DISABLED_COMPONENTS);
    }
}
