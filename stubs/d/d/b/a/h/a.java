// Stand-in for AppUpdater's AppUpdaterError (obfuscated d.d.b.a.h.a), which can't be had here.
package d.d.b.a.h;

public enum a {
    /** No store version is set (system property evdevia.store.version). */
    PLAY_STORE_NOT_PUBLISHED
}
