/* Stand-in for the ad SDK's error (AdError, obfuscated). */
package c.a.d.b;

public class n {
    private final String message;

    public n(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
