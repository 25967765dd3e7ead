/*
 * Supplies the text, icon and background colour for each node of the AORE tree viewers, based on
 * the model object wrapped in a TreeObject. Text comes from the node's own toString unless the
 * node holds a ConcernRequirement with a non-empty decorated form. Icons come from the plugin
 * image registry, keyed by content type, with the workbench's shared folder image as the fallback.
 * Requirements contained in their concern's conflict are painted red, and every other node keeps
 * the viewer's default colours because these methods return null.
 */
package zalleVik.gui.views.aoreView;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.conflicts.ConcernConflict;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.core.themeDocModel.Theme;
import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.businessLogic.core.viewPointModel.EarlyAspect;
import zalleVik.businessLogic.core.viewPointModel.Requirement;
import zalleVik.businessLogic.core.viewPointModel.ViewPoint;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;
import zalleVik.gui.views.aoreView.util.visualizers.ConcernPropertiesVisualizer;
import zalleVik.gui.views.aoreView.util.visualizers.SVOPropertiesVisualizer;
import zalleVik.gui.views.aoreView.util.visualizers.ThemePropertiesVisualizer;
import zalleVik.gui.views.aoreView.util.visualizers.ThemeRequirementPropertiesVisualizer;
import zalleVik.gui.views.aoreView.util.visualizers.ViewpointPropertiesVisualizer;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

class ViewLabelProvider extends LabelProvider implements IColorProvider {

	/**
	 * Concern requirements are shown through a decorated form built from the requirement and its
	 * owning concern. An empty decorated string falls through to toString, so the node does not
	 * show a blank label.
	 */
	public String getText(Object element) {
		if (element instanceof TreeObject) {
			if (element != null) {
				TreeObject obj = (TreeObject) element;
				Object content = obj.getContent();
				if (content instanceof ConcernRequirement) {
					if (content != null) {
						ConcernRequirement cReq = (ConcernRequirement) content;
						String s = ConversionUtilities.decoratedContentOfConcernRequirement(cReq.getConcern(), cReq);
						if (!"".equals(s)) {
							return s;
						}
					}
				}
			}
		}
		return element.toString();
	}

	/**
	 * imageKey starts as the shared folder key, so a non-TreeObject, or a node whose content
	 * matches no branch, gets the workbench folder icon from the final return.
	 */
	public Image getImage(Object obj) {
		String imageKey = ISharedImages.IMG_OBJ_FOLDER;
		if (obj instanceof TreeObject) {
			TreeObject aux = (TreeObject) obj;
			Object node = aux.getContent();
			if (node instanceof Requirement || node instanceof ConcernRequirement
					|| node instanceof ThemeRequirement) {
				imageKey = "requirement";
				return ZalleVikPlugin.getDefault().getImageRegistry().get(imageKey);
			} else if (node instanceof EarlyAspect) {
				imageKey = "earlyAspect";
				return ZalleVikPlugin.getDefault().getImageRegistry().get(imageKey);
			} else if (node instanceof ViewPoint) {
				imageKey = "viewpoint";
				return ZalleVikPlugin.getDefault().getImageRegistry().get(imageKey);
			} else if (node instanceof ViewpointPropertiesVisualizer || node instanceof ConcernPropertiesVisualizer
					|| node instanceof ThemePropertiesVisualizer || node instanceof ThemeRequirementPropertiesVisualizer) {
				imageKey = "property";
				return ZalleVikPlugin.getDefault().getImageRegistry().get(imageKey);
			} else if (node instanceof Theme) {
				imageKey = "theme";
				return ZalleVikPlugin.getDefault().getImageRegistry().get(imageKey);
			} else if (node instanceof SVOPropertiesVisualizer) {
				// The SVO index chosen by the tree builder maps 0 to subject, 1 to verb and 2 to
				// object. Any other index keeps the folder key for the registry lookup.
				SVOPropertiesVisualizer nodeAux = (SVOPropertiesVisualizer) node;
				if (nodeAux.getCurrentProperty() == 0) {
					imageKey = "svo_subject";
				} else if (nodeAux.getCurrentProperty() == 1) {
					imageKey = "svo_verb";
				} else if (nodeAux.getCurrentProperty() == 2) {
					imageKey = "svo_object"; 
				}
				return ZalleVikPlugin.getDefault().getImageRegistry().get(imageKey);
			}
		}
		return PlatformUI.getWorkbench().getSharedImages().getImage(imageKey); 
	}

	/**
	 * Paints a concern requirement red only when its concern has a conflict and that conflict
	 * contains this requirement. Returning null lets the viewer use its default background.
	 */
	public Color getBackground(Object element) {
		if (element instanceof TreeObject) {
			if (element != null) {
				TreeObject obj = (TreeObject) element;
				Object content = obj.getContent();
				if (content instanceof ConcernRequirement) {
					if (content != null) {
						ConcernRequirement cReq = (ConcernRequirement) content;
						Concern concern = cReq.getConcern();
						ConcernConflict conflict = concern.getConflict();
						if (conflict != null) {
							if (conflict.containsRequirement(cReq)) {
								return ZalleVikPlugin.COLOR_RED;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returning null keeps the viewer's default text colour for every node.
	 */
	public Color getForeground(Object element) {
		return null;
	}

	
}
