/*
 * Supplies a list viewer's row text and background colour: for a RequirementWrapper it shows the
 * decorated content computed from the wrapper and its father, and paints the row yellow when
 * marking is on and the concept subject is found in the requirement.
 */
package zalleVik.gui.editors.util;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.gui.editors.viewpointAORE.viewpointPage.RequirementWrapper;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;

public class ViewpointListLabelProvider extends LabelProvider implements IColorProvider {

	/**
	 * Starts false, so no row is highlighted until setMarkSVO(true) is called.
	 */
	private boolean markSVO = false;
	
	public Color getBackground(Object element) {
		if (element instanceof RequirementWrapper && element != null) {
			RequirementWrapper w = (RequirementWrapper) element;
			if (markSVO && (ConversionUtilities.isConceptSubjectInRequirement(w.getFather(), w)))
				return ZalleVikPlugin.COLOR_YELLOW;
		}
		// Null tells the viewer to keep the table's default colour.
		return null;
	}

	public Color getForeground(Object element) {
		return null;
	}

	@Override
	public String getText(Object obj) {
		if (obj instanceof RequirementWrapper && obj != null) {
			RequirementWrapper w = (RequirementWrapper) obj;
			String s = ConversionUtilities.decoratedContentOfRequirement(w.getFather(), w);
			// Empty decorated content falls back to the element's own toString text.
			if (!"".equals(s))
				return s;
		}
		return obj.toString();
	}

	public boolean getMarkSVO() {
		return markSVO;
	}

	public void setMarkSVO(boolean markSVO) {
		this.markSVO = markSVO;
	}
	
}
