/*
 * Table for the filter row of the versement panel, bound to a ModeleFiltreDonnee. It paints each
 * cell cyan, then applies the red and orange error-code checks. Those checks read
 * getResultatControl, which gives ResultatControl.ResultatOK for any row, so every row ends with
 * the same colour. The method stays protected so a subclass can supply a per-row result.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import referentiel.ResultatControl;

public class JTableVersementFiltre extends JTable {
	
	private static final long serialVersionUID = 7629976500204017273L;

	public JTableVersementFiltre(ModeleFiltreDonnee modelFiltreDonnee) {
		super(modelFiltreDonnee);		
	}
	
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    	Component c = super.prepareRenderer(renderer, row, column);
    	c.setBackground(Color.CYAN);
    	if (getResultatControl(row).getcodeErreur() == -1)  c.setBackground(Color.RED );
 
		if (getResultatControl(row).getcodeErreur() == 1)  c.setBackground(Color.RED );
 
		if (getResultatControl(row).getcodeErreur() == 2)  c.setBackground(Color.ORANGE ); 
    	
    	return c;
    }

    public TableCellEditor getCellEditor(int row, int column) {
    	return (super.getCellEditor(row, column)) ; 
    } 

	
	 protected ResultatControl getResultatControl(int row){
		 return ResultatControl.ResultatOK;
	 }
	 
}
