/*
 * Editing panel for budget transactions. It ties a ModeleModfifReferentielTransaction to the
 * generic referentiel panel and adds a filter area: a filter-data table plus a row of on/off
 * switches, one per column. The constructor registers the panel on its model, then builds the
 * category combo used to edit category cells, the filter area, the main table and the lists, in
 * that order. A change in the category combo reformats the filter table. Adding or deleting a row
 * refreshes the window's error display, and list refreshes are routed through the parent budget
 * window.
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
import javax.swing.table.TableCellEditor;

import referentiel.donnee.budget.CategorieBudget;
import referentiel.donnee.budget.Transaction;

public class PannelModficationReferentielTransaction extends PannelModficationReferentiel {
	/**
	 * Kept with its concrete type so the panel can call the transaction-specific operations ajout,
	 * supprimer, restaurer and rafraichirLienTransDef.
	 */
	protected ModeleModfifReferentielTransaction model;
	private static final long serialVersionUID = -3488126447708011815L;
	private CategorieBox categorieBoxFiltre;
	/**
	 * Same object as the inherited jTableFiltreDonne, held with its own type to reach its
	 * rafraichirlisteBox.
	 */
	private JTableTransactionFiltre jTableTransactionFiltreDonne;

	private FenetreModifReferentielBudget fenetreModifReferentielBudget;
	
	public PannelModficationReferentielTransaction(FenetreModifReferentielBudget fenetreModifReferentielBudget, ModeleModfifReferentielTransaction model) {
		super(model,new ModeleFiltreDonnee(new Transaction()),fenetreModifReferentielBudget);
		this.model =model;
		
		this.model.setPanel(this);
		this.fenetreModifReferentielBudget = fenetreModifReferentielBudget;
		this.categorieBoxFiltre = new CategorieBox(this.fenetreModifReferentielBudget.getReferentielBudget());

		categorieBoxFiltre.addActionListener (this);
		
		// creationFiltre must run before rafraichirlisteBox, because it creates
		// jTableTransactionFiltreDonne, which rafraichirlisteBox dereferences.
		creationFiltre();
		JtableReferentiel();
		rafraichirlisteBox();
		titre.setText("TRANSACTION");
	}
	
	
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		try {
			// Sources other than a CategorieBox, already handled by super, fail this cast and end
			// in the catch block.
			CategorieBox Clique = (CategorieBox)actionEvent.getSource();
			if (Clique.equals(categorieBoxFiltre)){
				this.jTableTransactionFiltreDonne.rafraichirlisteBox();
				this.misEnformeJtableFiltre(jTableFiltreDonne);
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}

	}

	
	protected void ajout() {
		model.ajout();
		fenetreModifReferentiel.majAffichageErreur();
	}
	protected void suprimer() {
		// getSelectedRow gives -1 when no row is selected, and that value is passed on as is.
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
	}
	public void restaurer() {
		model.restaurer();;
	}

	public void rafraichir() {
		model.rafraichirLienTransDef();
	}

	protected void misEnformeJtableFiltre(JTable jTable) {
		super.misEnformeJtable(jTable);
		
		 for (int i = 0; i < jTable.getColumnCount(); i++) {
			// An editor already on categorieBoxFiltre is kept: each new one adds a listener to the box.
			TableCellEditor editeur = jTable.getColumnModel().getColumn(i).getCellEditor();
			if (jTable.getColumnClass(i) == CategorieBudget.class && !(editeur instanceof DefaultCellEditor && ((DefaultCellEditor) editeur).getComponent() == categorieBoxFiltre)) {
				jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(categorieBoxFiltre));
			}
			jTable.getColumnClass(i);
		 }	
		}

	public void rafraichirlisteBox() {
		// The listener is detached while the box is repopulated, so the selection changes fired by
		// refilling it do not run actionPerformed.
		categorieBoxFiltre.removeActionListener (this);
		categorieBoxFiltre.rafraichir();	
		categorieBoxFiltre.addActionListener (this);

		modelFiltreDonnee.rafraichir();
		jTableTransactionFiltreDonne.rafraichirlisteBox();
		
		misEnformeJtable(this.jTableReferentiel);
		misEnformeJtableFiltre(this.jTableFiltreDonne);
	}
	
	
	
	protected void creationFiltre() {

		jTableTransactionFiltreDonne = new JTableTransactionFiltre(modelFiltreDonnee);
		jTableFiltreDonne=jTableTransactionFiltreDonne;
		// Headers cannot be dragged or resized, so the user cannot change the filter table's
		// column order or widths.
		jTableTransactionFiltreDonne.getTableHeader().setReorderingAllowed(false);
		jTableTransactionFiltreDonne.getTableHeader().setResizingAllowed(false);
		jTableTransactionFiltreDonne.getTableHeader().setBackground(Color.green);
		jTableTransactionFiltreDonne.setBackground(Color.CYAN);
		jTableTransactionFiltreDonne.setSelectionBackground(Color.CYAN);
		misEnformeJtable(jTableTransactionFiltreDonne);
		JScrollPane listScrollerFiltre = new JScrollPane(jTableTransactionFiltreDonne );
		listScrollerFiltre.setPreferredSize(new Dimension(largeurFiltreDonne, hauteurFiltreDonne));
		panelFiltre.add(listScrollerFiltre, BorderLayout.PAGE_START);	

		
		
		// One switch per column of the filter data model; the switches live in row 0.
		modeleFiltreBoolean = new ModeleFiltreBoolean(modelFiltreDonnee.getColumnCount());
		jTableFiltreBoolean = new JTable(modeleFiltreBoolean);
		
		jTableFiltreBoolean.setTableHeader(null);
		jTableFiltreBoolean.setBackground(Color.CYAN);
		jTableFiltreBoolean.setSelectionBackground(Color.CYAN);

		JScrollPane listScrollerFiltreboolean =new JScrollPane(jTableFiltreBoolean);
		listScrollerFiltreboolean.setPreferredSize(new Dimension(largeurFiltreboolean, hauteurFiltreboolean));
		panelFiltre.add(listScrollerFiltreboolean, BorderLayout.CENTER);

		jTableFiltreBoolean.addMouseListener (new MouseAdapter ()	{
			public void mousePressed (MouseEvent e) { //inverse l'activation du filtre de la colonne cliquee
				int selectedColomn =jTableFiltreBoolean.getSelectedColumn();

				// Flips the switch in row 0 of the clicked column, e.g. true becomes false, then
				// filtre re-applies the filters.
				boolean value = (boolean) jTableFiltreBoolean.getValueAt(0, selectedColomn);
				if (value )value=false;
				else value =true;
				jTableFiltreBoolean.setValueAt(value,0, selectedColomn);
			
				filtre();
			}
		});
			
		panelListe.add(panelFiltre,  BorderLayout.PAGE_START);
	}


	

	
	protected void appelRafraichirlisteBox() {
		fenetreModifReferentielBudget.rafraichirlisteBox();
	}



	protected void rafraichirListBoxFiltre() {
		fenetreModifReferentielBudget.rafraichirlisteBox();	
	}
		
}
