/*
 * Table showing the filter row for definitions, painted cyan, with a single sub-category combo box
 * built from the category currently chosen in the filter definition. getResultatControl always
 * returns ResultatOK, so the red and orange cases in prepareRenderer never apply here and the cyan
 * background stays.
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
import referentiel.donnee.budget.Definition;
import referentiel.donnee.budget.SousCategorieBudget;

public class JTableDefintionFiltre extends JTable {
	
	private static final long serialVersionUID = 7629976500204017273L;
	private SousCategorieBox sousCategorieBox;
	private ModeleFiltreDonnee modelFiltreDonnee;
	
	public JTableDefintionFiltre(ModeleFiltreDonnee model) {
		super(model);
		this.modelFiltreDonnee = model;
		rafraichirlisteBox();
		
	}
	
	
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
	    Component c = super.prepareRenderer(renderer, row, column);

	    // Cyan is set on every cell, whether it is selected or not.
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
		
		if (new Definition().getColumnClass(column) == SousCategorieBudget.class){
			// Every row shares the one box, which follows the filter's category as of the last
			// rafraichirlisteBox call.
			return new DefaultCellEditor(sousCategorieBox);
		}else
			return super.getCellEditor(row, column);
	}
	
	
	protected  ResultatControl getResultatControl(int row){
		return ResultatControl.ResultatOK;
	}
	
	public	void rafraichirlisteBox(){
		// The filter object must be a Definition, or the cast fails.
		Definition definition =(Definition)modelFiltreDonnee.getFiltreDonnee();
		CategorieBudget categorieBudgetEc = definition.getCategorieBudget();
		sousCategorieBox = new SousCategorieBox(categorieBudgetEc);
	}
}
