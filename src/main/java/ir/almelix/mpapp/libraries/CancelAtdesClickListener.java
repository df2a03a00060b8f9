package ir.almelix.mpapp.libraries;

import android.app.Dialog;

/**
 * Cancel button of the pay-at-delivery dialog; behaves as the wallet dialog's one.
 */
public class CancelAtdesClickListener extends CancelWalletClickListener {

    public CancelAtdesClickListener(Dialog dialog, DialogMaker.DialogCallback callback) {
        super(dialog, callback);
    }
}
