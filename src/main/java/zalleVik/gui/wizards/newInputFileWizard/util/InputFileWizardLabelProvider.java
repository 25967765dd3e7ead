/*
 * Turns each table row, which must be a CandidateLexiconEntry, into the text of its four columns,
 * and gives no images.
 */
package zalleVik.gui.wizards.newInputFileWizard.util;

import zalleVik.businessLogic.core.lexicon.CandidateLexiconEntry;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider of the candidate lexicon entries table: NFR keyword,
 * semantic tag, meaning and frequency.
 */
public class InputFileWizardLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// The cast throws a ClassCastException for any other element type.
		CandidateLexiconEntry entry = (CandidateLexiconEntry) element;
		switch (columnIndex) {
		case 0:
			return entry.getNameOfNFR();
		case 1:
			return entry.getSemTag();
		case 2:
			return entry.getMeaningOfSemanticTag();
		case 3:
			return String.valueOf(entry.getFrequency());
		}
		// Any column index outside 0 to 3 shows an empty cell.
		return "";
	}
}
