/*
 * Checks the refresh of stored index quotes from an HTTP quotes service, whose address is taken
 * from the alphavantage.url system property. One test points that property at a local
 * ServeurCotations that serves a temporary CSV; the other keeps the value set by the build.
 * preparer seeds one payment and one valuation first, because the refresh asks for nothing without
 * them; restaurer puts the property back and stops the server. Quotes are always reread through a
 * new service instance.
 */
package referentiel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import main.OutilsTest;

import referentiel.donnee.DateCSV;
import referentiel.donnee.patrimoine.Envelope;
import referentiel.donnee.patrimoine.ValorisationEnvelope;
import referentiel.donnee.patrimoine.ValorisationIndiceRef;
import referentiel.donnee.patrimoine.Versement;

import stubs.ServeurCotations;

/**
 * Rafraichissement des cotations de CW8 aupres du service de cotations (job 14).
 */
class MajCotationsTest {

	@TempDir
	Path dossier;

	private String urlDuPom;
	private HttpServer serveur;

	@BeforeEach
	void preparer() throws Exception {
		OutilsTest.reinitialiser();
		// Saved so that restaurer can put the build's value back after a test replaces it.
		urlDuPom = System.getProperty("alphavantage.url");
		// sans versement ni valorisation, le rafraichissement ne demande rien
		ServiceReferentielPatrimoine patrimoine = new ServiceReferentielPatrimoine();
		Envelope envelope = patrimoine.getEnvelopes(0);
		patrimoine.ajoutVersements(new ArrayList<>(List.of(new Versement(new DateCSV("02/01/2024").getdate(), 500.0, envelope))));
		patrimoine.ajoutValorisationEnvelopes(new ArrayList<>(List.of(new ValorisationEnvelope(new DateCSV("03/01/2024").getdate(), 505.0, envelope))));
	}

	@AfterEach
	void restaurer() {
		System.setProperty("alphavantage.url", urlDuPom);
		if (serveur != null) {
			serveur.stop(0);
		}
	}

	/** Les cotations relues des fichiers, la plus recente en premier. */
	private static List<String> cotationsGardees() {
		// Each entry is the DateCSV text, "=" and the amount as Java prints a double: 478.50 gives
		// "04/01/2024=478.5".
		List<String> retour = new ArrayList<>();
		for (ValorisationIndiceRef v : new ServiceReferentielPatrimoine().getValorisationIndiceRefs()) {
			retour.add(new DateCSV(v.getDate()) + "=" + v.getMontant());
		}
		return retour;
	}

	@Test
	void chaqueRafraichissementGardeLesNouvellesClotures() throws Exception {
		Path clotures = Files.writeString(dossier.resolve("clotures.csv"), "2024-01-04;478.50\n2024-01-05;480.12\n");
		// Port 0 lets the system choose a free port, which is read back from getAddress to build
		// the URL.
		serveur = ServeurCotations.demarrer(0, clotures);
		System.setProperty("alphavantage.url", "http://127.0.0.1:" + serveur.getAddress().getPort() + "/query");

		new ServiceReferentielPatrimoine().majValorisationIndiceRefs();
		assertEquals(List.of("05/01/2024=480.12", "04/01/2024=478.5"), cotationsGardees());

		// a l'ouverture suivante le service rend une cloture de plus, avec celles deja gardees
		Files.writeString(clotures, "2024-01-08;482.00\n", StandardOpenOption.APPEND);
		// The service now returns the two earlier closes plus the new one, and each date is kept
		// once, so three quotes remain, newest first.
		new ServiceReferentielPatrimoine().majValorisationIndiceRefs();
		assertEquals(List.of("08/01/2024=482.0", "05/01/2024=480.12", "04/01/2024=478.5"), cotationsGardees());
	}

	@Test
	void sansServiceLesValeursGardeesRestent() {
		new ServiceReferentielPatrimoine().ajoutValorisationIndiceRef(
				new ArrayList<>(List.of(new ValorisationIndiceRef(new DateCSV("05/01/2024").getdate(), 480.12))));

		// alphavantage.url du pom : un port local ferme
		new ServiceReferentielPatrimoine().majValorisationIndiceRefs();

		// When the service cannot be reached, the refresh throws nothing to the test, and the
		// stored quote is neither lost nor duplicated.
		assertEquals(List.of("05/01/2024=480.12"), cotationsGardees());
	}
}
