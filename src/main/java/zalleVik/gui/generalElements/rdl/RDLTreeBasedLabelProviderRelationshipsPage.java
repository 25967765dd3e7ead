package zalleVik.gui.generalElements.rdl;

import zalleVik.ZalleVikPlugin;
import zalleVik.businessLogic.core.rdlModel.Concern;
import zalleVik.businessLogic.core.rdlModel.conflicts.ConcernConflict;
import zalleVik.businessLogic.core.rdlModel.requirement.ConcernRequirement;
import zalleVik.businessLogic.util.ConversionUtilities;
import zalleVik.gui.views.aoreView.util.treeView.TreeObject;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;

/**
 * This class overrides default methods from the JFace framework
 * to provide labels and colors for the concern requirement tree.
 */

public class RDLTreeBasedLabelProviderRelationshipsPage extends LabelProvider implements IColorProvider{
	
    /**
     * This method specifies the text displayed for the concern requirements in the tree. 
     */
    
	 public String getText(Object element) {
		 
    	// Same labelling rule as the requirements page: decorated text for concern requirements,
    	// toString() for everything else.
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
    	return element.toString();
	}
	
	/** 
	 * This method sets the color for the concern requirements.
	 * Requirements that are part of their concern's conflict are painted in red.
	 */
	public Color getBackground(Object element) {
    	
		// Red marks a requirement that belongs to its concern's conflict; all other elements keep
		// the default background.
		if(element instanceof TreeObject){
	    		if(element != null){
	            TreeObject obj = (TreeObject) element;
	            Object content = obj.getContent();
	            
	            if(content instanceof ConcernRequirement){
	    			if(content != null){
		            	ConcernRequirement cReq = (ConcernRequirement) content;
		            	// A concern requirement shown here must have a concern, because
		            	// getConflict() is called on it without a check.
		            	Concern concern = cReq.getConcern();
		            	
	            		ConcernConflict conflict = concern.getConflict();
		            	// A concern with no conflict leaves the requirement uncoloured.
		            	if(conflict != null && conflict.containsRequirement(cReq)){
		            		return ZalleVikPlugin.COLOR_RED;
	            		}
	            	}        		
	            }        		
	    	}
	    	}
		// Null means the viewer's default background.
		return null;
	}

	/**
	 * Does not set any foreground color.
	 */
	public Color getForeground(Object element) {
		return null;
	}

}
