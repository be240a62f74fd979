package com.example.basemode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.basemode.config.UserManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.GameServer;

/**
 * The host's part of a run: it starts the app as a phone does, starts the screens the app asks for,
 * hands results back, taps views and reads what the screen shows.
 */
public class Phone {
    private static GameServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Intent> startedBy = new HashMap<>();
    private final List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
    private int toastsSeen;
    public final List<String> toasts = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();

    /** The stand-in server, started once per JVM before the app is made, with the app's settings pointed at it. */
    public static GameServer server() {
        if (server == null) {
            try {
                server = GameServer.startForApp();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public Phone() {
        // the phone's media player plays any sound the app gives it, as 0.4 s of audio
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The phone's photo gallery: each image saved into it is a file. */
    public static class Gallery extends ContentProvider {
        public final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images.add(new File(getContext().getCacheDir(), "gallery-" + images.size() + ".png"));
            return ContentUris.withAppendedId(uri, images.size() - 1);
        }

        private File image(Uri uri) {
            return images.get((int) ContentUris.parseId(uri));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(image(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{image(uri).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return image(uri).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    /** Starts the launcher screen, the permissions it asks for allowed, and waits the given seconds. */
    public Phone launch(int seconds) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return idle(seconds);
    }

    /** Opens a screen of the app directly. */
    public Phone start(Class<? extends Activity> screen) {
        open(new Intent(app, screen));
        return settle();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            outside.add(intent);
            return;
        }
        if (app.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new AssertionError(type.getName() + " is not in the manifest");
        }
        // As on a phone: the screen in front pauses, the new one starts, then the old one stops.
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : top();
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        startedBy.put(controller.get(), intent);
        controller.setup();
        if (previous != null) {
            previous.stop();
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity screen() {
        return top().get();
    }

    /**
     * Lets the given seconds pass, on the main looper's clock and in real time alike: the app's
     * timers run on both.
     */
    public Phone idle(double seconds) {
        for (int step = 0; step < Math.max(1, seconds * 10); step++) {
            long start = System.currentTimeMillis();
            settle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(100 - (System.currentTimeMillis() - start));
        }
        return settle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs what is due, starting the screens the app asked for and closing the finished ones. */
    public Phone settle() {
        for (int round = 0; round < 40; round++) {
            sleep(15);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadowOf(app).getNextStartedActivityForResult()) != null) {
                forResults.add(forResult);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            if (!closeFinished()) {
                break;
            }
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            toasts.add(toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(toast.getView())));
        }
        return this;
    }

    private boolean closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                controller.pause();
            }
            Intent started = startedBy.remove(activity);
            Integer requestCode = null;
            for (ShadowActivity.IntentForResult forResult : forResults) {
                if (forResult.intent.filterEquals(started)) {
                    requestCode = forResult.requestCode;
                    forResults.remove(forResult);
                    break;
                }
            }
            if (!stack.isEmpty() && wasTop) {
                if (requestCode != null) {
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(screen()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                top().restart().resume();
            }
            if (wasTop) {
                controller.stop();
            }
            controller.destroy();
            return true;
        }
        return false;
    }

    /** Starts the app and signs in with WeChat's code; the main screen is in front afterwards. */
    public Phone signIn(String code) {
        launch(8).wechat(BaseResp.ErrCode.ERR_OK, code).idle(2);
        return this;
    }

    /** The stand-in server's record of the signed-in user. */
    public GameServer.User user() {
        return server().users.get(UserManager.getInstance().getUserInfo().getOpenid());
    }

    /** WeChat answers the sign-in request, as it does, by starting the app's WXEntryActivity. */
    public Phone wechat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "demo_state";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.launchMode = 0;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", args.token);
        MMessageActV2.send(app, args);
        return settle();
    }

    /** Closes every screen of the app, then starts it again from the launcher. */
    public Phone restart() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            controller.pause().stop().destroy();
        }
        return launch(8);
    }

    /** Presses the back key. */
    public Phone back() {
        screen().onBackPressed();
        return settle();
    }

    /** Leaves the app for the home screen. */
    public Phone home() {
        top().pause().stop();
        return settle();
    }

    /** Comes back to the app from the home screen. */
    public Phone returnToApp() {
        top().restart().resume();
        return settle();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return screen().getWindow().getDecorView();
    }

    /** The view with that id name, on the dialog in front or else on the screen. */
    public <T extends View> T view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        T view = root().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + screen().getClass().getSimpleName());
        }
        return view;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Taps the view with that id name. */
    public Phone tap(String idName) {
        view(idName).performClick();
        return settle();
    }

    /** Types the text into the edit box with that id name. */
    public Phone type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return settle();
    }

    /** Taps the first shown view with exactly this text, or its nearest clickable parent. */
    public Phone tapText(String text) {
        View view = find(root(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen().getClass().getSimpleName() + ": " + texts(root()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown on the view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || (view.isAttachedToWindow() && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** What the screen shows now: the screen's name, then its texts and those of the dialog in front. */
    public List<String> shown() {
        List<String> texts = new ArrayList<>();
        texts.add("[" + screen().getClass().getSimpleName() + "]");
        texts.addAll(texts(screen().getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    public boolean shows(String text) {
        return shown().contains(text);
    }

    /** Draws the screen (and the dialog in front) into a PNG file. */
    public File picture(File file) throws IOException {
        View decor = screen().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View front = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((decor.getWidth() - front.getWidth()) / 2f, (decor.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
