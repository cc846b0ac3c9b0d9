/*
 * Keeps one semicolon-separated file in memory as a header row plus a list of data rows, each a
 * LigneCSV. The constructor builds the path from a folder and a name, then calls LireCSV at once,
 * so each subclass starts with the file's rows in tabDonnee. If there was no file, it starts with
 * a new empty file instead. Subclasses change tabDonnee and call EcrireCSV, which rewrites the
 * whole file from entete and tabDonnee.
 */
package braraDor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("CallToPrintStackTrace")
public abstract class FichierCSV {
	
	protected String cheminCSV;
	protected static String extension = ".csv";
	protected LigneCSV entete = new LigneCSV("");
	/**
	 * Data rows without the header, in file order; LireCSV only appends, and is called once, from
	 * the constructor.
	 */
	protected List<LigneCSV> tabDonnee = new ArrayList<LigneCSV>();
	protected final File fichierCSV;
	protected Path dossierPath;

	//élément commun à l'attribue cheminCSV de sorte à gérer tous les appels aux méthodes LireCSV et ecireCSV en tout début comme fin
	public FichierCSV(String nomCSV, ArrayList<String> entete,Path dossierPath) {
		// For example, the name "Transaction" and the folder "save" give the path
		// save/Transaction.csv.
		Path pathFile=dossierPath.resolve(nomCSV+FichierCSV.extension); 
		this.cheminCSV=pathFile.toString();
		this.fichierCSV= new File(this.cheminCSV);
		// This header is kept only when the file is new or empty; otherwise LireCSV replaces it
		// with the file's first line.
		this.entete=new LigneCSV(entete);
		this.dossierPath=dossierPath;
		LireCSV();
	}//FichierCSV
	
	protected void LireCSV() {
		FileReader fluxReadSave = null;
		BufferedReader tamponRead = null;
		//if the file doesn't exist
		//if the folder doesn't exist
		if(!this.fichierCSV.exists()) {
			try {
				File dossier = new File(this.dossierPath.toString());
				// mkdir creates only the last folder level; the new file stays empty until the
				// next EcrireCSV writes the header.
				dossier.mkdir();	
				this.fichierCSV.createNewFile();
			} 
			catch(IOException e) {
			e.printStackTrace();
				}
			}
		else {
			try {
				fluxReadSave = new FileReader(this.fichierCSV);		
				tamponRead = new BufferedReader(fluxReadSave);
				String ligneEc = null;
				// The first line is always taken as the header, even if it holds data.
				if((ligneEc = tamponRead.readLine()) != null) {
					this.entete = new LigneCSV(ligneEc);
					while ((ligneEc = tamponRead.readLine()) != null) {
						this.tabDonnee.add(new LigneCSV(ligneEc));	
					}//while                   
				}
		 	}
			catch (IOException e) {
				// A read error is only printed, so tabDonnee keeps whatever rows were read before
				// it.
				e.printStackTrace();
			}
		finally {
			try {
				if (tamponRead != null) tamponRead.close();
				if (fluxReadSave != null) fluxReadSave.close();	
		 }
			catch (IOException e) {
				e.printStackTrace();
		 }
			}//finally
		}//else
}//LireCSV

protected void EcrireCSV() {
	FileWriter fluxEcritureSave = null;
	BufferedWriter tamponEcriture = null;
	String ligneEc = new String();
	try {
		
		// FileWriter truncates the file, so the header and every row are written again, each ended
		// by "\n".
		fluxEcritureSave = new FileWriter(this.cheminCSV);
		tamponEcriture = new BufferedWriter(fluxEcritureSave);
		tamponEcriture.write(this.entete.getLigneCSV()+"\n");
		for (int j =0; j <this.tabDonnee.size(); j++) {
			ligneEc = this.tabDonnee.get(j).getLigneCSV();
			tamponEcriture.write(ligneEc+"\n");		
		}
	}
	catch (IOException exception) {
		// l'appelant ne doit pas croire ses donnees enregistrees
		throw new UncheckedIOException(exception);
	}
	finally{
		try {
			if (tamponEcriture != null) {
				tamponEcriture.flush();
				tamponEcriture.close();
			}
			if (fluxEcritureSave != null) fluxEcritureSave.close();	
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}//EcrireCSV
}//FichierCSV
