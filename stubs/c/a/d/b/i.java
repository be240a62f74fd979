/* Stand-in for the ad SDK's mediation request info (obfuscated); carries nothing here. */
package c.a.d.b;

public class i {
}
