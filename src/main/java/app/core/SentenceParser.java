/*
 * Wraps the generated PBSentence parser in a raw AbstractParser, handing back partially parsed
 * sentences typed as Object.
 */
package app.core;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.liulishuo.chipstone.protobuf.Chipstone;

public final class SentenceParser extends AbstractParser {
	@Override
	public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
		return parseSentence(input, extensionRegistry);
	}

	/**
	 * SneakyThrows lets the checked parse exception escape undeclared, as the overridden signature
	 * allows no throws clause.
	 */
	@lombok.SneakyThrows
	public Chipstone.PBLesson.PBSentence parseSentence(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
		return Chipstone.PBLesson.PBSentence.parser().parsePartialFrom(input, extensionRegistry);
	}
}
