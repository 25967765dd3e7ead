/*
 * A ViewPoint subtype for a lexical variation, made from an id alone and adding no fields; clone
 * casts the superclass copy to this type.
 */
package zalleVik.businessLogic.core.viewPointModel.lexicalVariations;

import zalleVik.businessLogic.core.viewPointModel.ViewPoint;

public class ViewPointLexicalVariation extends ViewPoint implements Cloneable {

	public ViewPointLexicalVariation(String argId) {
		super(argId);
	}

	public Object clone() throws CloneNotSupportedException {
		ViewPointLexicalVariation newObject = (ViewPointLexicalVariation) super
				.clone();

		return newObject;
	}
}
