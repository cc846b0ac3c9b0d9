// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage;

import com.crazzyghost.alphavantage.timeseries.TimeSeries;

// Point d'entree unique : garde la Config donnee par init.
public class AlphaVantage {

	private static final AlphaVantage instance = new AlphaVantage();
	private Config config;

	private AlphaVantage() {
	}

	public static AlphaVantage api() {
		return instance;
	}

	public void init(Config config) {
		this.config = config;
	}

	public TimeSeries timeSeries() {
		return new TimeSeries(config);
	}
}
