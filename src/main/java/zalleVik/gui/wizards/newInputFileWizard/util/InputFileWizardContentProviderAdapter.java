package zalleVik.gui.wizards.newInputFileWizard.util;

import zalleVik.businessLogic.core.lexicon.CandidateLexiconEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the candidate lexicon entries shown in the lexicon update page of the
 * input file wizard. It is the input of the page's table.
 */
public class InputFileWizardContentProviderAdapter {
	private List entries = new ArrayList();

	/**
	 * Adds a candidate lexicon entry to the list.
	 */
	public void add(CandidateLexiconEntry entry) {
		entries.add(entry);
	}

	/**
	 * @return Returns the candidate lexicon entries.
	 */
	public List getEntries() {
		return entries;
	}
}
