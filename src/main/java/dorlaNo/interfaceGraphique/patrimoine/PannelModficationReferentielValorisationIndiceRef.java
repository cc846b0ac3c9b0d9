/*
 * Builds a self-contained editing panel for ValorisationIndiceRef rows, with a title at the top, a
 * filter block over the data table in the middle, and five action buttons at the bottom. The data
 * table and the filter data table each get cell editors chosen by column class: a date picker, a
 * number field that accepts commas and spaces, and a list of control results. Rows of the data
 * table are striped and then recoloured from the model's control result for that row. Buttons,
 * filter flags and edits all go to the model. After changes, the error display of
 * fenetreModifReferentiel is refreshed only when that window is set.
 */
package dorlaNo.interfaceGraphique.patrimoine;

import dorlaNo.DatePickerCellEditor;
import dorlaNo.interfaceGraphique.FenetreModifReferentiel;
import dorlaNo.interfaceGraphique.ModeleFiltreBoolean;
import dorlaNo.interfaceGraphique.ModeleFiltreDonnee;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import referentiel.ResultatControl;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;

/**
 * ce pannel représente toutes les actions possibles sur le referentiel cible
 */
public class PannelModficationReferentielValorisationIndiceRef extends JPanel implements ActionListener {

	// taile composant				
	protected final  int hauteurFiltreDonne=40;
	/**
	 * Preferred scroll pane sizes in pixels: 250 by 40 for the filter data pane, 250 by 20 for the
	 * flag pane and 250 by 80 for the data pane.
	 */
	protected final  int hauteurFiltreboolean=20;
	protected final int  hauteurJtableRef=80;

	protected final int largeurFiltreDonne=250;
	protected final int largeurFiltreboolean=250;
	protected final int largeurJtableRef=250;
	
	// composant du filtre filtre
	protected JTable jTableFiltreDonne;
	/**
	 * Holds the filter criteria as one row of ValorisationIndiceRef fields; filtre passes them to
	 * the model together with the flags.
	 */
	protected ModeleFiltreDonnee modelFiltreDonnee;

	// composant du filtre booleen
	protected ModeleFiltreBoolean modeleFiltreBoolean;
	protected JTable jTableFiltreBoolean;
	
	// composant de la table de donnees
	public JTable jTableReferentiel;
	
	// composant bouton
	protected JButton ajout = new JButton("Ajouter");
	protected JButton monter = new JButton("Monter");
	protected JButton suprimerFiltre = new JButton("supprimer filtre");
	protected JButton descendre = new JButton("Descendre");
	protected JButton suprimer = new JButton("supprimer");
	
	// composant de titre
	protected JTextPane titre = new JTextPane();

	//Layout 
	protected BorderLayout dispositionPanelGeneral = new BorderLayout();
	protected BorderLayout dispositionListe = new BorderLayout();
	protected BorderLayout dispositionFiltre = new BorderLayout();
	/**
	 * One-cell grids for the top and bottom strips, so the title and the button row fill the width
	 * of their strip.
	 */
	protected GridLayout dispositionBaspanel = new GridLayout(1,1);
	protected GridLayout dispositionHautpanel= new GridLayout(1,1);	

	//Panel
	protected JPanel panelFiltre = new JPanel(dispositionFiltre);
	protected JPanel panelListe = new JPanel( dispositionListe);
	protected JPanel hautpanel = new JPanel( dispositionHautpanel);
	protected JPanel Baspanel = new JPanel( dispositionBaspanel);
	
	
	// partie gestion du bouton
	protected GridLayout dispositionButon = new GridLayout(1,2);	
	/**
	 * Because rows is fixed at 1, GridLayout ignores the column count of 2 and lays the five
	 * buttons out in a single row of five equal cells.
	 */
	protected JPanel panelButon =  new JPanel( dispositionButon);

	//Ref aux autre classe
	protected FenetreModifReferentiel fenetreModifReferentiel;
	
	// models/vues
	private ModeleModfifReferentielValorisationIndiceRef model;

	
	private static final long serialVersionUID = -3488126447708011815L;


