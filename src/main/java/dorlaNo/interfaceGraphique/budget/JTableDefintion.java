/*
 * Table of budget definitions backed by ModeleModfifReferentielDefinition, drawn with alternating
 * row colours and tinted by each row's control result. The sub-category column is edited through a
 * combo box built for each row from that row's category, so a definition is offered only the
 * sub-categories of its own category. rafraichirlisteBox must be run again whenever rows or
 * categories change, since the list of boxes is indexed by row.
 */
package dorlaNo.interfaceGraphique.budget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import referentiel.ResultatControl;
import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Definition;
import referentiel.donnee.budget.SousCategorieBudget;

public class JTableDefintion extends JTable {
	
	private ModeleModfifReferentielDefinition model;
	private static final long serialVersionUID = 7629976500204017273L;
	/**
	 * Holds one box per displayed row, in row order; getCellEditor picks the box by row index.
	 */
	private ArrayList<SousCategorieBox> listSousCategorieBox = new ArrayList<SousCategorieBox>();
	
	public JTableDefintion(ModeleModfifReferentielDefinition model,FenetreModifReferentielBudget fenetreModifReferentielBudget) {
		super(model);
		this.model = model;
		rafraichirlisteBox();
		
		this.setRowHeight(25);
		this.setFont(new Font("Tahoma", Font.PLAIN, 14));
		this.setShowGrid(true);
		setGridColor(Color.LIGHT_GRAY);
	}
	
	
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
	    Component c = super.prepareRenderer(renderer, row, column);

	    //  Colorize unselected rows

	    if ( !isRowSelected(row) )
	    {
	        //	Alternate row color

	        if (row % 2 == 0)
	            c.setBackground( Color.WHITE );
	        else
	            c.setBackground( new Color(240,240,240) );
	    }
	    
	    // Error codes -1 and 1 turn the row red and 2 turns it orange, overriding both the stripe
	    // and the selection colour; any other code keeps the background.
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
		
		// A blank Definition is used only to ask which class a column holds.
		if (new Definition().getColumnClass(column) == SousCategorieBudget.class){
			return new DefaultCellEditor(listSousCategorieBox.get(row));
		}else
			return super.getCellEditor(row, column);
	}
	
	
	protected ResultatControl getResultatControl(int row) {
			return model.getResultatControl(row);
	}
	
	public void rafraichirlisteBox() {
		// A new list replaces the old one, so the boxes reflect each row's current category.
		listSousCategorieBox = new ArrayList<SousCategorieBox>();
		for (int j=0;j<model.size();j++){
			CategorieBudget categorieBudgetEc = model.getCategorieBudget(j);
			SousCategorieBox sousCategorieBox = new SousCategorieBox(categorieBudgetEc);
			listSousCategorieBox.add(sousCategorieBox);
		}
	}
}
