/*
 * Builds the library's own views in code from attribute sets under native graphics and checks what
 * they draw by reading pixels. RoundImageView clears the corners its type names, and a
 * QrcodeView's drawing decodes back to its text, even when its config comes after a first draw.
 * CustomLayout draws nothing without a background. IconToast pairs a message with its icon, and
 * TimerTextView ticks a formatted time and can be started again. Alpha 0 means a clear pixel and
 * 255 an opaque one.
 */
package com.mirenor.mclibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.basemode.activity.share.ShareTest;
import com.example.basemode.activity.share.zxing.QrcodeConfig;
import com.example.basemode.activity.share.zxing.QrcodeView;
import com.example.basemode.views.CustomLayout;
import com.grouphd.qmhbq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Own views made from XML attributes draw what their code says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * A new activity is built for each test instance and serves as the context for every view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures with EXACTLY specs, lays the view out at the origin and draws it into an ARGB_8888
     * bitmap of that size, so pixel alpha can be read.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Builds a RoundImageView from type, round_type and a 30 px radian, with a solid red drawable,
     * and draws it at 100 × 100.
     */
    private Bitmap roundImage(String type, String roundType) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, type).addAttribute(R.attr.radian, "30px").addAttribute(R.attr.round_type, roundType).build();
        RoundImageView view = new RoundImageView(activity, attrs);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        return draw(view, 100, 100);
    }

    @Test
    public void roundImageCutsTheCornersItsTypeNames() {
        // Type 0 keeps the corner pixel (1,1) opaque.
        assertEquals(255, Color.alpha(roundImage("0", "0").getPixel(1, 1)));
        // Type 1 clears (5,5), inside the 30 px corner, but keeps the centre.
        assertEquals(0, Color.alpha(roundImage("1", "0").getPixel(5, 5)));
        assertEquals(255, Color.alpha(roundImage("1", "0").getPixel(50, 50)));
        // Type 2 with round_type 1 clears the top-left corner and keeps the bottom-left (1,98).
        Bitmap topCorners = roundImage("2", "1");
        assertEquals(0, Color.alpha(topCorners.getPixel(1, 1)));
        assertEquals(255, Color.alpha(topCorners.getPixel(1, 98)));
    }

    @Test
    public void iconToastPairsEachMessageWithItsIcon() {
        // Index 3 picks both the message and icons[3], and icons[2] is a different icon.
        IconToast toast = new IconToast(activity, 3);
        assertEquals("操作太频繁了\n歇一会儿吧", toast.textView.getText().toString());
        assertEquals(R.drawable.icon_toast_fast, toast.icons[3]);
        assertEquals(R.drawable.icon_toast_network, toast.icons[2]);
    }

    @Test
    public void qrcodeViewDrawsItsCode() throws Exception {
        // A 300 × 300 code inside a 400 × 400 white frame must decode back to its text.
        QrcodeView view = new QrcodeView(activity, Robolectric.buildAttributeSet().build());
        QrcodeConfig config = new QrcodeConfig();
        config.code.text = "http://127.0.0.1/invite";
        config.code.width = 300;
        config.code.height = 300;
        view.setQrCodeConfig(config);
        LinearLayout frame = new LinearLayout(activity);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(view, new LinearLayout.LayoutParams(400, 400));
        assertEquals("http://127.0.0.1/invite", ShareTest.decode(draw(frame, 400, 400)));

        // a config set after the view was drawn asks for a redraw, and a bigger size gets a bigger code
        QrcodeView late = new QrcodeView(activity, Robolectric.buildAttributeSet().build());
        LinearLayout lateFrame = new LinearLayout(activity);
        lateFrame.setBackgroundColor(Color.WHITE);
        lateFrame.addView(late, new LinearLayout.LayoutParams(200, 200));
        draw(lateFrame, 200, 200);
        late.setQrCodeConfig(config);
        assertTrue(late.isDirty());
        late.setLayoutParams(new LinearLayout.LayoutParams(400, 400));
        assertEquals("http://127.0.0.1/invite", ShareTest.decode(draw(lateFrame, 400, 400)));
    }

    @Test
    public void customLayoutDrawsWithoutABackground() {
        CustomLayout layout = new CustomLayout(activity, Robolectric.buildAttributeSet().build());
        // With no background, the centre pixel stays fully clear.
        assertEquals(0, Color.alpha(draw(layout, 100, 100).getPixel(50, 50)));
    }

    @Test
    public void timerTextCountsDownAndStartsAgain() {
        TimerTextView timer = new TimerTextView(activity, Robolectric.buildAttributeSet().build());
        List<String> ticks = new ArrayList<>();
        boolean[] finished = new boolean[1];
        timer.setListener(new TimerTextView.TimerListener() {
            @Override
            public void onTick(String time) {
                ticks.add(time);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // With complement on, 3605 s is 1 h 0 min 5 s, and one run gives the single tick 01:00:05.
        timer.setComplement(true);
        timer.setTimes(3605);
        timer.run();
        assertEquals(Arrays.asList("01:00:05"), ticks);

        // With 1 s left, a run ticks 01 and finishes. A further run adds nothing, and setting 1
        // again restarts it with another 01.
        timer.setTimes(1);
        timer.run();
        assertTrue(finished[0]);
        timer.run();
        timer.setTimes(1);
        timer.run();
        assertEquals(Arrays.asList("01:00:05", "01", "01"), ticks);
    }
}
