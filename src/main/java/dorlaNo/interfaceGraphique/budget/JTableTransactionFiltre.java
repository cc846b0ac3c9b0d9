/*
 * Table showing the filter row for transactions, painted cyan, whose sub-category column is edited
 * through one combo box built from the category of the filter transaction's definition.
 * getResultatControl always returns ResultatOK, so only the cyan background is ever shown.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import referentiel.ResultatControl;
import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.SousCategorieBudget;
import referentiel.donnee.budget.Transaction;

public class JTableTransactionFiltre extends JTable {

	private static final long serialVersionUID = 7629976500204017273L;
	private SousCategorieBox sousCategorieBox;
	private ModeleFiltreDonnee modelFiltreDonnee;
	
	public JTableTransactionFiltre(ModeleFiltreDonnee model) {
		super(model);
		this.modelFiltreDonnee = model;
		rafraichirlisteBox();
		
	}
	
	
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
	    Component c = super.prepareRenderer(renderer, row, column);

	    c.setBackground( Color.CYAN );
	    
	    
	    if (getResultatControl(row).getcodeErreur()==-1)
				c.setBackground(Color.RED);
	    if (getResultatControl(row).getcodeErreur()==1)
				c.setBackground(Color.RED);
	    if (getResultatControl(row).getcodeErreur()==2)
				c.setBackground(Color.ORANGE);
	    return c;
	}
	
	@Override
	public TableCellEditor getCellEditor(int row,int column){
		
		// A blank Transaction is used only to learn which class the column holds.
		if (new Transaction().getColumnClass(column) == SousCategorieBudget.class){
			return new DefaultCellEditor(sousCategorieBox);
		}else
			return super.getCellEditor(row, column);
	}
	
	
	protected  ResultatControl getResultatControl(int row){
		// Filter rows are not checked, so the colour branches in prepareRenderer never trigger.
		return ResultatControl.ResultatOK;
	}
	
	public	void rafraichirlisteBox(){
		// Reaches the category through the transaction's definition; the filter must be a
		// Transaction with a definition set, since both the cast and getDefinition() are used
		// without checks.
		Transaction t =(Transaction)modelFiltreDonnee.getFiltreDonnee();
		CategorieBudget categorieBudgetEc = t.getDefinition().getCategorieBudget();
		sousCategorieBox = new SousCategorieBox(categorieBudgetEc);
	}
	 
	
}
