package ir.almelix.mpapp.libraries;

import android.app.Dialog;

/**
 * Confirm button of the pay-at-delivery dialog; behaves as the wallet dialog's one.
 */
public class ConfirmAtdesClickListener extends ConfirmWalletClickListener {

    public ConfirmAtdesClickListener(Dialog dialog, DialogMaker.DialogCallback callback) {
        super(dialog, callback);
    }
}
