package app.core;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.liulishuo.chipstone.protobuf.Chipstone;

/**
 * Builds PBQuestionOption messages from the stream through the message's generated parser.
 * AbstractParser's parseFrom variants all reach this through parsePartialFrom.
 */
public final class PBQuestionOptionParser extends AbstractParser<Chipstone.PBLesson.PBQuestion.PBQuestionOption> {
    @Override
    public Chipstone.PBLesson.PBQuestion.PBQuestionOption parsePartialFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return parseQuestionOption(input, extensionRegistry);
    }

    public Chipstone.PBLesson.PBQuestion.PBQuestionOption parseQuestionOption(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Malformed input surfaces as InvalidProtocolBufferException from the generated parser.
      return Chipstone.PBLesson.PBQuestion.PBQuestionOption.parser().parsePartialFrom(input, extensionRegistry);
    }

}
