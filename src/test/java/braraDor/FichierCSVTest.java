package braraDor;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FichierCSVTest {

	@TempDir
	Path dossier;

	@Test
	void uneEcritureImpossibleRendSonErreur() {
		// le dossier parent manque : le fichier ne peut etre ni cree ni ecrit
		FichierCSV fichier = new FichierCSV("Transaction", new ArrayList<>(List.of("Date")), dossier.resolve("absent/utilisateur")) {
		};
		assertThrows(UncheckedIOException.class, fichier::EcrireCSV);
	}
}
