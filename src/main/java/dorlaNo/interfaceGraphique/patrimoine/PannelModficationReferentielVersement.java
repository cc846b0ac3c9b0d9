/*
 * Swing panel for editing the list of Versement entries: an editable main table sits under a
 * filter table and a row of boolean flags, and any column whose class is Envelope is edited
 * through a drop-down. Two separate EnvelopeBox drop-downs are kept, one for the main table and
 * one for the filter table. Both are built from the window's patrimoine referential and both
 * report to this panel's actionPerformed. A choice in a box, or a call to rafraichirlisteBox,
 * re-applies the Envelope editors. Adds, deletes and every change in the main table's model
 * refresh the window's error display.
 */
package dorlaNo.interfaceGraphique.patrimoine;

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

import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.Versement;

public class PannelModficationReferentielVersement extends PannelModficationReferentiel {
	
	private ModeleModfifReferentielVersement model;
	private static final long serialVersionUID = -3488126447708011815L;
	/**
	 * Drop-down for Envelope cells of the main table; EnvelopeBoxFiltre plays the same role for
	 * the filter table, so a choice made while filtering never touches the main box.
	 */
	private EnvelopeBox EnvelopeBox;
	private EnvelopeBox EnvelopeBoxFiltre;
    private JTableVersement jTableVersement;
    private JTableVersementFiltre  jTableVersementFiltreDonne;
    private FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine;
	
	public PannelModficationReferentielVersement(FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine, ModeleModfifReferentielVersement model) {
		super(model,new ModeleFiltreDonnee(new Versement()), fenetreModifReferentielPatrimoine);
		this.model = model;
		this.model.setPanel(this);
		this.fenetreModifReferentielPatrimoine = fenetreModifReferentielPatrimoine;
		// Both boxes must exist before creationFiltre and JtableReferentiel run, because those
		// format the tables with EnvelopeBox and DefaultCellEditor registers itself on the box it
		// wraps.
		EnvelopeBox = new EnvelopeBox(this.fenetreModifReferentielPatrimoine.getReferentielPatrimoine());
		EnvelopeBox.addActionListener(this);
		EnvelopeBoxFiltre = new EnvelopeBox(this.fenetreModifReferentielPatrimoine.getReferentielPatrimoine());
		EnvelopeBoxFiltre.addActionListener(this);

		creationFiltre();
		JtableReferentiel();
		
		misEnformeJtable(jTableReferentiel);
		// creationFiltre formatted the filter table with the main EnvelopeBox editor; this call
		// swaps in EnvelopeBoxFiltre.
		misEnformeJtableFiltre(jTableFiltreDonne);
		titre.setText("Versement");
	}
	

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The parent handles its own event sources first; an event from anything that is not an
		// EnvelopeBox fails the cast below and ends in the catch block.
		super.actionPerformed(actionEvent);
		try {
			EnvelopeBox Clique = (EnvelopeBox) actionEvent.getSource();
			// A choice in a box rebuilds the Envelope editors of the table that box belongs to.
			if (Clique.equals(EnvelopeBox)){
				misEnformeJtable(jTableReferentiel);
			}
			if (Clique.equals(EnvelopeBoxFiltre)){
				misEnformeJtableFiltre(jTableFiltreDonne);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void ajout()
	{
		model.ajout();
		fenetreModifReferentiel.majAffichageErreur();
	}
	
	@Override
	protected void suprimer()
	{
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
	}
	
	public void restaurer()
	{
		model.restaurer();
	}
	
	@Override
	protected void misEnformeJtable(JTable jTable) 
	{
		super.misEnformeJtable(jTable);
		
		// Checks each column and installs a new editor wrapping EnvelopeBox wherever the declared
		// column class is Envelope; other columns keep what the parent set.
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			if (jTable.getColumnClass(i)==Envelope.class){
				jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(EnvelopeBox));
			}
		}
	}
	
