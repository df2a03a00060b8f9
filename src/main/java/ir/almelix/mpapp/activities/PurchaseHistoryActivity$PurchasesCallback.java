/*
 * Receives the outcome of a purchase history request: a List of Purchase on success, a SimpleError
 * otherwise.
 */
package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Purchase;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Listener of CallbackDispatcher's purchase history kind (5).
 */
public interface PurchaseHistoryActivity$PurchasesCallback {
    void onSuccess(List<Purchase> purchases);

    void onError(SimpleError error);
}
