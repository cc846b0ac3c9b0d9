package main;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import referentiel.donnee.utilisateur.Utilisateur;

/**
 * La classe Parametre permet de gérer les paramètres de configuration
 * pour les dossiers de transaction, de versement et de sauvegarde de référentiel.
 * Elle charge les propriétés depuis un fichier de configuration, les modifie,
 * et permet de les sauvegarder.
 * 
 * Cette classe utilise un fichier de propriétés nommé "application.properties"
 * situé dans un sous-répertoire de l'utilisateur (.save_Gestion_Finance).
 */
public class Parametre {

	// Constantes définissant le sous-répertoire et le fichier de configuration
	private static final String CONFIG_SUBDIR = ".save_Gestion_Finance"; // Sous-répertoire de configuration
	private static final String CONFIG_FILE = "application.properties"; // Nom du fichier de propriétés

	private String nomFichierPropriete; // Chemin vers le fichier de propriétés

	// Clés pour les propriétés de configuration
	private static String nomPathDossierTransactionFortuneo = "nomPathDossierTransactionFortuneo"; // Clé pour le dossier de transactions
	/**
	 * These key strings are what the file stores. Renaming one makes the value saved under the old
	 * key unreadable on the next load.
	 */
	private static String nomPathDossierVersementFortuneo = "nomPathDossierVersementFortuneo"; // Clé pour le dossier de versements
	private static String nomPathDossierSaveReferentiel = "nomPathDossierSaveReferentiel"; // Clé pour le dossier de sauvegarde

	private static String nomUtilisateur = "UtilisateurEC"; // Clé pour le nom de l'utilisateur

	/**
	 * A key missing from the file, or an unreadable file, leaves these fields null rather than "",
	 * because the constructor overwrites them with getProperty results.
	 */
	private String pathDossierTransactionFortuneo = ""; // Chemin du dossier de transactions
	private String pathDossierVersementFortuneo = ""; // Chemin du dossier de versements
	private String pathDossierSaveReferentiel = ""; // Chemin du dossier de sauvegarde du référentiel
	private String utilisateurEC = ""; // Nom de l'utilisateur

	// Objet Properties pour charger et sauvegarder les propriétés
	private Properties properties = new Properties();

	/**
	 * Constructeur de la classe Parametre. 
	 * Il charge le fichier de propriétés depuis un chemin par défaut et initialise les valeurs des propriétés.
	 * Si le fichier de propriétés n'existe pas, il est créé avec des valeurs par défaut.
	 */
	public Parametre() {
		// This call runs first so the folder and default file exist before reading. An existing
		// file is never overwritten, so saved choices survive restarts.
		nomFichierPropriete = propertiesParDefault(); // Chemin vers le fichier de propriétés
		try (InputStream fis = new FileInputStream(nomFichierPropriete);
				InputStreamReader reader = new InputStreamReader(fis, "UTF-8")) {
			properties.load(reader); // Chargement des propriétés depuis le fichier
		} catch (IOException e) {
			// On a read failure the properties stay empty and every field below becomes null.
			e.printStackTrace();
		}

		// Chargement des valeurs des propriétés
		pathDossierTransactionFortuneo = properties.getProperty(nomPathDossierTransactionFortuneo);
		pathDossierVersementFortuneo = properties.getProperty(nomPathDossierVersementFortuneo);
		pathDossierSaveReferentiel = properties.getProperty(nomPathDossierSaveReferentiel);
		utilisateurEC = properties.getProperty(nomUtilisateur);
	}

