/* Stand-in for the ad SDK's network confirm info (obfuscated); carries nothing here. */
package c.a.d.b;

public class j {
}
