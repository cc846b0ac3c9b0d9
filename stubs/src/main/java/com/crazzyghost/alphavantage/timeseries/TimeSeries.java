// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage.timeseries;

import com.crazzyghost.alphavantage.AlphaVantageException;
import com.crazzyghost.alphavantage.Config;
import com.crazzyghost.alphavantage.parameters.OutputSize;
import com.crazzyghost.alphavantage.timeseries.response.StockUnit;
import com.crazzyghost.alphavantage.timeseries.response.TimeSeriesResponse;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Requete de la serie journaliere d'un symbole. fetch() est synchrone : il rend la main une fois
 * onSuccess ou onFailure execute. L'adresse du service vient de la propriete alphavantage.url.
 */
public class TimeSeries {

	public interface SuccessCallback {
		void onSuccess(TimeSeriesResponse reponse);
	}

	public interface FailureCallback {
		void onFailure(AlphaVantageException erreur);
	}

	private static final String SERIE = "Time Series (Daily)";

	private final Config config;
	private String symbol;
	private OutputSize outputSize = OutputSize.COMPACT;
	private SuccessCallback successCallback;
	private FailureCallback failureCallback;

	public TimeSeries(Config config) {
		this.config = config;
	}

	public TimeSeries daily() {
		return this;
	}

	public TimeSeries forSymbol(String symbol) {
		this.symbol = symbol;
		return this;
	}

	public TimeSeries outputSize(OutputSize outputSize) {
		this.outputSize = outputSize;
		return this;
	}

	public TimeSeries onSuccess(SuccessCallback successCallback) {
		this.successCallback = successCallback;
		return this;
	}

	public TimeSeries onFailure(FailureCallback failureCallback) {
		this.failureCallback = failureCallback;
		return this;
	}

	public void fetch() {
		TimeSeriesResponse reponse;
		try {
			reponse = lire(interroger());
		} catch (AlphaVantageException e) {
			failureCallback.onFailure(e);
			return;
		} catch (Exception e) {
			failureCallback.onFailure(new AlphaVantageException(e.toString()));
			return;
		}
		successCallback.onSuccess(reponse);
	}

	private String interroger() throws Exception {
		Duration delai = Duration.ofSeconds(config.getTimeOut());
		String url = System.getProperty("alphavantage.url", "https://www.alphavantage.co/query")
				+ "?function=TIME_SERIES_DAILY&symbol=" + URLEncoder.encode(symbol, StandardCharsets.UTF_8)
				+ "&outputsize=" + outputSize + "&apikey=" + URLEncoder.encode(config.getKey(), StandardCharsets.UTF_8);
		HttpClient client = HttpClient.newBuilder().connectTimeout(delai).build();
		HttpRequest requete = HttpRequest.newBuilder(URI.create(url)).timeout(delai).GET().build();
		return client.send(requete, HttpResponse.BodyHandlers.ofString()).body();
	}

	private TimeSeriesResponse lire(String texte) {
		JSONObject json = new JSONObject(texte);
		if (!json.has(SERIE)) {
			// le service repond sans serie : message d'erreur, de quota ou d'information
			for (String cle : new String[] {"Error Message", "Note", "Information"}) {
				if (json.has(cle)) {
					throw new AlphaVantageException(json.getString(cle));
				}
			}
			throw new AlphaVantageException("Reponse sans \"" + SERIE + "\" : " + texte);
		}
		JSONObject serie = json.getJSONObject(SERIE);
		List<StockUnit> units = new ArrayList<>();
		for (String date : serie.keySet()) {
			units.add(new StockUnit(date, Double.parseDouble(serie.getJSONObject(date).getString("4. close"))));
		}
		// JSONObject ne garde pas l'ordre : la plus recente en premier, comme le service
		units.sort(Comparator.comparing(StockUnit::getDate).reversed());
		return new TimeSeriesResponse(units);
	}
}
