/*
 * Specialises the shared referential editing panel for envelope valuations. It passes the parent a
 * model of ValorisationEnvelope rows and a filter model built on an empty ValorisationEnvelope,
 * then builds its own data table and filter tables. Two separate EnvelopeBox lists, both filled
 * from the window's patrimony referential, serve as cell editors for Envelope columns: one for the
 * data table and one for the filter table. The panel listens to both boxes and re-applies the
 * column editors when either box fires. rafraichirlisteBox reloads the boxes and both table
 * models, then re-applies the editors.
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
import referentiel.donnee.patrimoine.ValorisationEnvelope;

/**
 * ce pannel représente toutes les actions possibles sur le referentiel cible
 */
public class PannelModficationReferentielValorisationEnvelope extends PannelModficationReferentiel {

	// modèles/vues
	private ModeleModfifReferentielValorisationEnvelope model;

	
	private static final long serialVersionUID = -3488126447708011815L;
	/**
	 * Editor list for Envelope columns of the data table; each editor misEnformeJtable creates
	 * wraps this one instance.
	 */
	private EnvelopeBox EnvelopeBox;
	/**
	 * Separate list for the filter table; misEnformeJtableFiltre binds Envelope columns to this
	 * box instead of EnvelopeBox.
	 */
	private EnvelopeBox EnvelopeBoxFiltre;

    private JTableValorisationEnvelope jTableValorisationEnvelope;
    private JTableValorisationEnvelopeFiltre jTableValorisationEnvelopeFiltreDonne;

	private FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine;

	/**
	 * Constructeur
	 * @param fenetreModifReferentielPatrimoine
	 * @param model
	 */
	public PannelModficationReferentielValorisationEnvelope(FenetreModifReferentielPatrimoine fenetreModifReferentielPatrimoine,ModeleModfifReferentielValorisationEnvelope model) {
		super(model,new ModeleFiltreDonnee(new ValorisationEnvelope()),fenetreModifReferentielPatrimoine);

		this.model = model;
		this.model.setPanel(this);
		this.fenetreModifReferentielPatrimoine=fenetreModifReferentielPatrimoine;
		
	    // Both boxes must exist before creationFiltre and JtableReferentiel run, because those
	    // calls format the tables and wrap the boxes in DefaultCellEditor, whose JComboBox
	    // constructor needs a non-null box.
	    EnvelopeBox = new EnvelopeBox(this.fenetreModifReferentielPatrimoine.getReferentielPatrimoine());
	    EnvelopeBox.addActionListener(this);
		EnvelopeBoxFiltre = new EnvelopeBox(this.fenetreModifReferentielPatrimoine.getReferentielPatrimoine());
	    EnvelopeBoxFiltre.addActionListener(this);
	    
		creationFiltre();
        JtableReferentiel();
		misEnformeJtable(jTableReferentiel);				
		misEnformeJtableFiltre(jTableFiltreDonne);
				
		
		// titre principal
		titre.setText("Valorisation");

	}

	

	/**
	 * On intercepte l'action sur les listes
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The parent handles its own sources first; the comparisons below are only reached for
		// events raised by an EnvelopeBox, since any other source fails the cast and ends in the
		// catch.
		super.actionPerformed(actionEvent);
		try {

			
			//liste Box
			EnvelopeBox Clique =(EnvelopeBox)actionEvent.getSource();
			// A new value in a box replaces the editors of the matching table's Envelope columns
			// with fresh DefaultCellEditor instances around the same box.
			if (Clique.equals( EnvelopeBox)) {
				 misEnformeJtable(jTableReferentiel);
			}
			if (Clique.equals( EnvelopeBoxFiltre)) {
				 misEnformeJtableFiltre( jTableFiltreDonne);
			}

		} catch (Exception e) {
			e.printStackTrace();

		} 

	}
    

	/** 
	 * 
	 * Ajout d'une ligne
	 * et mise a jour des donnees de la fenetre
	 */
	@Override
	protected void ajout() {
		model.ajout();
		fenetreModifReferentiel.majAffichageErreur();

	}

