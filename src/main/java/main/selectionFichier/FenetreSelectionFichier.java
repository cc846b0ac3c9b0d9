/*
 * Lets the user pick a bank, optionally an envelope, and a file or folder, then passes the chosen
 * file paths to a subclass's ok for import. The constructor hides the calling frame and builds the
 * modal dialog. actionPerformed routes the three buttons: OK turns the text field into a list of
 * paths, calls ok, sets the modified flag and returns through retour. Subclasses call getnomCSV to
 * turn each path into the name their CSV readers take. The flag can be read back through
 * isReferentielleModifie after the dialog is gone.
 */
package main.selectionFichier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.Banque;
import main.Parametre;

import referentiel.ServiceReferentielBudget;
import referentiel.ServiceReferentielPatrimoine;
import referentiel.donnee.patrimoine.Envelope;

public abstract class FenetreSelectionFichier extends JDialog implements ActionListener{
	private static final long serialVersionUID = 174236682402637628L;

	/**
	 * Bank choices come from every Banque constant in declaration order, and banqueParDefault is
	 * the first of them.
	 */
	protected JComboBox<Banque> comboBanques=new JComboBox<Banque>(Banque.values());
	protected JLabel jLabelSelectionEnvelope=new JLabel("Selectionnez envelope :");
	/**
	 * Built in the constructor from the patrimoine service's envelopes whether or not it is shown,
	 * so subclasses can always read its selection, which is null when there are no envelopes.
	 */
	protected JComboBox<Envelope> comboEnvelope ;
	protected Banque banqueParDefault =Banque.values()[0];
	protected JTextField champFichier=new JTextField(30);
	protected JButton boutonParcourir=new JButton("Parcourir...");
	protected JButton boutonOK = new JButton("OK");
	protected JButton boutonAnnuler = new JButton("Annuler");
	protected JPanel panelHaut = new JPanel(new GridLayout(4, 1));
	protected JPanel panelFichier = new JPanel(new FlowLayout(FlowLayout.LEFT));
	protected JPanel panelCentre = new JPanel(new BorderLayout());
	protected JPanel panelBoutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	protected JFrame fenetreprecedente;
	/**
	 * Set only after ok returns normally from an OK click; it stays false on Annuler, on closing
	 * the window, or when ok throws.
	 */
	protected boolean ReferentielleModifie=false;
	/**
	 * These initial instances are replaced in the constructor by the services passed in, so
	 * subclasses work on the caller's referentials.
	 */
	protected ServiceReferentielPatrimoine serviceReferentielPatrimoine = new ServiceReferentielPatrimoine();
	protected ServiceReferentielBudget serviceReferentielBudget = new ServiceReferentielBudget();
	protected Parametre parametre =new Parametre();
	/**
	 * Start folder for the file chooser; subclasses that set it do so after super returns and
	 * before the dialog is shown, and the others keep the empty string.
	 */
	protected String cheminDefault="";
	