	/**
	 * Crée un fichier de configuration avec les valeurs par défaut.
	 * Si le fichier de configuration n'existe pas, il est créé avec des chemins par défaut 
	 * pour les dossiers de transaction, de versement et de sauvegarde du référentiel.
	 * 
	 * @return Le chemin du fichier de propriétés, ou null en cas d'erreur
	 */
	private static String propertiesParDefault() {
		try {
			// Création d'un StringBuilder pour stocker le contenu des paramètres par défaut
			StringBuilder contenuParametreParDefaut = new StringBuilder();
			
			// Récupération du répertoire personnel de l'utilisateur
			String homeDir = System.getProperty("user.home");
			
			// Construction du chemin vers le répertoire de configuration de l'utilisateur
			Path configDir = Paths.get(homeDir, CONFIG_SUBDIR);
			// For example, with user.home /home/u the file is
			// /home/u/.save_Gestion_Finance/application.properties and the transaction folder is
			// /home/u/.save_Gestion_Finance/DossierTransactionFortuneo.
			Path configFilePath = configDir.resolve(CONFIG_FILE);
			
			// Définition des chemins des dossiers par défaut
			Path pathDossierTransactionFortuneo = configDir.resolve("DossierTransactionFortuneo");
			Path pathDossierVersementFortuneo = configDir.resolve("DossierVersementFortuneo");
			Path pathDossierSaveReferentiel = configDir.resolve("DossierSaveReferentiel");
			
			// Création d'un utilisateur par défaut
			Utilisateur utilisateurParDefaut = new Utilisateur();

			// Ajout des chemins des dossiers au contenu du fichier de propriétés. Properties.load
			// reads a backslash as an escape, so each one (a Windows separator) is doubled.
			contenuParametreParDefaut.append(nomPathDossierTransactionFortuneo).append("=")
					.append(pathDossierTransactionFortuneo.toString().replace("\\", "\\\\")).append("\n");
			contenuParametreParDefaut.append(nomPathDossierVersementFortuneo).append("=")
					.append(pathDossierVersementFortuneo.toString().replace("\\", "\\\\")).append("\n");
			contenuParametreParDefaut.append(nomPathDossierSaveReferentiel).append("=")
					.append(pathDossierSaveReferentiel.toString().replace("\\", "\\\\")).append("\n");
			// The default user name comes from a fresh Utilisateur and is written only when the
			// file is created below.
			contenuParametreParDefaut.append(nomUtilisateur).append("=").append(utilisateurParDefaut.getName())
					.append("\n");

			// Création des répertoires si ceux-ci n'existent pas déjà
			if (!Files.exists(configDir)) {
				// The config folder is created before the file is written, since the writer needs
				// the parent folder to exist.
				Files.createDirectories(configDir);
			}
			// The three default folders are created on every call, even when the saved file points
			// to other folders.
			if (!Files.exists(pathDossierTransactionFortuneo)) {
				Files.createDirectories(pathDossierTransactionFortuneo);
			}
			if (!Files.exists(pathDossierVersementFortuneo)) {
				Files.createDirectories(pathDossierVersementFortuneo);
			}
			if (!Files.exists(pathDossierSaveReferentiel)) {
				Files.createDirectories(pathDossierSaveReferentiel);
			}

			// Si le fichier de configuration n'existe pas, on le crée avec le contenu par défaut
			if (!Files.exists(configFilePath)) {
				// CREATE_NEW fails if the file appeared after the check, and that IOException
				// makes this method return null. Files.newBufferedWriter writes UTF-8, matching
				// the reader in the constructor.
				try (BufferedWriter writer = Files.newBufferedWriter(configFilePath, StandardOpenOption.CREATE_NEW)) {
					writer.write(contenuParametreParDefaut.toString());
				}
				System.out.println("Fichier de configuration créé avec les valeurs par défaut à : " + configFilePath);
			}

			// Retourne le chemin du fichier de configuration
			return configFilePath.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null is returned to the constructor as the file name whenever any step above throws an
		// IOException.
		return null;
	}

	/**
	 * Sauvegarde les propriétés dans le fichier de propriétés.
	 * 
	 * @param commentaire Commentaire à ajouter dans le fichier de propriétés
	 */
	private void saveProperties(String commentaire) {
		// store rewrites the whole file from properties, so every key is kept, but not in its
		// original order. The comment becomes a header line followed by a timestamp line.
		try (OutputStream fos = new FileOutputStream(nomFichierPropriete);
				OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8")) {
			properties.store(writer, commentaire);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Getters et Setters pour les différentes propriétés de configuration

	/**
	 * Retourne le chemin du dossier des transactions Fortuneo.
	 * 
	 * @return Le chemin du dossier des transactions
	 */
	public Path getpathDossierTransactionFortuneo() {
		// Reading the path creates the folder as a side effect. A relative value resolves against
		// the working directory.
		Path retour = Paths.get(pathDossierTransactionFortuneo);
		creeDossier(retour); // Crée le dossier si nécessaire
		return retour;
	}

	/**
	 * Définit un nouveau chemin pour le dossier des transactions Fortuneo.
	 * 
	 * @param path Le nouveau chemin du dossier des transactions
	 */
	public void setpathDossierTransactionFortuneo(String path) {
		// The field and properties are updated together so the getter and the file agree. A null
		// path makes setProperty throw before anything is saved.
		pathDossierTransactionFortuneo = path;
		properties.setProperty(nomPathDossierTransactionFortuneo, path);
		saveProperties(nomPathDossierTransactionFortuneo); // Sauvegarde de la modification
	}

	/**
	 * Retourne le chemin du dossier des versements Fortuneo.
	 * 
	 * @return Le chemin du dossier des versements
	 */
	public Path getpathDossierVersementFortuneo() {
		Path retour = Paths.get(pathDossierVersementFortuneo);
		creeDossier(retour); // Crée le dossier si nécessaire
		return retour;
	}

	/**
	 * Définit un nouveau chemin pour le dossier des versements Fortuneo.
	 * 
	 * @param path Le nouveau chemin du dossier des versements
	 */
	public void setpathDossierVersementFortuneo(String path) {
		pathDossierVersementFortuneo = path;
		properties.setProperty(nomPathDossierVersementFortuneo, path);
		saveProperties(nomPathDossierVersementFortuneo); // Sauvegarde de la modification
	}

	/**
	 * Retourne le chemin du dossier de sauvegarde du référentiel.
	 * 
	 * @return Le chemin du dossier de sauvegarde du référentiel
	 */
	public Path getpathDossierSaveReferentiel() {
		Path retour = Paths.get(pathDossierSaveReferentiel);
		creeDossier(retour); // Crée le dossier si nécessaire
		return retour;
	}

	/**
	 * Définit un nouveau chemin pour le dossier de sauvegarde du référentiel.
	 * 
	 * @param path Le nouveau chemin du dossier de sauvegarde
	 */
	public void setpathDossierSaveReferentiel(String path) {
		pathDossierSaveReferentiel = path;
		properties.setProperty(nomPathDossierSaveReferentiel, path);
		saveProperties(nomPathDossierSaveReferentiel); // Sauvegarde de la modification
	}

	/**
	 * Retourne le nom de l'utilisateur.
	 * 
	 * @return Le nom de l'utilisateur
	 */
	public String getUtilisateurEC() {
		return utilisateurEC;
	}

	/**
	 * Définit un nouveau nom pour l'utilisateur.
	 * 
	 * @param utilisateur Le nouveau nom de l'utilisateur
	 */
	public void setUtilisateurEC(String utilisateur) {
		// The name also selects the subfolder returned by
		// getpathDossierSaveReferentielUtilisateur.
		utilisateurEC = utilisateur;
		properties.setProperty(nomUtilisateur, utilisateur);
		saveProperties(nomUtilisateur); // Sauvegarde de la modification
	}

	/**
	 * Vérifie si tous les chemins des dossiers (transactions, versements, sauvegarde) existent.
	 * 
	 * @return true si tous les chemins existent, sinon false
	 */
	public boolean getCheminExiste() {
		// This is true only when all three folders exist, and evaluation stops at the first
		// missing one.
		if (Existe(pathDossierTransactionFortuneo) && Existe(pathDossierVersementFortuneo)
				&& Existe(pathDossierSaveReferentiel)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Vérifie si le dossier des transactions Fortuneo existe.
	 * 
	 * @return true si le dossier existe, sinon false
	 */
	public boolean getDossierTransactionFortuneoExiste() {
		return Existe(pathDossierTransactionFortuneo);
	}

	/**
	 * Vérifie si le dossier des versements Fortuneo existe.
	 * 
	 * @return true si le dossier existe, sinon false
	 */
	public boolean getDossierVersementFortuneoExiste() {
		return Existe(pathDossierVersementFortuneo);
	}

	/**
	 * Vérifie si le dossier de sauvegarde du référentiel existe.
	 * 
	 * @return true si le dossier existe, sinon false
	 */
	public boolean getDossierSaveReferentielExiste() {
		return Existe(pathDossierSaveReferentiel);
	}

	/**
	 * Vérifie si un chemin donné existe sur le système de fichiers.
	 * 
	 * @param ch Le chemin à vérifier
	 * @return true si le chemin existe, sinon false
	 */
	private boolean Existe(String ch) {
		Path path = Paths.get(ch);
		return Files.exists(path);
	}

	/**
	 * Retourne le chemin du dossier de sauvegarde du référentiel pour l'utilisateur.
	 * Crée un sous-dossier pour l'utilisateur si nécessaire.
	 * 
	 * @return Le chemin du dossier de sauvegarde du référentiel pour l'utilisateur
	 */
	public Path getpathDossierSaveReferentielUtilisateur() {
		// For example, base /data/Save with user u1 gives /data/Save/u1. Creating it also creates
		// the base folder if it is missing.
		Path pathUtilisateur = Paths.get(pathDossierSaveReferentiel, utilisateurEC);
		creeDossier(pathUtilisateur); // Crée un sous-dossier pour l'utilisateur
		return pathUtilisateur;
	}

	/**
	 * Crée le dossier spécifié si celui-ci n'existe pas.
	 * 
	 * @param pathDossier Le chemin du dossier à créer
	 */
	private void creeDossier(Path pathDossier) {
		if (!Files.exists(pathDossier)) {
			try {
				// createDirectories also creates missing parents. A failure is only printed, and
				// the caller still receives the path.
				Files.createDirectories(pathDossier);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