	/** 
	 * 
	 * Suppression de la ligne selectionnee
	 * et mise a jour des donnees de la fenetre
	 */
	@Override
	protected void suprimer() {
		// getSelectedRow gives -1 when no row is selected; that value goes to the model unchanged.
		model.supprimer(jTableReferentiel.getSelectedRow());
		fenetreModifReferentiel.majAffichageErreur();
	}
	
	
	/** 
	 * 
	 * Restaure la sauvegarde
	 */
	public void restaurer() {
		model.restaurer();
	}
	
	

    
	/**
	 * Mise en forme des colones 
	 */
	@Override
	protected void misEnformeJtable(JTable jTable) {
		super.misEnformeJtable(jTable);
		for(int i=0;i< jTable.getColumnCount();i++ ){
			
			// The test is exact class identity, so a column whose declared class is a subclass of
			// Envelope does not get the box editor.
			if (jTable.getColumnClass(i)==  Envelope.class  ){
				
				jTable.getColumnModel().getColumn(i).setCellEditor( new DefaultCellEditor(EnvelopeBox));			
			}		
		}
		
	}
	

	/**
	 * Mise en forme des colones 
	 */
	protected void  misEnformeJtableFiltre(JTable jTable) {
		// Calls the parent's formatting directly rather than this class's override, then binds
		// EnvelopeBoxFiltre in place of EnvelopeBox.
		super.misEnformeJtable(jTable);
		for(int i=0;i< jTable.getColumnCount();i++ ){
			
			if (jTable.getColumnClass(i)==  Envelope.class  ){
				
				jTable.getColumnModel().getColumn(i).setCellEditor( new DefaultCellEditor(EnvelopeBoxFiltre));			
			}		
		}
		
	}
	
	
	
	/**
	 * Rafraichissement des listBox
	 */
	public void rafraichirlisteBox() {

		// on enleve l'ecouteur pour eviter les evenements pendant le rafraichissement
		EnvelopeBox.removeActionListener(this);
		EnvelopeBox.rafraichir();
		EnvelopeBox.addActionListener(this);

		// on enleve l'ecouteur pour eviter les evenements pendant le rafraichissement
		EnvelopeBoxFiltre.removeActionListener(this);
		EnvelopeBoxFiltre.rafraichir();
		EnvelopeBoxFiltre.addActionListener(this);
		
		// Both table models reload after the boxes are refreshed, and the Envelope editors of each
		// table are set again afterwards.
		model.rafraichir();
		modelFiltreDonnee.rafraichir();
		misEnformeJtable(jTableReferentiel);				
		misEnformeJtableFiltre(jTableFiltreDonne);
		}
	
  


