package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Ticket;

/**
 * Listener of CallbackDispatcher's single ticket kind (8); its errors carry no detail.
 */
public interface TicketShowActivity$TicketCallback {
    void onSuccess(Ticket ticket);

    void onError();
}
