// Stand-in written for this project: small stand-in of the market data HTTP service that the
// com.crazzyghost.alphavantage replacement queries; serves daily closes read from a CSV file.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serveur de cotations local : GET /query?function=TIME_SERIES_DAILY&symbol=..&outputsize=compact|full
 * repond la serie "Time Series (Daily)" des clotures du fichier CSV (lignes yyyy-MM-dd;cloture), la plus
 * recente en premier, relu a chaque requete. Une autre fonction recoit un "Error Message".
 * Usage : java stubs.ServeurCotations port fichier.csv (puis -Dalphavantage.url=http://127.0.0.1:port/query).
 */
public class ServeurCotations {

	public static void main(String[] args) throws IOException {
		HttpServer serveur = demarrer(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Serveur de cotations : http://127.0.0.1:" + serveur.getAddress().getPort() + "/query");
	}

	// Port 0 : un port libre quelconque, lu ensuite par getAddress().getPort().
	public static HttpServer demarrer(int port, Path fichierCSV) throws IOException {
		HttpServer serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		serveur.createContext("/query", echange -> repondre(echange, fichierCSV));
		serveur.start();
		return serveur;
	}

	private static void repondre(HttpExchange echange, Path fichierCSV) throws IOException {
		Map<String, String> parametres = new HashMap<>();
		String requete = echange.getRequestURI().getRawQuery();
		for (String parametre : (requete == null ? "" : requete).split("&")) {
			String[] cleValeur = parametre.split("=", 2);
			parametres.put(cleValeur[0], cleValeur.length > 1 ? URLDecoder.decode(cleValeur[1], StandardCharsets.UTF_8) : "");
		}
		String json;
		if ("TIME_SERIES_DAILY".equals(parametres.get("function"))) {
			json = serie(fichierCSV, "full".equals(parametres.get("outputsize")) ? Integer.MAX_VALUE : 100);
		} else {
			json = "{\"Error Message\": \"Invalid API call: function " + parametres.get("function") + " is not served here.\"}";
		}
		byte[] octets = json.getBytes(StandardCharsets.UTF_8);
		echange.getResponseHeaders().set("Content-Type", "application/json");
		echange.sendResponseHeaders(200, octets.length);
		try (OutputStream sortie = echange.getResponseBody()) {
			sortie.write(octets);
		}
	}

	private static String serie(Path fichierCSV, int nombreJours) throws IOException {
		TreeMap<String, String> clotures = new TreeMap<>(Comparator.reverseOrder());
		for (String ligne : Files.readAllLines(fichierCSV, StandardCharsets.UTF_8)) {
			String[] champs = ligne.split(";");
			try {
				clotures.put(LocalDate.parse(champs[0].trim()).toString(), champs[1].trim());
			} catch (DateTimeParseException | ArrayIndexOutOfBoundsException e) {
				// en-tete ou ligne vide
			}
		}
		// construit a la main pour garder l'ordre : la date la plus recente en premier
		StringBuilder json = new StringBuilder("{\"Time Series (Daily)\": {");
		int n = 0;
		for (Map.Entry<String, String> e : clotures.entrySet()) {
			if (n == nombreJours) {
				break;
			}
			String c = e.getValue();
			json.append(n++ == 0 ? "" : ",").append("\n\"").append(e.getKey()).append("\": {\"1. open\": \"").append(c)
					.append("\", \"2. high\": \"").append(c).append("\", \"3. low\": \"").append(c)
					.append("\", \"4. close\": \"").append(c).append("\", \"5. volume\": \"0\"}");
		}
		return json.append("}}").toString();
	}
}
