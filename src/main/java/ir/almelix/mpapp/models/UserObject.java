package ir.almelix.mpapp.models;

/**
 * The signed-in user's part of the root config.
 */
public class UserObject {

    private int walletBalance;

    public void setWalletBalance(int walletBalance) { this.walletBalance = walletBalance; }
}
