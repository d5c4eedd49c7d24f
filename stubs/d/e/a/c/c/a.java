// Stand-in for Play services' security ProviderInstaller (obfuscated d.e.a.c.c.a), which can't be
// had here: the JVM's own security provider stays in place.
package d.e.a.c.c;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Installs nothing and never throws, unlike Play services' ProviderInstaller, which updates the
 * security provider.
 */
public class a {
    /** installIfNeeded */
    public static void a(Context context) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
