package dorlaNo.interfaceGraphique.budget;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Bouton affiche dans les cellules d'une colonne : un clic appelle actionPerformed avec la cellule
 */
public abstract class TableButton extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

	private static final long serialVersionUID = 1L;
	private JButton boutonRendu = new JButton();
	private JButton boutonEdition = new JButton();
	private JTable table;
	private Object valeur;
	private int ligne;
	private int colonne;

	public TableButton() {
		boutonEdition.addActionListener(e -> {
			// la cellule n'est pas modifiee
			fireEditingCanceled();
			actionPerformed(table, valeur, ligne, colonne);
		});
	}

	protected abstract String getButtonText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);

	protected abstract void actionPerformed(JTable table, Object value, int row, int column);

	public void install(JTable table, int column) {
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setCellRenderer(this);
		tableColumn.setCellEditor(this);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		boutonRendu.setText(getButtonText(table, value, isSelected, hasFocus, row, column));
		return boutonRendu;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.valeur = value;
		this.ligne = row;
		this.colonne = column;
		boutonEdition.setText(getButtonText(table, value, isSelected, true, row, column));
		return boutonEdition;
	}

	@Override
	public Object getCellEditorValue() {
		return valeur;
	}
}
