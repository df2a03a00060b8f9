package ir.almelix.mpapp.fragments;

import ir.almelix.mpapp.models.CategoriesItem;
import ir.almelix.mpapp.models.Post;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Listener of CallbackDispatcher's content kind (2): a category, a category list and a post list.
 */
public interface CatAndPostListFragment$ContentCallback {
    void onSuccess(CategoriesItem category, List<CategoriesItem> cats, List<Post> posts);

    void onError(SimpleError error);
}
