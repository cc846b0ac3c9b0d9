package braraDor.referentiel;

import braraDor.FichierCSV;

import java.nio.file.Path;
import java.util.ArrayList;

/**
 * Fichier d'un referentiel sauvegarde par l'application.
 */
public abstract class CSVreferentiel extends FichierCSV {

	public CSVreferentiel(String nomCSV, ArrayList<String> entete, Path dossierPath) {
		super(nomCSV, entete, dossierPath);
	}
}
