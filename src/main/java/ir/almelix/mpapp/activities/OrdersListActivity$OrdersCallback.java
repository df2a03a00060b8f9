/*
 * Receives the outcome of an order list request: a List of Order on success, a SimpleError
 * otherwise.
 */
package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Order;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Listener of CallbackDispatcher's order list kind (11).
 */
public interface OrdersListActivity$OrdersCallback {
    void onSuccess(List<Order> orders);

    void onError(SimpleError error);
}
