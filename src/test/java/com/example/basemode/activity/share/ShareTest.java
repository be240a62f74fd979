/*
 * Checks the share screen and the QR drawer. decode turns a bitmap into text by turning every
 * non-white pixel black and passing the result to the ZXing reader. The first test checks that the
 * poster's code carries the invite link, that link mode copies it to the clipboard and that code
 * mode saves. The other two tests encode with QrcodeDrawer directly: corner colours, size changes,
 * and a frame config restored after Java serialization.
 */
package com.example.basemode.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.basemode.Phone;
import com.example.basemode.activity.share.zxing.QrcodeConfig;
import com.example.basemode.activity.share.zxing.QrcodeDrawer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /** Reads the code as a scanner does on its white background, taking every pixel that is not near white as ink. */
    public static String decode(Bitmap bitmap) throws Exception {
        // The pixels are copied into an ARGB array, one row of getWidth() entries after another.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A pixel counts as ink when alpha is above 128 and any channel is below 200. Opaque
            // blue (0, 0, 255) is ink because red is 0, while a fully transparent pixel is white.
            boolean ink = Color.alpha(pixels[i]) > 128
                    && (Color.red(pixels[i]) < 200 || Color.green(pixels[i]) < 200 || Color.blue(pixels[i]) < 200);
            pixels[i] = ink ? Color.BLACK : Color.WHITE;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The reader throws if it finds no code, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void posterCarriesTheInviteCodeAndTheLinkCopiesAndTheCodeSaves() throws Exception {
        Phone phone = new Phone().signIn("share-1");
        // The expected invite link is the server URL plus /invite?code= and the signed-in user's
        // openid.
        String link = Phone.server().url() + "/invite?code=" + phone.user().openid;
        phone.tap("tv_main_mine").idle(2).idle(1.1).tap("tv_share").idle(1);
        assertTrue(phone.screen() instanceof ShareActivity);
        // The code image is found by its "qrCode" tag from the window's decor view.
        ImageView code = phone.screen().getWindow().getDecorView().findViewWithTag("qrCode");
        assertEquals(link, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        // Confirming in the default poster mode stops at the not-installed toast.
        phone.idle(0.6).tap("tv_share_confirm");
        assertEquals("请先安装微信应用", phone.toasts.get(phone.toasts.size() - 1));
        // Link mode shows the same invite link in tv_link.
        phone.idle(1.1).tap("tv_share").idle(1).tap("iv_share_link");
        assertEquals(link, phone.text("tv_link"));
        phone.idle(0.6).tap("tv_share_confirm");
        assertEquals("复制成功", phone.toasts.get(phone.toasts.size() - 1));
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirming in link mode puts the link into the clipboard's first item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Code mode ends with the save-success toast.
        phone.idle(1.1).tap("tv_share").idle(1).tap("iv_share_qrcode").idle(0.6).tap("tv_share_confirm");
        assertEquals("保存成功", phone.toasts.get(phone.toasts.size() - 1));
    }

    /**
     * Scans a size-by-size square starting at (fromX, fromY) for an exact colour match, so blended
     * edge pixels do not count. The square must lie inside the bitmap, or getPixel throws.
     */
    private static boolean hasColor(Bitmap bitmap, int color, int fromX, int fromY, int size) {
        for (int x = fromX; x < fromX + size; x++) {
            for (int y = fromY; y < fromY + size; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void finderPatternsTakeTheFinderColorsInTheirThreeCorners() throws Exception {
        // A 300 by 300 code is divided into 80-pixel squares at each corner. Blue appears in the
        // top-left, top-right and bottom-left squares, where QR finder patterns sit, and not in
        // the bottom-right square, which has none.
        QrcodeConfig config = new QrcodeConfig();
        config.code.text = "http://127.0.0.1/invite";
        config.code.width = 300;
        config.code.height = 300;
        config.frame.cornerWidth = 2;
        config.frame.cornerInnerWidth = 2;
        config.frame.cornerColor = Color.BLUE;
        config.frame.cornerInnerColor = Color.BLUE;
        Bitmap code = new QrcodeDrawer().encode(config);
        assertTrue(hasColor(code, Color.BLUE, 0, 0, 80));
        assertTrue(hasColor(code, Color.BLUE, 220, 0, 80));
        assertTrue(hasColor(code, Color.BLUE, 0, 220, 80));
        assertFalse(hasColor(code, Color.BLUE, 220, 220, 80));
        // The blue corners still decode because decode treats blue as ink.
        assertEquals("http://127.0.0.1/invite", decode(code));
    }

    @Test
    public void aNewEncodeLeavesTheEarlierCodeAndTakesTheNewSizeAndTheFrameCanBeSaved() throws Exception {
        QrcodeConfig config = new QrcodeConfig();
        config.code.text = "http://127.0.0.1/invite";
        QrcodeDrawer drawer = new QrcodeDrawer();
        // The same drawer encodes twice; the first bitmap must stay unrecycled and readable after
        // the second encode.
        Bitmap first = drawer.encode(config);
        config.code.width = 200;
        Bitmap second = drawer.encode(config);
        assertFalse(first.isRecycled());
        assertEquals("http://127.0.0.1/invite", decode(first));
        // A new width or height in the config applies to the next encode: 200 wide, then 260 high.
        assertEquals(200, second.getWidth());
        config.code.height = 260;
        assertEquals(260, drawer.encode(config).getHeight());

        // The frame config is written and read back with Java serialization, and the restored
        // frame still produces a readable code.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        new ObjectOutputStream(saved).writeObject(config.frame);
        config.frame = (QrcodeConfig.FrameConfig) new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray())).readObject();
        assertEquals("http://127.0.0.1/invite", decode(new QrcodeDrawer().encode(config)));
    }
}