	public FenetreSelectionFichier(JFrame fenetreprecedente,String titre,boolean envelopePresent,ServiceReferentielBudget serviceReferentielBudget,ServiceReferentielPatrimoine serviceReferentielPatrimoine){
		// A modal dialog with no owner frame: once a subclass calls setVisible(true), that call
		// blocks until the dialog is disposed.
		super((Frame) null, titre, true);
		this.serviceReferentielPatrimoine=serviceReferentielPatrimoine;
		this.serviceReferentielBudget=serviceReferentielBudget;
		this.fenetreprecedente=fenetreprecedente;
		// The calling frame is shown again only by retour, which the close button also calls.
		fenetreprecedente.setVisible(false);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				retour();
			}
		});
		this.setLayout(new BorderLayout());


		comboBanques.setSelectedItem(banqueParDefault);
		champFichier.setEditable(false );

		panelHaut.add(new JLabel("Selectionnez la banque :"));
		panelHaut.add(comboBanques);
				// The envelope list is copied into an array for the JComboBox constructor, and the
				// first envelope is preselected if there is one.
				ArrayList<Envelope> envelopes = serviceReferentielPatrimoine.getEnvelopes();
				Envelope [] es= new Envelope[envelopes.size()];
				for (int i=0;i<envelopes.size();i++){
					es[i]=envelopes.get(i); 
				}
				comboEnvelope = new JComboBox<Envelope>(es);
				if (es.length > 0){
					comboEnvelope.setSelectedItem(es[0]);
				}
		// With envelopePresent false the envelope row is never added, so only two of the four grid
		// rows are filled.
		if (envelopePresent){
			panelHaut.add(jLabelSelectionEnvelope);
			panelHaut.add(comboEnvelope);

			jLabelSelectionEnvelope.setVisible(true);
			comboEnvelope.setVisible(true);
		}

		panelFichier.add(new JLabel("Fichier :"));
		panelFichier.add(champFichier);
		panelFichier.add(boutonParcourir);

		panelCentre.add(panelHaut, BorderLayout.NORTH);
		panelCentre.add(panelFichier, BorderLayout.SOUTH);

		boutonOK.addActionListener(this);
		boutonAnnuler.addActionListener(this);
		boutonParcourir.addActionListener(this);

		panelBoutons.add(boutonOK);
		panelBoutons.add(boutonAnnuler);

		this.add(panelCentre, BorderLayout.CENTER);
		this.add(panelBoutons, BorderLayout.SOUTH);

	}
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// Only the three buttons register this listener, so the cast holds.
		JButton boutonClique = (JButton) actionEvent.getSource();
		// ok runs first, so an exception from it skips both the flag and retour; an empty path
		// list still reaches ok and still sets the flag.
		if (boutonClique.equals(boutonOK)){
			ok(renvoyerChemainSelectione());
			ReferentielleModifie=true;
			retour();
			
		}

		if (boutonClique.equals(boutonAnnuler)){
			retour();
		}

		if (boutonClique.equals(boutonParcourir)) {
			JFileChooser fileChooser = new JFileChooser();
			if (cheminDefault!= null){
				fileChooser.setCurrentDirectory(new File(cheminDefault));
			}
			fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

			int res = fileChooser.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION) {
				champFichier.setText( fileChooser.getSelectedFile().getAbsolutePath());
			}

		}
	}
	

	protected abstract void ok(ArrayList<String> chemins) ;

	/**
	 * A folder gives the absolute path of every regular file directly inside it, without
	 * descending into subfolders, and a file gives its own path. A path that does not exist fails
	 * both tests, so both messages print and the list is empty; an empty field does the same, as
	 * does a folder that cannot be listed.
	 */
	private ArrayList<String> renvoyerChemainSelectione() {
		String chemin=champFichier.getText().trim();
		ArrayList<String> chemins=new ArrayList<String>();
        File file = new File(chemin);
        
        if (!file.exists()) {
            System.out.println("Le chemin n'existe pas.");
        }
        
        if (file.isDirectory()) {
            // Cas 2: Le chemin pointe vers un dossier
            File[] files = file.listFiles();
            if (files != null) {
            	for (File f : files) {
                    if (f.isFile()) {
                    	chemins.add(f.getAbsolutePath());
                    }
                }
            	return chemins;
            }
        } else if (file.isFile()) {
            // Cas 3: Le chemin pointe vers un fichier
        	chemins.add(chemin);
        } else {
            System.out.println(chemin + " n'est ni un fichier ni un dossier.");
        }
        return chemins;
    }
	/**
	 * Shows the calling frame again, then disposes of this dialog, which ends the blocking
	 * setVisible call in the subclass constructor.
	 */
	protected void retour() {
		fenetreprecedente.repaint();
		fenetreprecedente.setVisible(true);
		this.dispose();
		this.removeAll();		
		
	}
	/**
	 * Returns the name handed to the CSV readers. A csv file gives its bare name: /d/releve.CSV
	 * gives "releve". For a zip, each entry ending in .csv (any case) is extracted to Dezipe.csv
	 * beside the zip, and the full path without extension is returned: /d/a.zip gives "/d/Dezipe".
	 * Any other extension returns an empty string, and a zip that cannot be read throws.
	 */
	protected String getnomCSV(Path chemin){
		    String retour="";
	        String nomCSVAvecExtension = chemin.getFileName().toString();
	        String extension = "";
	        // The extension needs a dot after the first character, so a name like .csv has none
	        // and the method returns an empty string; the base name uses the last dot at any
	        // position.
	        if (nomCSVAvecExtension.lastIndexOf('.') > 0) {
	            extension = nomCSVAvecExtension.substring(nomCSVAvecExtension.lastIndexOf('.') + 1).toLowerCase();
	        }

	        String nomCSVSansExtenstion =nomCSVAvecExtension.lastIndexOf('.') >= 0
	        		? nomCSVAvecExtension.substring(0, nomCSVAvecExtension.lastIndexOf('.'))
	        		: nomCSVAvecExtension;
	        Path dossierPath =chemin.getParent();

	         
	        switch (extension) {
	           case "csv" :
	        	    retour= nomCSVSansExtenstion;
	                break;
	            case "zip" :
	            	//Cas 3 le fichier est au format ZIP, on le dezippe
	                try (ZipFile zipFile = new ZipFile(chemin.toFile())) {
	                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
	                    // Each matching entry overwrites the same Dezipe.csv, so when a zip holds
	                    // several CSV files only the last one in entry order is left and named; a
	                    // zip with no CSV entry returns an empty string.
	                    while (entries.hasMoreElements()) {
	                        ZipEntry entry = entries.nextElement();
	                        String entryName = entry.getName().toLowerCase();
	                        // on trouve le fichier le fichier CSV a l'interieur du ZIP

	                        if (entryName.endsWith(".csv")) {
	                            InputStream inputStream = zipFile.getInputStream(entry);
	                            Path targetPath = dossierPath.resolve("Dezipe.csv");
	                            Files.copy(inputStream, targetPath, StandardCopyOption.REPLACE_EXISTING);  // Copiez le fichier dans le même dossier
	                            inputStream.close();
	                            String nomCSV2=targetPath.toString();
	                            nomCSV2=nomCSV2.substring(0, nomCSV2.lastIndexOf('.'));
	                            retour=nomCSV2;

	                        }

	                    }
	                } catch (IOException e) {
	                    // On a read error no name is returned: the import of this file stops and,
	                    // ok having thrown, the dialog stays open.
	                    throw new UncheckedIOException(e);
	                }
	                break;
	            default: ;
	        }
	        return retour;
	}


	/*getter et setter*/

	public boolean isReferentielleModifie() {
		return ReferentielleModifie;
	}


	public void setReferentielleModifie(boolean referentielleModifie) {
		ReferentielleModifie = referentielleModifie;
	}
	

}
