/*
 * Ties one cancel button to one dialog and one callback, both fixed at construction. A click
 * closes the dialog before the refusal reaches the callback, and the pay-at-delivery cancel button
 * reuses this unchanged.
 */
package ir.almelix.mpapp.libraries;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of a confirmation dialog: dismisses it, then calls onNegative.
 */
public class CancelWalletClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final DialogMaker.DialogCallback callback;

    public CancelWalletClickListener(Dialog dialog, DialogMaker.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means onNegative runs with this dialog already closed. A null callback
        // is not checked, so it fails only at click time, after the dismiss.
        dialog.dismiss();
        callback.onNegative();
    }
}
