// Stand-in for the Amplitude analytics SDK's Amplitude class (obfuscated d.a.a.a), which can't be had here.
package d.a.a;

public class a {
    /** getInstance */
    public static c_2 a() {
        return c_2.s();
    }
}
