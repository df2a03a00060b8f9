/*
 * The start steps that the larger app's sign-in and splash screen would have taken, shared by
 * the start classes (WalletStart, GatewayStart) and the tests: the app server stand-in up, its
 * user signed in where OfflineDAO reads it, and the root config fetched with the app's own
 * OnlineDAO.
 */
package ir.almelix.mpapp.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.RootConfig;
import ir.almelix.mpapp.models.SimpleError;
import ir.tapsell.plus.OfflineDAO;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppStart {

    private AppStart() {
    }

    /**
     * Signs the stand-in's first user in and stores the root config that the server gives for
     * that user, as the larger app's login and splash leave them.
     */
    public static RootConfig signIn(Backend backend) {
        Context context = RuntimeEnvironment.getApplication();
        String userId = backend.firstUserId();
        context.getSharedPreferences("offline_data", Context.MODE_PRIVATE).edit().putString("user_id", userId).commit();
        List<Object> result = new ArrayList<>();
        new OnlineDAO(new AppText(), new AppConfig(), context, new OnlineDAO.InitCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String cause) {
            }
        }).getRootConfig(userId, new OnlineDAO.RootConfigCallback() {
            @Override
            public void onSuccess(RootConfig rootConfig) {
                new OfflineDAO(context).saveRootConfig(rootConfig);
                result.add(rootConfig);
            }

            @Override
            public void onError(SimpleError error) {
                result.add(error);
            }
        });
        await(() -> !result.isEmpty());
        if (!(result.get(0) instanceof RootConfig)) {
            throw new IllegalStateException(((SimpleError) result.get(0)).getErrorMessage());
        }
        return (RootConfig) result.get(0);
    }

    /**
     * Runs the main looper, where Retrofit delivers its answers, until done or 15 s have passed.
     * Its clock moves on with the wait, so animations and delayed posts run as they would.
     */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the visible text views under view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
