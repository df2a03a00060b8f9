package ir.almelix.mpapp.fragments;

import ir.almelix.mpapp.models.CartItem;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Holds the listener type of RequestHandler's kind 11; the screen itself belongs to the larger app.
 */
public class CartListFragment {

    public interface CartListener {
        void onSuccess(List<CartItem> items);

        void onError(SimpleError error);
    }
}
