// Stands for the app's native decoder of protected keys (the market billing key), which is not
// part of this project. It decodes nothing: parse always reports that the decoder is missing.
package ir.almelix.mpapp.libraries;

import androidx.appcompat.app.AppCompatActivity;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

/**
 * Decoder of protected keys; in this build it has no decoder and every parse ends in onError.
 */
public class NativeStringParser {

    public NativeStringParser(AppCompatActivity activity, OnlineDAO onlineDAO) {
    }

    public void parse(String encoded, ParseCallback callback) {
        callback.onError("The native key decoder is not in this build");
    }

    public interface ParseCallback {
        void onError(String error);

        void onParsed(String parsed);
    }
}