	protected void misEnformeJtableFiltre(JTable jTable) 
	{
		// Same pass as misEnformeJtable, but it wires EnvelopeBoxFiltre, so filter edits stay
		// apart from the main box.
		super.misEnformeJtable(jTable);
		
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			if (jTable.getColumnClass(i)==Envelope.class){
				jTable.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(EnvelopeBoxFiltre));
			}
		}
	}
	
	public void rafraichirlisteBox(){
		// The listener is taken off while each box is refreshed, so any action events raised
		// during the rebuild do not run actionPerformed, and is then put back.
		EnvelopeBox.removeActionListener(this);
		EnvelopeBox.rafraichir();
		EnvelopeBox.addActionListener(this);
		EnvelopeBoxFiltre.removeActionListener(this);
		EnvelopeBoxFiltre.rafraichir();
		EnvelopeBoxFiltre.addActionListener(this);
		// The data models refresh after the boxes, and both tables then get fresh Envelope
		// editors.
		model.rafraichir();
		modelFiltreDonnee.rafraichir();

		misEnformeJtable(jTableReferentiel);
		misEnformeJtableFiltre(jTableFiltreDonne);
	}

	@Override
	protected void JtableReferentiel() {
		jTableVersement = new JTableVersement(model, fenetreModifReferentielPatrimoine);
		jTableReferentiel = jTableVersement;
		// The main table has no header row, while the filter table above keeps a visible header.
		jTableVersement.setTableHeader(null);
		//On ajoute le listener qui a chaque changement de valeur dans le tableau va appeler la mise a jour de l'affichage d'erreur
        jTableVersement.getModel().addTableModelListener(new TableModelListener ()
        {
              @Override
              public void tableChanged (TableModelEvent e)
              {
               	 fenetreModifReferentiel.majAffichageErreur();
              }
        }); 
	
		misEnformeJtable(jTableVersement);
		
		JScrollPane listScroller = new JScrollPane(jTableVersement);
		listScroller.setPreferredSize(new Dimension(largeurJtableRef, hauteurJtableRef));
		panelListe.add( listScroller, BorderLayout.CENTER );	    
	}
	
	@Override
	protected void creationFiltre() {
		jTableVersementFiltreDonne = new JTableVersementFiltre (modelFiltreDonnee);
		jTableFiltreDonne = jTableVersementFiltreDonne;
		jTableVersementFiltreDonne.getTableHeader().setReorderingAllowed(false);
		jTableVersementFiltreDonne.getTableHeader().setResizingAllowed(false);
		jTableVersementFiltreDonne.getTableHeader().setBackground(Color.green);
		
		jTableVersementFiltreDonne.setBackground(Color.CYAN);
		jTableVersementFiltreDonne.setSelectionBackground(Color.CYAN);
		misEnformeJtable(jTableVersementFiltreDonne);
		
		JScrollPane listScrollerFiltre = new JScrollPane(jTableVersementFiltreDonne);
		listScrollerFiltre.setPreferredSize(new Dimension(largeurFiltreDonne, hauteurFiltreDonne));
		panelFiltre.add( listScrollerFiltre, BorderLayout.PAGE_START );
		
		
		// One boolean flag per column of the filter data model, shown as a single row under the
		// filter table.
		modeleFiltreBoolean = new ModeleFiltreBoolean(modelFiltreDonnee.getColumnCount());
		jTableFiltreBoolean  = new JTable(modeleFiltreBoolean);
		jTableFiltreBoolean.setTableHeader(null);
		jTableFiltreBoolean.setBackground(Color.CYAN);
		jTableFiltreBoolean.setSelectionBackground(Color.CYAN);
		JScrollPane listScrollerFiltreboolean = new JScrollPane (jTableFiltreBoolean);
		listScrollerFiltreboolean.setPreferredSize(new Dimension(largeurFiltreboolean, hauteurFiltreboolean));
		panelFiltre.add( listScrollerFiltreboolean, BorderLayout.CENTER );
		
		jTableFiltreBoolean.addMouseListener(new MouseAdapter() {
		    @Override
		    public void mousePressed(MouseEvent e) {
		    	// A press flips the flag in row 0 of the selected column, so true becomes false
		    	// and false becomes true, then filtre() runs with the new flags.
		    	int selectedColomn = jTableFiltreBoolean.getSelectedColumn();
		        boolean value = (Boolean)jTableFiltreBoolean.getValueAt(0, selectedColomn);
		        if (value){value = false;}
		        else {value = true;}
		        jTableFiltreBoolean.setValueAt(value,0,selectedColomn);

				filtre();
		    }
		});
		
		// The whole filter block is placed above the list in panelListe.
		panelListe.add( panelFiltre, BorderLayout.PAGE_START);

	}

	protected void appelRafraichirlisteBox() {
		// Refresh requests go up to the window rather than straight to this panel's own
		// rafraichirlisteBox.
		fenetreModifReferentielPatrimoine.rafraichirlisteBox();
	}
	
	@Override	
	protected void rafraichirListBoxFiltre ()
	{
		fenetreModifReferentielPatrimoine.rafraichirlisteBox();
	}

}
