/*
 * The app's start (README): the app server stand-in up, its user signed in, WalletActivity
 * launched as the host launches it; prints the screen's texts once the balance has come and
 * writes target/wallet.png. Run: mvn -q test -Dtest=WalletStart
 */
package ir.almelix.mpapp.backend;

import android.view.View;
import android.widget.TextView;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.activities.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WalletStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            AppStart.signIn(backend);
            WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
            TextView balance = activity.findViewById(R.id.wallet_balance);
            AppStart.await(() -> balance.getVisibility() == View.VISIBLE);
            AppStart.screenshot(activity, new File("target/wallet.png"));
            System.out.println("== WalletActivity ==");
            for (String text : AppStart.visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
            System.out.println("== screenshot: target/wallet.png ==");
        } finally {
            backend.stop();
        }
    }
}
