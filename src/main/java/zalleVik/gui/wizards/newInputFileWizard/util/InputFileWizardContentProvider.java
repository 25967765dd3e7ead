package zalleVik.gui.wizards.newInputFileWizard.util;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of the candidate lexicon entries table: the elements are
 * the CandidateLexiconEntry objects held by an
 * InputFileWizardContentProviderAdapter.
 */
public class InputFileWizardContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof InputFileWizardContentProviderAdapter)
			return ((InputFileWizardContentProviderAdapter) inputElement).getEntries().toArray();
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
