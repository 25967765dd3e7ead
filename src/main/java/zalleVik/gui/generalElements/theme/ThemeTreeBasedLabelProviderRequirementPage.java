package zalleVik.gui.generalElements.theme;

import zalleVik.businessLogic.core.themeDocModel.requirement.ThemeRequirement;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;

/**
 * This class overrides default methods from the JFace framework
 * to provide labels for the theme requirement tree.
 */

public class ThemeTreeBasedLabelProviderRequirementPage extends LabelProvider implements IColorProvider{
	
    /**
     * This method specifies the text displayed for the theme requirements in the tree:
     * the requirement id followed by its content. 
     */
    
	 public String getText(Object element) {
		 
    	// Only theme requirements get the id-and-content label; other elements fall back to
    	// toString().
    	if(element instanceof TreeObject){
    		if(element != null){
	            TreeObject obj = (TreeObject) element;
	            Object content = obj.getContent();
	            
	            if(content instanceof ThemeRequirement){
        			if(content != null){
		            	ThemeRequirement tReq = (ThemeRequirement) content;
			            // The id and content are joined by one space, so id "R1" with content
			            // "Login" gives "R1 Login". A null content is printed as "null".
			            String s = tReq.getId() + " " + tReq.getContent();
			            if(s!=""){
		        		return s;		
			            }
        			}        		
	            }
    		}
    	}
    	return element.toString();
	}
	
	/** 
	 * Does not set any background color.
	 */
	public Color getBackground(Object element) {
			// This page uses no colours, so both methods return null to keep the viewer defaults.
			return null;
	}

	/**
	 * Does not set any foreground color.
	 */
	public Color getForeground(Object element) {
		return null;
	}

}
