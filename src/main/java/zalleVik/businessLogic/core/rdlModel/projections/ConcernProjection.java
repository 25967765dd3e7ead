/*
 * Groups the projection elements of one concern in the order they are added, and keeps duplicates.
 * The constructor registers this object as the concern's projection.
 */
package zalleVik.businessLogic.core.rdlModel.projections;

import zalleVik.businessLogic.core.rdlModel.Concern;

import java.util.ArrayList;
import java.util.Collection;

public class ConcernProjection {
	
	private Concern concern;
	private Collection projectionElements;
	
	public ConcernProjection(Concern concern) {
		this.concern = concern;
		concern.setProjection(this);
		projectionElements = new ArrayList();
	}
	
	public void addProjectionElement(ConcernProjectionElement element) {
		projectionElements.add(element);
	}

	public Concern getConcern() {
		return concern;
	}

	public Collection getProjectionElements() {
		return projectionElements;
	}
}
