package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.CategoriesItem;
import ir.almelix.mpapp.models.Post;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Listener of CallbackDispatcher's search kind (9): the posts and categories found.
 */
public interface SearchActivity$SearchCallback {
    void onSuccess(List<Post> posts, List<CategoriesItem> cats);

    void onError(SimpleError error);
}
