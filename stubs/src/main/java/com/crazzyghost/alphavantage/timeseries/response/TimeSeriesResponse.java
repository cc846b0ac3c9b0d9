// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage.timeseries.response;

import java.util.List;

// Les cotations journalieres renvoyees, la plus recente en premier.
public class TimeSeriesResponse {

	private final List<StockUnit> stockUnits;

	public TimeSeriesResponse(List<StockUnit> stockUnits) {
		this.stockUnits = stockUnits;
	}

	public List<StockUnit> getStockUnits() {
		return stockUnits;
	}
}
