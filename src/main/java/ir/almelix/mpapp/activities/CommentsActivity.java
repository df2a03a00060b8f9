package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Comment;
import ir.almelix.mpapp.models.SimpleError;

import java.util.List;

/**
 * Holds the listener type of RequestHandler's kind 7; the screen itself belongs to the larger app.
 */
public class CommentsActivity {

    public interface CommentsListener {
        void onSuccess(List<Comment> comments);

        void onError(SimpleError error);
    }
}
