package ir.almelix.mpapp.libraries;

/**
 * WalletActivity constructs one and uses nothing of it; the wallet screen parses no strings.
 */
public class StringParser {
}
