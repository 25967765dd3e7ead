/*
 * Watches a Trk_jmatrix tagging run and records when it ends. A String notification, or any
 * Trk_Command other than CMD002, calls processResult and then sets the finished flag and status
 * message. setMat must be called before completion, because processResult reads from mat.
 */
package zalleVik.businessLogic.beans;

import zalleVik.businessLogic.jmatrix.Trk_Command;
import zalleVik.businessLogic.jmatrix.Trk_jmatrix;

import java.util.Observable;
import java.util.Observer;

public class WMTagObserverBean implements Observer
{

	private boolean taggingFinished;
	
	private String statusMessage;
	
	private Trk_jmatrix mat;

	public WMTagObserverBean()
	{
		taggingFinished = false;
	}
	
	public boolean isTaggingFinished()
	{
		return taggingFinished;
	}

	public String getStatusMessage()
	{
		return statusMessage;
	}

	public Trk_jmatrix getMat()
	{
		return mat;
	}
	
	public void setMat(Trk_jmatrix trk_jmatrix)
	{
		mat = trk_jmatrix;
	}



	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable ob, Object obj)
	{
		// Notifications from any other Observable are ignored.
		if(ob instanceof Trk_jmatrix)
		{	
			if(obj instanceof String)
			{
				processResult();
				taggingFinished = true;
				statusMessage = "Tagging Complete";
			}
			else if (obj instanceof Trk_Command)
			{
				Trk_Command tc = (Trk_Command)obj;
                
					String s = (String)tc.getArg();
					String c = tc.getCommand(); 
					
					// CMD002 does not end tagging, so the finished flag stays false.
					if(c.equals(Trk_Command.CMD002))
					{
						s.substring(1, s.length()-1);
					}
					else
					{
						processResult();
						taggingFinished = true;
						statusMessage = "Tagging Complete";
					}					
			}
		}
	}
	
	public void processResult()
	{
		String result = mat.getResult();
		String fileOutName = mat.getFileOutName();
		String id = mat.getUniqueId();
		String taggedXml = mat.getTaggedXml();
	}
}
