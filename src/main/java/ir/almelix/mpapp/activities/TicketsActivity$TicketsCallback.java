/*
 * Receives the outcome of a ticket list request: a List of Ticket on success, a SimpleError
 * otherwise.
 */
package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.Ticket;

import java.util.List;

/**
 * Listener of CallbackDispatcher's ticket list kind (7).
 */
public interface TicketsActivity$TicketsCallback {
    void onSuccess(List<Ticket> tickets);

    void onError(SimpleError error);
}