	/**
	 * Constructeur
	 * @param model
	 */
	public PannelModficationReferentielValorisationIndiceRef( ModeleModfifReferentielValorisationIndiceRef model) {
		super();
		this.model = model;
		// The filter model is built on an empty ValorisationIndiceRef; its column count later sets
		// how many flags the boolean filter holds.
		modelFiltreDonnee = new ModeleFiltreDonnee(new ValorisationIndiceRef());	
		
		
		// on ajoute les ecouteurs sur le bouton dans tous les cas 

		ajout.addActionListener(this);
		// All five buttons report to actionPerformed, which tells them apart by identity.
		monter.addActionListener(this);
		descendre.addActionListener(this);		
		suprimer.addActionListener(this);	
		suprimerFiltre.addActionListener(this);	
		
		
		ajout.setForeground(Color.GREEN);
		suprimer.setForeground(Color.RED);				
	
		// partie gestion du bouton
		
		
				
		panelButon.add(ajout);

		panelButon.add(monter);
		
		panelButon.add(suprimerFiltre);
		panelButon.add(descendre);
		
		panelButon.add(suprimer);		
				
	
		// disposition generale
		setLayout(dispositionPanelGeneral);						
		// Added without a constraint, panelListe takes the CENTER region of the BorderLayout,
		// between the title and the button strip.
		add(panelListe);
		
		//titre principal
		
		titre.setBackground(Color.black);
		titre.setForeground(Color.RED);
		Font policeTitre = new Font("Serif", Font.BOLD,20);		
		titre.setFont(policeTitre);
		hautpanel.add(titre);		
		add(hautpanel,BorderLayout.PAGE_START);
	
		// Leaves five pixels of empty space above the buttons.
		Baspanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0)) ;		
		Baspanel.add(panelButon);

		add(Baspanel ,BorderLayout.PAGE_END);
	
	    //Partie modèle vue
		this.model = model;

		// creationFiltre puts the filter block at PAGE_START of panelListe and JtableReferentiel
		// puts the data pane at CENTER; the editors are then applied once more to both tables.
		creationFiltre();
        JtableReferentiel();
		misEnformeJtable(jTableReferentiel);				
		misEnformeJtableFiltre(jTableFiltreDonne);
				
		
		// titre principal
		titre.setText("ValorisationIndiceRef");

	}

	

	     
    
    
	/** 
	 * 
	 * Ajout d'une ligne
	 * et mise a jour des donnees de la fenetre
	 */
	protected void ajout() {
		model.ajout();
		// fenetreModifReferentiel is not assigned in this class, so the refresh is skipped while
		// the field stays null.
		if (fenetreModifReferentiel != null) fenetreModifReferentiel.majAffichageErreur();
	}

	/** 
	 * 
	 * Suppression de la ligne selectionnee
	 * et mise a jour des donnees de la fenetre
	 */
	protected void suprimer() {
		// The model receives -1 when no row is selected.
		model.supprimer(jTableReferentiel.getSelectedRow());
		if (fenetreModifReferentiel != null) fenetreModifReferentiel.majAffichageErreur();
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
	protected  void misEnformeJtableFiltre(JTable jTable) {
		// The filter table gets exactly the same editors as the data table.
		misEnformeJtable(jTable);
		
	
	}
    
	/**
	 * Mise en forme des colones 
	 */
	protected void misEnformeJtable(JTable jTable) {


		for(int i=0;i< jTable.getColumnCount();i++ ){
			
			// Column classes are matched by identity, so only columns declaring exactly Date,
			// Double or ResultatControl get a custom editor; other columns keep the table's
			// default editor.
			if (jTable.getColumnClass(i)==  Date.class  ){
				
				jTable.getColumnModel().getColumn(i).setCellEditor(   new DatePickerCellEditor()  ) ;
				
			}

			if (jTable.getColumnClass(i)==  Double.class  ){
				jTable.getColumnModel().getColumn(i).setCellEditor(
						    new DefaultCellEditor(new JTextField()) {

						        private static final long serialVersionUID = 1L;

						        @Override
						        public boolean stopCellEditing() {
						            // Editing may only end on a parseable number. For example, "1
						            // 234,5" becomes "1234.5" and is accepted, while an empty
						            // field or "12a" shows the message and keeps the cell in edit.
						            String input = ((JTextField) getComponent()).getText().trim();
						            input = normalizeNumber(input);

						            try {
						                Double.parseDouble(input);
						                return super.stopCellEditing();
						            } catch (NumberFormatException e) {
						                JOptionPane.showMessageDialog(null,
						                        "Nombre invalide : " + input);
						                return false; // empêche la sortie de la cellule
						            }
						        }

						        @Override
						        public Object getCellEditorValue() {
						            String input = ((JTextField) getComponent()).getText().trim();
						            // Parses the text again instead of keeping an earlier result;
						            // when editing ends through stopCellEditing, the text has
						            // already been checked, so this returns the same value, e.g.
						            // 1234.5.
						            return Double.parseDouble(normalizeNumber(input));
						        }

						        // retire les espaces et accepte la virgule comme separateur decimal
						        private String normalizeNumber(String input) {
						            // Removes ordinary and non-breaking spaces, such as thousands
						            // separators, and turns a decimal comma into a point.
						            return input
						                    .replace(" ", "")
						                    .replace("\u00A0", "")
						                    .replace(",", ".");
						        }
						    }
						);

			}
			
			if (jTable.getColumnClass(i)==  ResultatControl.class  ){

				
				JComboBox  <ResultatControl> comboBox = new JComboBox<ResultatControl>() ;
				// The list offers every value returned by ResultatControl.values(), in that order.
				ResultatControl [] tabResultatControlPossible = ResultatControl.values();

	            // ajout des elements possible au comboBox
	            for (int j = 0; j<tabResultatControlPossible.length ; j++)
	            {
	                comboBox.addItem(tabResultatControlPossible[j]);
	            }
				
				jTable.getColumnModel().getColumn(i).setCellEditor( new DefaultCellEditor(comboBox));			
			}		
		}
		
	}
	
	


	/**
	 * Creation de la table Referentiel
	 */
	protected  void JtableReferentiel() {

		
		
		// table
		jTableReferentiel =   new JTable(model) {

			private static final long serialVersionUID = 1L;			
			
			// couleur des lignes selon le resultat du controle
			@Override
	        public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	        {					
	    

	            // Stripes are set first, and only for unselected rows. The row's control code may
	            // then replace the colour even on a selected row: -1 and 1 give red, 2 gives
	            // orange and 99 gives green. Any other code keeps the stripe or selection colour.
	            // For example, an odd row with code 2 shows orange, not grey.
	            Component c = super.prepareRenderer(renderer, row, column);
				
	            if (!isRowSelected(row)) {	         	                
	               // Even rows are white and odd rows light grey (240,240,240), so row 0 is white
	               // and row 1 is grey.
	               if (row % 2 == 0 ) {  
	            		     	   
	                c.setBackground(Color.WHITE);
	               }
	               else {
	                c.setBackground(new Color(240, 240, 240)); 
	               }
	            }
				
	            // erreur

				if (getResultatControl(row).getcodeErreur() ==-1 ) {
		                // getResultatControl queries the model again for each check, giving up to
		                // four lookups per rendered cell.
		                c.setBackground(Color.RED); 
				}
				
				// erreur
				
				if (getResultatControl(row).getcodeErreur() ==1 ) {
		            c.setBackground(Color.RED); 
				}
				
				//avertissement
				
				
				if (getResultatControl(row).getcodeErreur() ==2 ) {
					c.setBackground(Color.ORANGE);  
				}
				
				// code 99
				if (getResultatControl(row).getcodeErreur() ==99 ) {
					c.setBackground(Color.green);  
				}
				
	            return c;
	        }
	      

			};
					      		  
		// The data table has no header; the filter table keeps its header and sits directly above
		// it.
		jTableReferentiel.setTableHeader(null);
		jTableReferentiel.setRowHeight(25);//hauteur des cellules
		jTableReferentiel.setFont(new Font("Tahoma",Font.PLAIN,14));//Police
		jTableReferentiel.setShowGrid(true);// afficher les grilles
		jTableReferentiel.setGridColor(Color.LIGHT_GRAY);// couleur des grilles

				
				
				

		// changement des donnees apres edition
		jTableReferentiel.getModel().addTableModelListener  (new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				// Any model change refreshes the error display of the window, when there is one.
				if (fenetreModifReferentiel != null) fenetreModifReferentiel.majAffichageErreur();
			}
		});
		
		misEnformeJtable(jTableReferentiel);				
		JScrollPane listScroller = new JScrollPane(jTableReferentiel);
		listScroller.setPreferredSize(new Dimension(largeurJtableRef, hauteurJtableRef));
		panelListe.add(listScroller,BorderLayout.CENTER);
	}
	
	
    // Getteur
	
	protected ResultatControl getResultatControl(int row) {		
		// No row sorter is set on the data table, so the view row the renderer passes is also the
		// model row.
		return model.getResultatControl(row);
	}

	
    // Getteur
	
	public ResultatControl getResultatControlGlobal() {		
		return model.getControlGlobal();
	}
    
   
	

	/**
	 * Creation de la table Filtre
	 */
	protected void creationFiltre() {

		jTableFiltreDonne =   new JTable(modelFiltreDonnee);									
		// The user can neither move nor resize the filter columns.
		jTableFiltreDonne.getTableHeader().setReorderingAllowed(false);				
		jTableFiltreDonne.getTableHeader().setResizingAllowed(false);						
		jTableFiltreDonne.getTableHeader().setBackground(Color.green);
		jTableFiltreDonne.setBackground(Color.CYAN);				
		jTableFiltreDonne.setSelectionBackground(Color.CYAN);				
			
			
		
		


		
		
		misEnformeJtable(jTableFiltreDonne);
		

		JScrollPane listScrollerFiltre = new JScrollPane(jTableFiltreDonne);
		listScrollerFiltre.setPreferredSize(new Dimension(largeurFiltreDonne,hauteurFiltreDonne));								
		panelFiltre.add(listScrollerFiltre,BorderLayout.PAGE_START);
	
		
		
		
		// construction de la table de gestion du filtre booleen
		
		
	
		modeleFiltreBoolean = new ModeleFiltreBoolean(  modelFiltreDonnee.getColumnCount());								
		// Sized from the filter model's column count, giving one flag per filter column.
		jTableFiltreBoolean = new JTable(modeleFiltreBoolean);															
		jTableFiltreBoolean.setTableHeader(null);				
		jTableFiltreBoolean.setBackground(Color.CYAN);				
		jTableFiltreBoolean.setSelectionBackground(Color.CYAN);				
			
		JScrollPane listScrollerFiltreboolean = new JScrollPane(jTableFiltreBoolean);
		listScrollerFiltreboolean.setPreferredSize(new Dimension(largeurFiltreboolean,hauteurFiltreboolean));					
		

		panelFiltre.add(listScrollerFiltreboolean,BorderLayout.CENTER);
		
	
	    // Each press toggles the flag of the selected column in row 0 and filters at once;
	    // pressing the same column again switches the flag back.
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
		
		
		// The filter block sits above the data pane.
		panelListe.add(panelFiltre,BorderLayout.PAGE_START);
	}
	
	
    
	
	
	/**
	 * Filtre appliqué
	 */
	protected void filtre() {
		// Hands the model the current flag array and the filter row's values; the filtering itself
		// happens in the model.
		this.model.filtre(modeleFiltreBoolean.getTab(),modelFiltreDonnee.getFiltreDonnee());


	}
	
	protected void  initialiserFiltre() {
		// Bound to the "supprimer filtre" button; the reset is left to the model, and the flag and
		// filter tables are not touched here.
		model.initialiseFiltre();

		
	}
	
	

	
	/**
	 * On intercepte l'action sur les boutons
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		
		// Every listener registered here is a button, so the cast holds. The checks compare
		// identity with each button field, and any exception thrown by the chosen action is
		// printed and dropped.
		try {
		//boutton cliqué
		JButton boutonClique =(JButton)actionEvent.getSource();
		if (boutonClique.equals( ajout)) {
			ajout();
		}
		if (boutonClique.equals( suprimer)) {
			suprimer();
		}
		if (boutonClique.equals( suprimerFiltre)) {
			initialiserFiltre();
		}

		if (boutonClique.equals( monter)) {
			monter();
		}
		if (boutonClique.equals( descendre)) {
			descendre();
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
    

		
	
	
    private void descendre() {	
    	// Passes the selected row, or -1 when none is selected, to the model's descendre; monter
    	// below does the same with the model's monter.
    	model.descendre(jTableReferentiel.getSelectedRow());
		
	}
    private void monter() {	
    	model.monter(jTableReferentiel.getSelectedRow());
		
	}



	
	

    
    
    
}
