/*
 * A FunctionalEarlyAspect subtype kept in an aspect's lexicalVariations map under its key; it adds
 * no state, so clone relies on FunctionalEarlyAspect.clone copying maps and relationship.
 */
package zalleVik.businessLogic.core.viewPointModel.lexicalVariations;

import zalleVik.businessLogic.core.viewPointModel.functionalCrosscutting.FunctionalEarlyAspect;

public class FunctionalEarlyAspectLexicalVariation extends FunctionalEarlyAspect implements Cloneable {

	public FunctionalEarlyAspectLexicalVariation(String id, String key) {
		super(id, key);
	}

	public Object clone() throws CloneNotSupportedException {
		FunctionalEarlyAspectLexicalVariation newObject = (FunctionalEarlyAspectLexicalVariation) super
				.clone();

		return newObject;
	}
}
