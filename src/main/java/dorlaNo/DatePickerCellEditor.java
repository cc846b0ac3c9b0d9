package dorlaNo;

import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import referentiel.donnee.DateCSV;

/**
 * Editeur des colonnes Date : la date est saisie sous la forme dd/MM/yyyy que lit DateCSV, et ce
 * texte est la valeur rendue a la table
 */
public class DatePickerCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public DatePickerCellEditor() {
		super(new JTextField());
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return super.getTableCellEditorComponent(table, new DateCSV((Date) value).toString(), isSelected, row, column);
	}
}
