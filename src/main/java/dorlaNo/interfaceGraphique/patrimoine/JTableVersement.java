/*
 * Table for the versement model, with 25-pixel rows, 14-point Tahoma and a light gray grid. When a
 * row is not selected, its cells are striped: even rows white and odd rows light gray, e.g. row 1
 * is gray. The control result the model gives for that row can then recolour it, red for codes -1
 * and 1 and orange for code 2.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import referentiel.ResultatControl;

public class JTableVersement extends JTable {
	
	private ModeleModfifReferentielVersement model;
	private static final long serialVersionUID = 7629976500204017273L;

	public JTableVersement(ModeleModfifReferentielVersement model, FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine) {
		super(model);

		this.model = model;
		setRowHeight(25);
		setFont(new Font("Tahoma", Font.PLAIN, 14));
		setShowGrid(true);
		setGridColor(Color.LIGHT_GRAY);
	}
	 
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    	Component c = super.prepareRenderer(renderer, row, column);
    	if (!isRowSelected(row)) {
    		if (row % 2 == 0){
    			c.setBackground(Color.WHITE);
              }   
    		else {
    			c.setBackground(new Color(240,240,240));
    		}
    	}	
    	// Applied after the striping, so an error colour shows even on a selected row.
    	if (getResultatControl(row).getcodeErreur() == -1)  c.setBackground(Color.RED );
 
		if (getResultatControl(row).getcodeErreur() == 1)  c.setBackground(Color.RED );
 
		if (getResultatControl(row).getcodeErreur() == 2)  c.setBackground(Color.ORANGE ); 
    	
    	return c;
    }

    public TableCellEditor getCellEditor(int row, int column) {
    	return (super.getCellEditor(row, column)) ; 
    } 


	
	protected ResultatControl getResultatControl(int row){
		 return model.getResultatControl(row);
	 }
	 

}
