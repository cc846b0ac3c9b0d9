/*
 * Panel that edits budget definitions, whose category columns are edited with boxes of categories
 * taken from the referentiel. categorieBox serves the main table and categorieBoxFiltre the filter
 * table. A choice made in either box comes back to actionPerformed, which reinstalls the editors
 * on the matching table. rafraichirlisteBox refills both boxes, both models and both tables, then
 * reinstalls the editors. Above the main table sit a filter data table and a one-row table of
 * booleans; clicking a boolean cell toggles it and reruns the filter.
 */
package dorlaNo.interfaceGraphique.budget;

import dorlaNo.interfaceGraphique.ModeleFiltreBoolean;
import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;
import dorlaNo.interfaceGraphique.PannelModficationReferentiel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Definition;

public class PannelModficationReferentielDefinition extends PannelModficationReferentiel {
	
	private ModeleModfifReferentielDefinition model;
	private static final long serialVersionUID = -3488126447708011815L;
	private CategorieBox categorieBox;
	private CategorieBox categorieBoxFiltre;
	private JTableDefintion jTableDefintion;
	private JTableDefintionFiltre jTableDefintionFiltreDonne;
	private FenetreModifReferentielBudget fenetreModifReferentielBudget;
	
	public PannelModficationReferentielDefinition(FenetreModifReferentielBudget fenetreModifReferentielBudget,ModeleModfifReferentielDefinition model) {
		super(model, new ModeleFiltreDonnee(new Definition()), fenetreModifReferentielBudget);
		this.model= model;
		this.model.setPanel(this);
		this.fenetreModifReferentielBudget = fenetreModifReferentielBudget;
		// Both boxes read the referentiel from the window and register this panel, so their events
		// reach actionPerformed.
		categorieBox = new CategorieBox(this.fenetreModifReferentielBudget.getReferentielBudget());
		categorieBox.addActionListener(this);
		categorieBoxFiltre = new  CategorieBox(this.fenetreModifReferentielBudget.getReferentielBudget());
		categorieBoxFiltre.addActionListener(this);
		creationFiltre();
		JtableReferentiel();
		misEnformeJtable(jTableReferentiel);
		// creationFiltre first gave the filter table's category columns a categorieBox editor.
		// This call swaps each one for a categorieBoxFiltre editor, since the installed editor's
		// component is not that box.
		misEnformeJtableFiltre(jTableFiltreDonne);
		titre.setText("DEFINTION");
	}
	
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
    	// The base panel handles its own events first. Events from a source that is not a
    	// CategorieBox fail the cast and end in the catch, which only prints the trace.
    	super.actionPerformed(actionEvent);  
    	try{	 		
    		CategorieBox Clique =(CategorieBox) actionEvent.getSource();
    		if(Clique.equals(categorieBox)){
    			misEnformeJtable(jTableReferentiel);
    		}
    		if(Clique.equals(categorieBoxFiltre)){  
    			// The filter table refreshes its own boxes before its editors are checked again.
    			jTableDefintionFiltreDonne.rafraichirlisteBox();
    			misEnformeJtableFiltre(jTableFiltreDonne);
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	
	@Override
	protected void ajout() {
		model.ajout();
		// No row is selected afterwards, unlike in the category and sub-category panels.
		fenetreModifReferentiel.majAffichageErreur();
	}


	@Override
	protected void suprimer() {
		// A row must be selected, because the model maps the selected row to a list position.
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
	}

	public void restaurer() {
		model.restaurer();
	}


	@Override
	protected void misEnformeJtable(JTable jTable) {
		super.misEnformeJtable(jTable);
         for (int i = 0; i < jTable.getColumnCount(); i++) {
        	// An editor already on categorieBox is kept: each new one adds a listener to the box.
        	TableCellEditor editeur = jTable.getColumnModel().getColumn(i).getCellEditor();
        	if(jTable.getColumnClass(i) == CategorieBudget.class && !(editeur instanceof DefaultCellEditor && ((DefaultCellEditor) editeur).getComponent() == categorieBox))
        		jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(categorieBox));	
     		jTable.getColumnClass(i);
         }
 
	}
	
	protected void misEnformeJtableFiltre(JTable jTable) {
		super.misEnformeJtable(jTable);
         for (int i = 0; i < jTable.getColumnCount(); i++) {
        	TableCellEditor editeur = jTable.getColumnModel().getColumn(i).getCellEditor();
        	// Same check as misEnformeJtable, but tied to categorieBoxFiltre, so edits in the
        	// filter table go through their own box.
        	if(jTable.getColumnClass(i) == CategorieBudget.class && !(editeur instanceof DefaultCellEditor && ((DefaultCellEditor) editeur).getComponent() == categorieBoxFiltre))
        		jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(categorieBoxFiltre));
        	jTable.getColumnClass(i);
         }
 
	}
	
