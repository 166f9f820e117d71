/*
 * Handles the result of an OAuth sign-in started from the main screen's sign-in button. On success
 * it parses the server's JSON into a User and saves it, then merges server progress into local
 * progress. If a non-empty access token is present, it stores the token, opens the unit map and
 * finishes the sign-in activity. On error it clears the stored session; a cancel is only logged.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.taldenex.oauth.models.OAuthError;
import com.liulishuo.chipstone.acitvity.MainActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.model.User;

import java.io.IOException;

import org.json.JSONObject;

class OAuthCallback implements OAuthListener {
    final SignInClickListener signInClick;

    OAuthCallback(SignInClickListener signInClick) {
        this.signInClick = signInClick;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            String json = jsonObject.toString();
            // The JSON is parsed once into a tree, so progress and token fields outside User can
            // still be read from it.
            JsonNode tree = JsonHelper.getInstance().readTree(json);
            User user = JsonHelper.getInstance().treeToValue(tree, User.class);
            UserPreferences.getInstance().saveUser(user);
            MainActivity.reportLoginOf(this.signInClick.activity);
            // Progress is merged only when both fields are present and non-null; asInt(0) turns a
            // non-numeric value into 0.
            if (tree.hasNonNull("unitProgress") && tree.hasNonNull("lessonProgress")) {
                int serverUnit = tree.get("unitProgress").asInt(0);
                int serverLesson = tree.get("lessonProgress").asInt(0);
                ProgressPreferences instance = ProgressPreferences.getInstance();
                int unitProgress = instance.getUnitProgress();
                int lessonProgress = instance.getLessonProgress();
                // Only move local progress forward to the server's values
                if (unitProgress == serverUnit) {
                    if (serverLesson >= lessonProgress) {
                        instance.setLessonProgress(serverLesson);
                        instance.setHasUploaded(true);
                    }
                } else if (unitProgress < serverUnit) {
                    instance.setUnitProgress(serverUnit);
                    instance.setLessonProgress(serverLesson);
                    instance.setHasUploaded(true);
                }
            }
            // Without a non-empty token, the user is saved but the activity stays open and no
            // navigation happens.
            if (tree.hasNonNull("accessToken")) {
                String accessToken = tree.get("accessToken").asText();
                if (!TextUtils.isEmpty(accessToken)) {
                    UserPreferences.getInstance().setAccessToken(accessToken);
                    UnitMapActivity.startUnitMap(this.signInClick.activity);
                    this.signInClick.activity.finish();
                }
            }
        } catch (IOException e) {
            // A parse failure is only printed, and the "onSuccess" log line below still runs.
            e.printStackTrace();
        }
        Log.i("OAUTH", "onSuccess");
    }

    @Override
    public void onError(OAuthError oAuthError) {
        // Removes the stored session, so the next authorize call cannot reuse that token.
        SessionStore.clearSession(this.signInClick.activity);
        Log.i("OAUTH", "onError = " + oAuthError);
    }

    @Override
    public void onCancel() {
        Log.i("OAUTH", "onCancel");
    }
}
