package zalleVik.gui.generalElements.rdl;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;

/** This class provides the labels for the tree viewer in the requirements page of the 
 *  editor's RDL.
 */

public class RDLTreeBasedLabelProvider extends LabelProvider implements IColorProvider{
	
    /** 
     * This methods specifies how the concern requirements are displayed in the tree viewer,
     * using the decorated content of the requirement.
     */
	 public String getText(Object element) {

    	// Only a tree object holding a ConcernRequirement gets the decorated text; every other
    	// element uses toString().
    	if(element instanceof TreeObject){
    		if(element != null){
            TreeObject obj = (TreeObject) element;
            Object content = obj.getContent();
            
            if(content instanceof ConcernRequirement){
    			if(content != null){
	            	ConcernRequirement cReq = (ConcernRequirement) content;
		            String s = ConversionUtilities.decoratedContentOfConcernRequirement(cReq.getConcern(), cReq);        
	        		if(s!=""){
	        		return s;		
	        		}
    			}        		
    		}        		
    	}
    	}
    	// Fallback for all other elements; element must be non-null to reach here.
    	return element.toString();
	}
	
	/** 
	 * This method sets the color for the concern requirements.
	 * The concern requirements are painted in yellow if the concern to which they belong
	 * is the subject of the requirement.
	 * @see org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang.Object)
	 */
	public Color getBackground(Object element) {
    	
		// Yellow marks a requirement whose own concern is its subject; everything else keeps the
		// viewer's default background.
		if(element instanceof TreeObject){
    		if(element != null){
            TreeObject obj = (TreeObject) element;
            Object content = obj.getContent();
            
            if(content instanceof ConcernRequirement){
    			if(content != null){
	            	ConcernRequirement cReq = (ConcernRequirement) content;
	            	if(ConversionUtilities.isConcernSubjectInRequirement(cReq.getConcern(),cReq))
	            		return ZalleVikPlugin.COLOR_YELLOW;
    			}        		
    		}        		
    	}
    	}
		// Returning null makes JFace use the viewer's default background.
		return null;
	}

	/**
	 * Does not set any foreground color.
	 */
	public Color getForeground(Object element) {
		return null;
	}

}
