/*
 * The payment screen started the same way as WalletStart, with the extras its callers give:
 * -Dpurchase_type (default subscribe), -Dtype_id (default 2) and -Dcustom_amount, and, when given, the extras
 * that the post, order and form-order screens add (see EXTRAS). Prints the screen's texts once the bill and
 * gateways are shown and writes target/gateway.png.
 * Run: mvn -q test -Dtest=GatewayStart -Dpurchase_type=wallet -Dtype_id=1
 */
package ir.almelix.mpapp.backend;

import android.content.Intent;
import android.view.ViewGroup;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.activities.GatewayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GatewayStart {

    private static final String[] EXTRAS = {"single_post_title", "single_post_price", "single_post_price_off",
            "order_price", "order_price_off", "form_order_final_price"};

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            AppStart.signIn(backend);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayActivity.class)
                    .putExtra("purchase_type", System.getProperty("purchase_type", "subscribe"))
                    .putExtra("type_id", System.getProperty("type_id", "2"))
                    .putExtra("custom_amount", System.getProperty("custom_amount", ""));
            for (String extra : EXTRAS) {
                if (System.getProperty(extra) != null) {
                    intent.putExtra(extra, System.getProperty(extra));
                }
            }
            GatewayActivity activity = Robolectric.buildActivity(GatewayActivity.class, intent).setup().get();
            ViewGroup gateways = activity.findViewById(R.id.gateway_root);
            AppStart.await(() -> gateways.getChildCount() > 0);
            AppStart.screenshot(activity, new File("target/gateway.png"));
            System.out.println("== GatewayActivity ==");
            for (String text : AppStart.visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
            System.out.println("== screenshot: target/gateway.png ==");
        } finally {
            backend.stop();
        }
    }
}
