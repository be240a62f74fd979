/* Stand-in for the ad SDK's status info (ATAdStatusInfo, obfuscated). */
package c.a.d.b;

public class b_2 {
    private final boolean ready;

    public b_2(boolean ready) {
        this.ready = ready;
    }

    public boolean a() {
        return ready;
    }

    @Override
    public String toString() {
        return "b_2{ready=" + ready + "}";
    }
}