	public void rafraichirlisteBox() {
		// The listener is taken off while the box refills, so the refill does not run
		// actionPerformed and reformat the table midway.
		categorieBox.removeActionListener(this);
		categorieBox.rafraichir();
		categorieBox.addActionListener(this);
		categorieBoxFiltre.removeActionListener(this);
		categorieBoxFiltre.rafraichir();
		categorieBoxFiltre.addActionListener(this);
		// The models are refreshed only after both boxes have been refilled and are listening
		// again.
		model.rafraichir();
		modelFiltreDonnee.rafraichir();
		jTableDefintion.rafraichirlisteBox();
		jTableDefintionFiltreDonne.rafraichirlisteBox();
		// Editors are installed after the refresh where a column lacks its box's editor; the boxes
		// themselves are refilled in place.
		misEnformeJtable(jTableReferentiel);
		misEnformeJtableFiltre(jTableFiltreDonne);
	}

	@Override
	protected void JtableReferentiel() {
		jTableDefintion= new JTableDefintion(model,fenetreModifReferentielBudget);
		jTableReferentiel =jTableDefintion;
		// The header is hidden; the filter table placed above the list shows the column headers.
		jTableDefintion.setTableHeader(null);
		// Any change in the main table's model redraws the window's error display.
		jTableDefintion.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				fenetreModifReferentiel.majAffichageErreur();	
			}
		});
		misEnformeJtable(jTableDefintion);
		JScrollPane listScroller = new JScrollPane(jTableDefintion);
		listScroller.setPreferredSize(new Dimension(largeurJtableRef, hauteurJtableRef));
		panelListe.add(listScroller, BorderLayout.CENTER);
	}
	
	@Override
	protected void creationFiltre() {
	    jTableDefintionFiltreDonne = new JTableDefintionFiltre(modelFiltreDonnee);
	    jTableFiltreDonne =jTableDefintionFiltreDonne;
		// The filter header is fixed: its columns can be neither moved nor resized.
		jTableDefintionFiltreDonne.getTableHeader().setReorderingAllowed(false);
		jTableDefintionFiltreDonne.getTableHeader().setResizingAllowed(false);
		jTableDefintionFiltreDonne.getTableHeader().setBackground(Color.green);
		jTableDefintionFiltreDonne.setBackground(Color.CYAN);
		jTableDefintionFiltreDonne.setSelectionBackground(Color.CYAN);
		misEnformeJtable(jTableDefintionFiltreDonne);
		JScrollPane listScrollerFiltre = new JScrollPane(jTableDefintionFiltreDonne);
		listScrollerFiltre.setPreferredSize(new Dimension(largeurFiltreDonne, hauteurFiltreDonne));
		panelFiltre.add(listScrollerFiltre, BorderLayout.PAGE_START);
		
		// Holds one boolean per filter column, all in the single row that the mouse handler below
		// reads.
		modeleFiltreBoolean= new ModeleFiltreBoolean(modelFiltreDonnee.getColumnCount());
		jTableFiltreBoolean = new JTable(modeleFiltreBoolean);
		jTableFiltreBoolean.setTableHeader(null);
		jTableFiltreBoolean.setBackground(Color.CYAN);
		jTableFiltreBoolean.setSelectionBackground(Color.CYAN);
		JScrollPane listScrollerFiltreboolean = new JScrollPane(jTableFiltreBoolean);
		listScrollerFiltreboolean.setPreferredSize(new Dimension(largeurFiltreboolean, hauteurFiltreboolean));
		panelFiltre.add(listScrollerFiltreboolean, BorderLayout.CENTER);
		jTableFiltreBoolean.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int selectedColomn =jTableFiltreBoolean.getSelectedColumn();
				// The flag in row 0 of the selected column is flipped, true to false or false to
				// true, and then the filter is reapplied.
				boolean value = (Boolean) jTableFiltreBoolean.getValueAt(0, selectedColomn);
				if(value){
					value = false;
				}	else{
					value= true;
				}
				jTableFiltreBoolean.setValueAt(value , 0, selectedColomn);
				filtre();
			}});
		// The filter block, data table over boolean row, goes on top of the list.
		panelListe.add(panelFiltre, BorderLayout.PAGE_START);
	}
	
	protected void appelRafraichirlisteBox() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
	}
	@Override
	protected void rafraichirListBoxFiltre() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
		
	}
}