	/**
	 * Creation de la table Referentiel
	 */
	@Override
    protected void JtableReferentiel() {
        jTableValorisationEnvelope = new JTableValorisationEnvelope(model,fenetreModifReferentielPatrimoine);			
		// The concrete table is also stored in the inherited jTableReferentiel, which suprimer
		// reads the selection from.
		jTableReferentiel = jTableValorisationEnvelope;					   

      jTableValorisationEnvelope.setTableHeader(null);
    		
		// changement des donnees apres edition
      jTableValorisationEnvelope.getModel().addTableModelListener  (new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				// Every change to the model, edits included, asks the window to recompute its
				// error display.
				fenetreModifReferentiel.majAffichageErreur();
			}
		});
		
		misEnformeJtable(jTableValorisationEnvelope);				
		JScrollPane listScroller = new JScrollPane(jTableValorisationEnvelope);
		listScroller.setPreferredSize(new Dimension(largeurJtableRef, hauteurJtableRef));
		panelListe.add(listScroller,BorderLayout.CENTER);
	
	}    
   
   
    
    
	/**
	 * Creation de la table Filtre
	 */
	@Override
    protected void creationFiltre() {
					
		
		// The same table is also stored in the inherited jTableFiltreDonne, which the constructor
		// and rafraichirlisteBox format with the filter box.
		jTableValorisationEnvelopeFiltreDonne =  new JTableValorisationEnvelopeFiltre(modelFiltreDonnee);									
		jTableFiltreDonne = jTableValorisationEnvelopeFiltreDonne;
		jTableValorisationEnvelopeFiltreDonne.getTableHeader().setReorderingAllowed(false);				
		jTableValorisationEnvelopeFiltreDonne.getTableHeader().setResizingAllowed(false);						
		jTableValorisationEnvelopeFiltreDonne.getTableHeader().setBackground(Color.green);
		jTableValorisationEnvelopeFiltreDonne.setBackground(Color.CYAN);				
		jTableValorisationEnvelopeFiltreDonne.setSelectionBackground(Color.CYAN);				
			
		


		
		
		misEnformeJtable(jTableValorisationEnvelopeFiltreDonne);
		

		JScrollPane listScrollerFiltre = new JScrollPane(jTableValorisationEnvelopeFiltreDonne);
		listScrollerFiltre.setPreferredSize(new Dimension(largeurFiltreDonne, hauteurFiltreDonne));								
		panelFiltre.add(listScrollerFiltre,BorderLayout.PAGE_START);
	
		
		
		
		// construction de la table de gestion du filtre booleen
		
		
	
		modeleFiltreBoolean = new ModeleFiltreBoolean(  modelFiltreDonnee.getColumnCount());								
		// Holds one flag per column of the filter data model, shown in a header-less table under
		// the filter row.
		jTableFiltreBoolean = new JTable(modeleFiltreBoolean);															
		jTableFiltreBoolean.setTableHeader(null);				
		jTableFiltreBoolean.setBackground(Color.CYAN);				
		jTableFiltreBoolean.setSelectionBackground(Color.CYAN);				
			
		JScrollPane listScrollerFiltreboolean = new JScrollPane(jTableFiltreBoolean);
		listScrollerFiltreboolean.setPreferredSize(new Dimension(largeurFiltreboolean, hauteurFiltreboolean));					
		

		panelFiltre.add(listScrollerFiltreboolean,BorderLayout.CENTER);
		
	
	    // A press flips the flag at row 0 of the selected column, so true becomes false and false
	    // becomes true; filtre then re-applies the filter with the new flags.
	    jTableFiltreBoolean.addMouseListener(new MouseAdapter(){
	        @Override
	        public void mousePressed(MouseEvent e)
	        {
	          // colomn selectionnée 
	          int selectedColomn = jTableFiltreBoolean.getSelectedColumn();//Index colunm 

	          // Boolean 
	          boolean value = (Boolean)jTableFiltreBoolean.getValueAt(0,selectedColomn);
	          
	            
	      	    //inverse le boolean
	      		if (value ) {
	      			value = false;
	        
	      		}
	      		else {
	    			value = true;
	    	  
	      		}

	      		// mise a jour de la vision de  la donnée 
	      		jTableFiltreBoolean.setValueAt(value, 0, selectedColomn);
	      		filtre();
	        }

	      });
		
		// The whole filter block sits above the data table's scroll pane in panelListe.
		panelListe.add(panelFiltre,BorderLayout.PAGE_START);
	}
	
	
    
    
    
	/**
	 * Appel de rafraichir sur la fenetre
	 */
	protected void appelRafraichirlisteBox() {
		// Both refresh entry points hand the work to the window rather than refreshing this panel
		// directly.
		fenetreModifReferentielPatrimoine.rafraichirlisteBox();
	}
		
	/**
	 * Appel de rafraichir sur la fenetre
	 */
	@Override
	protected void rafraichirListBoxFiltre() {
		fenetreModifReferentielPatrimoine.rafraichirlisteBox();
		
	}
	
	

    
    
    
}
