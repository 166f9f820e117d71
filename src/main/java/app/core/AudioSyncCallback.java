/*
 * Handles the result of uploading one user audio. On success, or on a failure whose message
 * contains "614", it deletes the local audio through the service and starts another sync. On any
 * other failure it asks the service to retry the same audio under the same key.
 */
package app.core;

import com.liulishuo.chipstone.model.UserAudio;
import com.liulishuo.chipstone.service.SyncUserAudioService;

public class AudioSyncCallback implements Callback {
    final SyncUserAudioService service;
    final UserAudio audio;
    final String key;

    public AudioSyncCallback(SyncUserAudioService service, UserAudio audio, String key) {
        super();
        this.service = service;
        this.audio = audio;
        this.key = key;
    }

    @Override
    public void onFailure(Exception e) {
        try {
            // String.valueOf turns a null message into the text "null", so the contains check
            // below never fails on a null message.
            String text = String.valueOf(e.getMessage());
            // A message containing "614" drops the local audio instead of retrying it.
            if (text.contains("614")) {
                SyncUserAudioService.deleteAudioFor(this.service, this.audio, this.key);
                SyncUserAudioService.kickSync(this.service);
            }
            else {
                // retryUpload starts the next attempt itself.
                SyncUserAudioService.retryAudioFor(this.service, this.audio, this.key);
            }
        }
        catch(Exception ex) {
            // Errors from the delete, sync or retry calls are only printed, so onFailure never
            // lets an Exception escape to its caller.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String key) {
        // The key argument is not used; deletion always uses the key given to the constructor.
        SyncUserAudioService.deleteAudioFor(this.service, this.audio, this.key);
        SyncUserAudioService.kickSync(this.service);
    }
}
