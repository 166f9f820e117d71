package app.core;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;
import com.liulishuo.chipstone.protobuf.UserAudio;

/**
 * Fills in UserAudio's message descriptors and field accessor tables from the file descriptor.
 */
public final class UserAudioDescriptorAssigner
        implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

    @Override
    public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
        // Must run first, because every later line reads getDescriptor().
        UserAudio.setDescriptor(root);

        // The indexes 0 to 3 follow the order of message types in the file, and each name array
        // follows that message's field order; a mismatch binds accessors to the wrong fields.
        UserAudio.audioDescriptor = UserAudio.getDescriptor()
                .getMessageTypes().get(0);
        UserAudio.audioFieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                UserAudio.audioDescriptor,
                new String[]{"AudioData", "Score", "ScoreVersion", "FakeScore",});

        UserAudio.setUserDescriptor(UserAudio.getDescriptor().getMessageTypes().get(1));

        UserAudio.setUserFieldAccessorTable
                (new GeneratedMessage.FieldAccessorTable(UserAudio.getUserDescriptor(),
                        new String[]{"UserId", "Gender", "Location",}));

        UserAudio.setSentenceDescriptor(UserAudio.getDescriptor().getMessageTypes().get(2));

        UserAudio.setSentenceFieldAccessorTable(
                new GeneratedMessage.FieldAccessorTable(UserAudio.getSentenceDescriptor(),
                        new String[]{"LessonId", "SentenceId", "SpokenText",
                                "ActivityId", "UnitId",}));

        UserAudio.setUserAudioDescriptor(UserAudio.getDescriptor().getMessageTypes().get(3));

        UserAudio.setUserAudioFieldAccessorTable(
                new GeneratedMessage.FieldAccessorTable(UserAudio.getUserAudioDescriptor(),
                        new String[]{"Audio", "Sentence", "User",
                                "DeviceModel", "OsVersion", "AppVersion", "AppId",}));
        // Returning null tells protobuf that no extension registry is needed.
        return null;
    }
}
