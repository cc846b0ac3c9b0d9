/*
 * Adapts a TableauResultatBudget to a read-only Swing table model, reading rows, headers, column
 * classes and cell values from the wrapped table on every call rather than copying them. The same
 * table is handed back through getTableauResultatBudget so the renderer styles rows from the
 * source that supplies their values.
 */
package selviLor.budget;

import javax.swing.table.AbstractTableModel;

import resultat.budget.TableauResultatBudget;

public class ModeleResultatBudget extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	////////////////////////////// donnees membres //////////////
	private TableauResultatBudget tab;
	////////////////////////////// constructeur /////////////////

	public ModeleResultatBudget(TableauResultatBudget tab) {
		this.tab = tab;
		rafraichirTable();
	}

	//////////////////// methodes //////////////
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		this.fireTableDataChanged();
		this.fireTableCellUpdated(rowIndex, columnIndex);
	}

	@Override
	public int getRowCount() {
		return this.tab.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return tab.getLigne(rowIndex).getValeurColone(columnIndex);
	}

	@Override
	public int getColumnCount() {
		// Header size sets the column count, so each row must answer getValeurColone for every
		// index below it.
		return tab.getEntete().size();
	}

	@Override
	public String getColumnName(int column) {
		return tab.getEntete().get(column);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return tab.getColumnClass(columnIndex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Returning false for every cell stops the JTable from opening editors.
		return false;
	}

	public void rafraichirTable() {
		this.fireTableDataChanged();
	}

	/**
	 * @return le tableau de résultat budget
	 */
	public TableauResultatBudget getTableauResultatBudget() {
		return tab;
	}

}
