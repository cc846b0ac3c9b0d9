package dorlaNo.interfaceGraphique;

import javax.swing.table.AbstractTableModel;

/**
 * Une ligne d'interrupteurs, un par colonne : la colonne est filtree quand il est a vrai
 */
public class ModeleFiltreBoolean extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private boolean[] tab;

	public ModeleFiltreBoolean(int nbColonne) {
		tab = new boolean[nbColonne];
	}

	public boolean[] getTab() {
		return tab;
	}

	@Override
	public int getRowCount() {
		return 1;
	}

	@Override
	public int getColumnCount() {
		return tab.length;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Boolean.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return tab[columnIndex];
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		tab[columnIndex] = (Boolean) value;
		fireTableCellUpdated(rowIndex, columnIndex);
	}
}
