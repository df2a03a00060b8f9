package ir.almelix.mpapp.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.backend.AppStart;
import ir.almelix.mpapp.backend.Backend;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.RootConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

/**
 * Screen tests against the app server stand-in: it starts fresh for each test and its user is
 * signed in with the root config it serves, as the larger app's login leaves them.
 */
public abstract class ServerScreens {

    protected Backend backend;
    protected RootConfig rootConfig;
    protected AppText texts;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // Snackbars wait in one process-wide queue, where the last one of an earlier test would
        // hold back this test's snackbars.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        backend = Backend.start();
        rootConfig = AppStart.signIn(backend);
        texts = rootConfig.getAppText();
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void signOut() {
        context().getSharedPreferences("offline_data", Context.MODE_PRIVATE).edit().putString("user_id", "").commit();
    }

    /** Opens the gateway screen; extras are name/value pairs as the post and order screens add them. */
    static ActivityController<GatewayActivity> gateway(String purchaseType, String typeId, String... extras) {
        Intent intent = new Intent(context(), GatewayActivity.class)
                .putExtra("purchase_type", purchaseType).putExtra("type_id", typeId);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(GatewayActivity.class, intent).setup();
    }

    /** Opens the gateway screen and waits for its rows. */
    static GatewayActivity gatewayWithRows(String purchaseType, String typeId) {
        GatewayActivity activity = gateway(purchaseType, typeId).get();
        AppStart.await(() -> activity.bind.gatewayRoot.getChildCount() > 0);
        return activity;
    }

    /** Clicks the gateway row whose code is given. */
    static void selectGateway(GatewayActivity activity, String code) {
        ViewGroup rows = activity.bind.gatewayRoot;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView rowCode = rows.getChildAt(i).findViewById(R.id.gateway_code);
            if (rowCode.getText().toString().equals(code)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No gateway row " + code);
    }

    /** The text of the snackbar shown in the activity's window, or null. */
    static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The second a user takes between two steps, in which the screen's animations end. */
    static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        AppStart.await(() -> true);
    }

    /**
     * Waits for the browser intent of a pending purchase and visits its page, as the user's
     * browser would; returns the purchase id.
     */
    static String payInBrowser(GatewayActivity activity) throws IOException {
        Intent[] browser = new Intent[1];
        AppStart.await(() -> (browser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        try (InputStream page = new URL(browser[0].getDataString()).openStream()) {
            page.readAllBytes();
        }
        return browser[0].getDataString().substring(browser[0].getDataString().lastIndexOf('/') + 1);
    }
}
