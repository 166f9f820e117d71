/*
 * Protobuf parser for PBSentence messages that plugs into AbstractParser. The parseFrom helpers
 * that AbstractParser inherits call parsePartialFrom, which delegates to parsePBSentence, and that
 * method passes the stream and extension registry to the message's generated parser.
 */
package app.core;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.liulishuo.chipstone.protobuf.UserAudio;

public final class PBSentenceParser extends AbstractParser<UserAudio.PBSentence> {

    @Override
    public UserAudio.PBSentence parsePartialFrom(CodedInputStream codedInputStream,
                                                 ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        // Partial parsing allows required fields to be missing; AbstractParser's non-partial
        // methods check that the message is initialized after this returns.
        return parsePBSentence(codedInputStream, extensionRegistryLite);
    }

    public UserAudio.PBSentence parsePBSentence(CodedInputStream codedInputStream,
                                                ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        // Malformed input surfaces as InvalidProtocolBufferException from the generated parser.
        return UserAudio.PBSentence.parser().parsePartialFrom(codedInputStream, extensionRegistryLite);
    }
}
