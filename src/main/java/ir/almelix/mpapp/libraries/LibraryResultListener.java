package ir.almelix.mpapp.libraries;

import ir.almelix.mpapp.models.Post;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Listener of LibraryResponseHandler: a list of posts.
 */
public interface LibraryResultListener {
    void onSuccess(List<Post> posts);

    void onError(SimpleError error);
}
