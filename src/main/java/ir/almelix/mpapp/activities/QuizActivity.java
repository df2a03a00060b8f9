package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.Quiz;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Holds the listener type of RequestHandler's kind 3; the screen itself belongs to the larger app.
 */
public class QuizActivity {

    public interface QuizListener {
        void onSuccess(Quiz quiz);

        void onError(SimpleError error);
    }
}
