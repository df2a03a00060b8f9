package ir.almelix.mpapp.activities;

/**
 * Receives the bank-transfer proof (tracking text and uploaded receipt URL) once the user
 * confirms the transfer dialog.
 */
public interface OnConfirmTransferOfflineGateway {
    void onConfirm(String data, String imgUrl);
}
