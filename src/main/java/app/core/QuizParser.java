/*
 * Adapts the generated PBQuiz parser to a raw AbstractParser, returning partially parsed quizzes
 * typed as Object.
 */
package app.core;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.liulishuo.chipstone.protobuf.Chipstone;

public final class QuizParser extends AbstractParser {
    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return parseQuiz(input, extensionRegistry);
    }

    /**
     * SneakyThrows rethrows the protobuf parser's checked exception without declaring it, since
     * the overriding method declares none.
     */
    @lombok.SneakyThrows
    public Chipstone.PBLesson.PBQuiz parseQuiz(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return Chipstone.PBLesson.PBQuiz.parser().parsePartialFrom(input, extensionRegistry);
    }
}
