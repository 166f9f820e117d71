package app.core;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.liulishuo.chipstone.protobuf.Chipstone;

/**
 * Builds PBQuestion messages from the stream through the message's generated parser.
 * AbstractParser's parseFrom variants all route through parsePartialFrom.
 */
public final class PBQuestionParser extends AbstractParser<Chipstone.PBLesson.PBQuestion> {
    @Override
    public Chipstone.PBLesson.PBQuestion parsePartialFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return parseQuestion(input, extensionRegistry);
    }

    public Chipstone.PBLesson.PBQuestion parseQuestion(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Malformed input surfaces as InvalidProtocolBufferException from the generated parser.
      return Chipstone.PBLesson.PBQuestion.parser().parsePartialFrom(input, extensionRegistry);
    }

}
