// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage.timeseries.response;

// Une cotation journaliere : date au format yyyy-MM-dd et cloture.
public class StockUnit {

	private final String date;
	private final double close;

	public StockUnit(String date, double close) {
		this.date = date;
		this.close = close;
	}

	public String getDate() {
		return date;
	}

	public double getClose() {
		return close;
	}
}
