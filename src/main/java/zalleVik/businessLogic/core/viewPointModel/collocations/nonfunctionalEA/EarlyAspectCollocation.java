package zalleVik.businessLogic.core.viewPointModel.collocations.nonfunctionalEA;

import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;

/**
 * <p> Represents an entry of an early aspect collocations map.
 * 
 * <p><hr/>
 */

public class EarlyAspectCollocation extends EarlyAspect implements Cloneable {

	public EarlyAspectCollocation(String argId, String argNfrType) {
		super(argId, argNfrType);
	}

	public Object clone() throws CloneNotSupportedException {
		EarlyAspectCollocation newObject = (EarlyAspectCollocation) super.clone();
		return newObject;
	}
}
