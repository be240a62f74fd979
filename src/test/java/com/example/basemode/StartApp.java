/*
 * Runs the app as a scripted session. It clears target/screens, launches a Phone with a ten-second
 * start, then reads the "steps" system property and maps each step name onto one Phone call. After
 * the launch, and after each step plus one more idle second, show saves a numbered picture and
 * prints what the screen holds. Toasts are cleared after each report, so every block lists only
 * the toasts raised since the one before.
 */
package com.example.basemode;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the stand-in server and the app as a phone does, lets the
 * splash run out, then does the steps in -Dsteps (";"-separated: wait:SECONDS, tap:ID, text:TEXT, type:ID:TEXT,
 * back, home, return, restart, wechat:CODE|cancel|deny) and after each prints what the screen shows and draws it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() {
        // Phone.server() is called once before the test so the shared server is running and its
        // URL is printed before any step.
        System.out.println("stand-in server at " + Phone.server().url());
    }

    @Test
    public void run() throws Exception {
        // listFiles returns null when the directory does not exist yet, and the loop condition
        // allows for that.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Phone phone = new Phone().launch(10);
        show(phone, 0, "start");
        // When the property is absent, the default "" splits into a single empty step, which the
        // isEmpty check skips.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (step.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later colons in the argument, so "type:name:a:b" gives
            // "type" and "name:a:b".
            String[] parts = step.split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "wait": phone.idle(Double.parseDouble(arg)); break;
                case "tap": phone.tap(arg); break;
                case "text": phone.tapText(arg); break;
                // The argument is split again at its first colon into view id and text; a type
                // step with no second colon throws ArrayIndexOutOfBoundsException and ends the
                // run.
                case "type": phone.type(arg.split(":", 2)[0], arg.split(":", 2)[1]); break;
                case "back": phone.back(); break;
                case "home": phone.home(); break;
                case "return": phone.returnToApp(); break;
                case "restart": phone.restart(); break;
                // Any argument other than "cancel" or "deny" counts as success and is also passed
                // on as the code, so "wechat:abc" sends ERR_OK with code "abc" and "wechat:cancel"
                // sends ERR_USER_CANCEL with code "cancel".
                case "wechat": phone.wechat(arg.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL
                        : arg.equals("deny") ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK, arg); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            // One second of idling after every step lets the step's effects appear before the
            // screen is recorded.
            phone.idle(1);
            show(phone, i + 1, step);
        }
    }

    private static void show(Phone phone, int n, String step) throws Exception {
        // The step number is zero-padded to two digits so the files sort in step order: step 3 is
        // saved as 03.png.
        File png = phone.picture(new File("target/screens/" + String.format("%02d", n) + ".png"));
        System.out.println("== " + n + " " + step + " -> " + png);
        for (String toast : phone.toasts) {
            System.out.println("  toast: " + toast);
        }
        phone.toasts.clear();
        for (String text : phone.shown()) {
            System.out.println("  " + text);
        }
    }
}
