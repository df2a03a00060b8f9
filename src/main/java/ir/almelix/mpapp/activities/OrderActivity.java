package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Order;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Holds the listener type of RequestHandler's kind 12; the screen itself belongs to the larger app.
 */
public class OrderActivity {

    public interface OrderListener {
        void onSuccess(Order order);

        void onError(SimpleError error);
    }
}
