/*
 * Ties one confirm button to one dialog and one callback, both fixed at construction. A click
 * closes the dialog before the approval reaches the callback, and the pay-at-delivery confirm
 * button reuses this unchanged.
 */
package ir.almelix.mpapp.libraries;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of a confirmation dialog: dismisses it, then calls onPositive.
 */
public class ConfirmWalletClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final DialogMaker.DialogCallback callback;

    public ConfirmWalletClickListener(Dialog dialog, DialogMaker.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means onPositive runs with this dialog already closed. A null callback
        // is not checked, so it fails only at click time, after the dismiss.
        dialog.dismiss();
        callback.onPositive();
    }
}
