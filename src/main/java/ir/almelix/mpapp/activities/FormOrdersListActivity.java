package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.FormOrder;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Holds the listener type of RequestHandler's kind 10; the screen itself belongs to the larger app.
 */
public class FormOrdersListActivity {

    public interface FormOrdersListListener {
        void onSuccess(List<FormOrder> formOrders);

        void onError(SimpleError error);
    }
}
