package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Post;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Listener of PostListByTypeRetryHandler: the posts of one type.
 */
public interface PostListByTypeListenerB {
    void onSuccess(List<Post> posts);

    void onError(SimpleError error);
}
