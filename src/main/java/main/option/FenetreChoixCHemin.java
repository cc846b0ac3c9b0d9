/*
 * The window reads the saved configuration through Parametre to fill three folder fields and a
 * user combo box, then sends every button click through actionPerformed. Each folder button opens
 * a directory chooser and saves the chosen path at once, while ok first checks that all three
 * typed paths exist, then saves them with the selected user and returns to the menu. retourMenu
 * leaves only when the saved paths exist, so ok saves before calling it. Each repaint reloads the
 * users, the configuration and the patrimoine referentiel.
 */
package main.option;

import dorlaNo.interfaceGraphique.patrimoine.ModeleModfifReferentielValorisationIndiceRef;
import dorlaNo.interfaceGraphique.patrimoine.PannelModficationReferentielValorisationIndiceRef;
import dorlaNo.interfaceGraphique.utilisateur.FenetreModifReferentielUtilisateur;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import main.FenetreMenu;
import main.Parametre;

import referentiel.ServiceReferentielPatrimoine;
import referentiel.ServiceReferentielUtilisateur;

/**
 * This is the settings window for the three data folders and the current user. The folder rows and
 * pannelValorisationIndiceRef stay hidden until the advanced button is pressed, and closing the
 * window exits the application.
 */
public class FenetreChoixCHemin extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The frame is sized 1000 by 700 after pack, which replaces the packed size, and placed at
	 * 200,200 on screen.
	 */
	final int LARGEUR_FRAME = 1000;
	final int HAUTEUR_FRAME = 700;
	final int POSITION_FRAME = 200;
	
	/**
	 * Working copies of the three paths; each is read again from parametre just before its chooser
	 * opens.
	 */
	private String pathDossierTransactionFortuneo ="";
	private String pathDossierVersementFortuneo="";
	private String pathDossierSaveReferentiel="";
	
	/**
	 * Replaced by a new instance on every repaint, which reads the properties file again.
	 */
	Parametre parametre;
	
	protected JButton ok = new JButton("ok ");
	protected JButton retourMenu = new JButton("quitter sans rien modifier");
	protected JButton OptionAvance= new JButton("Aficher/Masquer option Avancer");
	/**
	 * Holds the state of the advanced toggle; false matches the folder rows and indice panel being
	 * hidden at start.
	 */
	protected boolean visible = false;
	
	protected JButton boutonChoixPathDossierTransactionFortuneo=new JButton("Changer chemin dossier des Transaction Fortuneo ");
	protected JButton boutonChoixPathDossierVersementFortuneo= new JButton("Changer chemin dossier des Versement Fortuneo ");
	protected JButton boutonChoixPathDossierSaveReferentiel = new JButton("Changer chemin dossier des Save Referentiel");
	
	int Longueur_texte = 100;
	private JTextField AffichageChoixPathDossierTransactionFortuneo= new JTextField(Longueur_texte);
	private JTextField AffichageChoixPathDossierVersementFortuneo= new JTextField(Longueur_texte);
	private JTextField AffichageChoixpathDossierSaveReferentiel= new JTextField(Longueur_texte);
	
	private JLabel LabelChoixUtilisateur = new JLabel("choisisez l'utilisateur");
	private JComboBox<String> JComboBoxChoixUtilisateur;
	
	protected GridLayout dispositionPanelUtilisateur=new GridLayout(1,2);
	protected JPanel panelUtilisateur=new JPanel(dispositionPanelUtilisateur);
	protected JButton ChangerUtilisateur= new JButton("Modifier Utilisateur");
	
	private JPanel espace= new JPanel();
	
	/**
	 * Used as a one-line message area: it shows a prompt at start and the list of missing folders
	 * after a failed ok.
	 */
	private JTextField MessageErreur= new JTextField(Longueur_texte);
	
	protected BorderLayout dispositionPanelGeneral=new BorderLayout();
	protected JPanel panelGeneral=new JPanel(dispositionPanelGeneral);
	
	protected GridLayout dispositionPanelOption=new GridLayout(8,1);
	protected JPanel PanelOption=new JPanel(dispositionPanelOption);
	
	protected GridLayout dispositionChoixPathDossierTransactionFortuneo=new GridLayout(1, 2);
	protected JPanel PanelChoixPathDossierTransactionFortuneo=new JPanel(dispositionChoixPathDossierTransactionFortuneo);
	
	protected GridLayout dispositionpathDossierVersementFortuneo=new GridLayout(1, 2);
	protected JPanel PanelpathDossierVersementFortuneo=new JPanel(dispositionpathDossierVersementFortuneo);
	
	protected GridLayout dispositionpathDossierSaveReferentiel=new GridLayout(1, 2);
	protected JPanel PanelpathDossierSaveReferentiel=new JPanel(dispositionpathDossierSaveReferentiel);
	
	protected GridLayout dispositionchoixUtilisateur=new GridLayout(1, 2);
	protected JPanel PanelChoixUtilisateur=new JPanel(dispositionchoixUtilisateur);
	
	/**
	 * Two rows of three cells: the first row holds empty labels as a spacer, the second holds the
	 * ok, advanced and quit buttons.
	 */
	protected GridLayout dispositionButon=new GridLayout(2,3);
	protected JPanel panelButon=new JPanel(dispositionButon);
	
	protected PannelModficationReferentielValorisationIndiceRef pannelValorisationIndiceRef;
	
	/**
	 * Exposed through getReferentielPatrimoine and replaced on every repaint.
	 */
	protected ServiceReferentielPatrimoine referentielePatrimoine;
	
	
	public FenetreChoixCHemin() {
		
		parametre = new Parametre();
		
		ServiceReferentielUtilisateur serviceReferentielUtilisateur=new ServiceReferentielUtilisateur();
		// The combo box is filled once here from the user names; repaint empties and refills it.
		JComboBoxChoixUtilisateur= new JComboBox<>(serviceReferentielUtilisateur.getTabName());
		
		// On a non-editable JComboBox, selecting a name that is not in the list leaves the current
		// selection unchanged.
		JComboBoxChoixUtilisateur.setSelectedItem(parametre.getUtilisateurEC());
		
		ChangerUtilisateur.addActionListener(this);
		
		JPanel espaceNoireu2 = new JPanel();
		espaceNoireu2.setBackground(Color.black);
		
		panelUtilisateur.add(espaceNoireu2);
		panelUtilisateur.add(ChangerUtilisateur);
		
		referentielePatrimoine= new ServiceReferentielPatrimoine();
		// The patrimoine service is created before the model, which is handed this window.
		ModeleModfifReferentielValorisationIndiceRef model = new ModeleModfifReferentielValorisationIndiceRef(this);
		pannelValorisationIndiceRef=new PannelModficationReferentielValorisationIndiceRef(model);
		
		// Parametre's getters create any missing folder, so reading the paths here also creates
		// them on disk.
		pathDossierTransactionFortuneo=parametre.getpathDossierTransactionFortuneo().toString();
		pathDossierVersementFortuneo=parametre.getpathDossierVersementFortuneo().toString();
		pathDossierSaveReferentiel=parametre.getpathDossierSaveReferentiel().toString();
	
		AffichageChoixPathDossierTransactionFortuneo.setText(pathDossierTransactionFortuneo);
		AffichageChoixPathDossierVersementFortuneo.setText(pathDossierVersementFortuneo);
		AffichageChoixpathDossierSaveReferentiel.setText(pathDossierSaveReferentiel);
		MessageErreur.setText("veuillez choisir des chemins");
		
		ok.addActionListener(this);
		OptionAvance.addActionListener(this);
		retourMenu.addActionListener(this);
		
		boutonChoixPathDossierTransactionFortuneo.addActionListener(this);
		boutonChoixPathDossierSaveReferentiel.addActionListener(this);
		boutonChoixPathDossierVersementFortuneo.addActionListener(this);
		
		
		panelButon.add(new JLabel(""));
		panelButon.add(new JLabel(""));
		panelButon.add(new JLabel(""));
		ok.setBackground(Color.GREEN);
		retourMenu.setBackground(Color.red);
		panelButon.add(ok);
		panelButon.add(OptionAvance);
		panelButon.add(retourMenu);
		
		PanelChoixPathDossierTransactionFortuneo.add(AffichageChoixPathDossierTransactionFortuneo);
		PanelChoixPathDossierTransactionFortuneo.add(boutonChoixPathDossierTransactionFortuneo);
		
		PanelpathDossierVersementFortuneo.add(AffichageChoixPathDossierVersementFortuneo);
		PanelpathDossierVersementFortuneo.add(boutonChoixPathDossierVersementFortuneo);
		
		PanelpathDossierSaveReferentiel.add(AffichageChoixpathDossierSaveReferentiel);
		PanelpathDossierSaveReferentiel.add(boutonChoixPathDossierSaveReferentiel);
		
		
		PanelChoixUtilisateur.add(LabelChoixUtilisateur);
		PanelChoixUtilisateur.add(JComboBoxChoixUtilisateur);
		
		// The three folder rows start hidden and are shown only by the advanced toggle.
		PanelChoixPathDossierTransactionFortuneo.setVisible(false);
		PanelpathDossierVersementFortuneo.setVisible(false);
		PanelpathDossierSaveReferentiel.setVisible(false);
		
		panelUtilisateur.setVisible(true);
		PanelChoixUtilisateur.setVisible(true);
		
		pannelValorisationIndiceRef.setVisible(false);
		
		PanelOption.add(PanelChoixPathDossierTransactionFortuneo);
		PanelOption.add(PanelpathDossierSaveReferentiel);
		PanelOption.add(PanelpathDossierVersementFortuneo);
		PanelOption.add(PanelChoixUtilisateur);
		PanelOption.add(panelUtilisateur);
		PanelOption.add(espace);
		PanelOption.add(MessageErreur);
		
		
		panelGeneral.add(PanelOption,BorderLayout.PAGE_START);
		panelGeneral.add(new JScrollPane(pannelValorisationIndiceRef),BorderLayout.CENTER);
		panelGeneral.add(panelButon,BorderLayout.PAGE_END);
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		setContentPane(panelGeneral);
		
		pack();
		setSize(LARGEUR_FRAME,HAUTEUR_FRAME);
		setLocation(POSITION_FRAME,POSITION_FRAME);
	}

	@Override
	public void actionPerformed (ActionEvent actionEvent) 
	{                    
		// The cast holds because this listener is registered only on buttons; the tests below are
		// separate ifs, but one click matches one button.
		JButton boutonClique = ((JButton)actionEvent.getSource()); 
		if (  boutonClique.equals( ok  )) 
		{
			ok();
		}
		
		if (  boutonClique.equals( retourMenu  )) 
		{
			retourMenu();
		}
			
		if(boutonClique.equals(boutonChoixPathDossierTransactionFortuneo)) {
			// The chooser starts in the saved folder; on cancel it returns that same path, so the
			// setter then saves an unchanged value.
			pathDossierTransactionFortuneo=parametre.getpathDossierTransactionFortuneo().toString();
			pathDossierTransactionFortuneo=choisirDossier("changer chemin Dossier Transaction Fortuneo",pathDossierTransactionFortuneo);
			AffichageChoixPathDossierTransactionFortuneo.setText(pathDossierTransactionFortuneo);
			// Saved to the properties file right away, so the new path stays even if the window is
			// left with the quit button.
			parametre.setpathDossierTransactionFortuneo(pathDossierTransactionFortuneo);
		}
		
		if(boutonClique.equals(boutonChoixPathDossierVersementFortuneo)) {
			pathDossierVersementFortuneo=parametre.getpathDossierVersementFortuneo().toString();
			pathDossierVersementFortuneo=choisirDossier("changer chemin Dossier Versement Fortuneo",pathDossierVersementFortuneo);
			AffichageChoixPathDossierVersementFortuneo.setText(pathDossierVersementFortuneo);
			parametre.setpathDossierVersementFortuneo (pathDossierVersementFortuneo);
		}
		
		if(boutonClique.equals(boutonChoixPathDossierSaveReferentiel)) {
			pathDossierSaveReferentiel=parametre.getpathDossierSaveReferentiel().toString();
			pathDossierSaveReferentiel=choisirDossier("changer chemin Dossier Save Referentiel",pathDossierSaveReferentiel);
			AffichageChoixpathDossierSaveReferentiel.setText(pathDossierSaveReferentiel);
			parametre.setpathDossierSaveReferentiel (pathDossierSaveReferentiel);
		}
		
		if(boutonClique.equals(ChangerUtilisateur))
		{
			ServiceReferentielUtilisateur s= new ServiceReferentielUtilisateur();
			// The users window is separate; the combo box only picks up its changes on the next
			// repaint.
			FenetreModifReferentielUtilisateur fenetreModifReferentielUtilisateur = new FenetreModifReferentielUtilisateur (this,s);
			fenetreModifReferentielUtilisateur.setVisible(true);
		}
		
		if(boutonClique.equals(OptionAvance)) {
			// Flips the advanced rows and the indice panel together; revalidate lays them out
			// again and repaint also reloads the users list.
			visible=!visible;
			
			PanelpathDossierSaveReferentiel.setVisible(visible);
			PanelpathDossierVersementFortuneo.setVisible(visible);
			PanelChoixPathDossierTransactionFortuneo.setVisible(visible);
			
			pannelValorisationIndiceRef.setVisible(visible);
			revalidate();
			repaint();
		}
	}//fin de actionPerformed(ActionEvent actionEvent)			
	
	
	/**
	 * Checks the three text fields, not the saved values, so a path typed by hand counts too.
	 */
	protected void ok() {
		// The check uses the paths of the text fields, which are written only after it passes.
		if(new File(AffichageChoixPathDossierTransactionFortuneo.getText()).exists() && new File(AffichageChoixpathDossierSaveReferentiel.getText()).exists()
				&& new File(AffichageChoixPathDossierVersementFortuneo.getText()).exists()) {
			//revoire les parametres
			parametre.setpathDossierTransactionFortuneo(AffichageChoixPathDossierTransactionFortuneo.getText());
			// Each setter writes the whole properties file, so ok writes it four times, ending
			// with the user.
			parametre.setpathDossierSaveReferentiel(AffichageChoixpathDossierSaveReferentiel.getText());
			parametre.setpathDossierVersementFortuneo(AffichageChoixPathDossierVersementFortuneo.getText());
			// If nothing is selected, getSelectedItem returns null and String.valueOf turns it
			// into the text null, which is then saved as the user.
			String utilisateurchoisi=String.valueOf(JComboBoxChoixUtilisateur.getSelectedItem());
			parametre.setUtilisateurEC(utilisateurchoisi);
			
			// The paths were just saved and shown to exist, so retourMenu's check on parametre
			// normally passes here.
			retourMenu();
			
		}
		else {
					// One line is added per missing folder: if only the transaction and versement
					// folders are missing, the message is the header plus those two lines.
					String messageErreur = "les chemins n'exitent pas tous,avant de passer a la suite veuillez selectioner des chemins qui existe\n";
				 	if(!new File(AffichageChoixPathDossierTransactionFortuneo.getText()).exists()){
				 		messageErreur+="Le dossier Transaction Fortuneo n'existe pas"+"\n";
				 	}
				 	if( !new File(AffichageChoixpathDossierSaveReferentiel.getText()).exists() ) {
				 		messageErreur+="Le dossier save referentiel n'existe pas"+"\n";
				 	}
				 	if( !new File(AffichageChoixPathDossierVersementFortuneo.getText()).exists() ) {
				 		messageErreur+="Le dossier versement Fortuneo n'existe pas"+"\n";
				 	}
				
					MessageErreur.setText(messageErreur);
				}
	}
	
	/**
	 * Uses the saved paths in parametre, not the text fields; if any saved folder is missing the
	 * click does nothing and the window stays open.
	 */
	protected void retourMenu() {
		if(parametre.getCheminExiste()) {
			dispose();
			FenetreMenu fenetreMenu = new FenetreMenu();
			fenetreMenu.setVisible(true);
		}
	}
	
	/**
	 * Returns the absolute path of the folder picked, or cheminDefault unchanged when the dialog
	 * is cancelled or closed.
	 */
	private String choisirDossier(String titre,String cheminDefault) {
		JFileChooser chooser = new JFileChooser();
		
		chooser.setDialogTitle(titre);
		File filedefault=new File(cheminDefault);
		chooser.setCurrentDirectory(filedefault);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		//choisi uniquement des dossiers
		chooser.setAcceptAllFileFilterUsed(false);
		
		// With a null parent the dialog is not tied to this frame.
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			//contient le dossier choisi
		    File selectedDir = chooser.getSelectedFile();
		  
		    return selectedDir.getAbsolutePath();
		}
		return	cheminDefault;
	}

	// Recharge la liste des utilisateurs et les valeurs de l'indice de l'utilisateur courant à chaque rafraîchissement
	@Override
	public void repaint() {
		super.repaint();
		
		// A new service is built each time so users added or renamed in the users window appear.
		ServiceReferentielUtilisateur serviceReferentielUtilisateur= new ServiceReferentielUtilisateur();
	
		// removeAllItems drops the current pick, and the selection is then reset to the saved
		// user, read again since the users window may have renamed or changed it, so a choice not
		// yet saved with ok does not survive a repaint.
		JComboBoxChoixUtilisateur.removeAllItems();
		
		for( String s : serviceReferentielUtilisateur.getTabName()) 
		{
			JComboBoxChoixUtilisateur.addItem(s);
		}
		// Reading the file again picks up the user saved by ok or changed by the users window.
		parametre = new Parametre();
		JComboBoxChoixUtilisateur.setSelectedItem(parametre.getUtilisateurEC());
		// The referentiel is replaced before restaurer is called on the indice panel.
		referentielePatrimoine = new ServiceReferentielPatrimoine();
		pannelValorisationIndiceRef.restaurer();
	}
	
	public ServiceReferentielPatrimoine getReferentielPatrimoine() {
		return referentielePatrimoine;
	}
	
}//fin de la classe FenetreChoixCHemin
