/*
 * An EarlyAspect subtype for a lexical variation, built from an id and NFR type; it adds no state,
 * so clone only casts the superclass copy.
 */
package zalleVik.businessLogic.core.viewPointModel.lexicalVariations;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;

public class EarlyAspectLexicalVariation extends EarlyAspect implements Cloneable {

	public EarlyAspectLexicalVariation(String argId, String argNfrType) {
		super(argId, argNfrType);
	}

	public Object clone() throws CloneNotSupportedException {
		EarlyAspectLexicalVariation newObject = (EarlyAspectLexicalVariation) super
				.clone();

		return newObject;
	}
}
