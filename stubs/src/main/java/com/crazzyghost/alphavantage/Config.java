// Stand-in written for this project: small working replacement of the com.crazzyghost.alphavantage client,
// only the members ServiceReferentielPatrimoine calls; not the library itself.
package com.crazzyghost.alphavantage;

// Cle d'API et delai d'attente (en secondes) des requetes.
public class Config {

	private final String key;
	private final int timeOut;

	private Config(String key, int timeOut) {
		this.key = key;
		this.timeOut = timeOut;
	}

	public static Builder builder() {
		return new Builder();
	}

	public String getKey() {
		return key;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public static class Builder {
		private String key;
		private int timeOut;

		public Builder key(String key) {
			this.key = key;
			return this;
		}

		public Builder timeOut(int timeOut) {
			this.timeOut = timeOut;
			return this;
		}

		public Config build() {
			return new Config(key, timeOut);
		}
	}
}
