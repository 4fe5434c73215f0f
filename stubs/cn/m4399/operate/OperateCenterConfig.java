/*
 * Stand-in for the 4399 payment SDK (billing, not rebuilt): the centre's settings, which a centre that
 * answers unpaid has no use for.
 */
package cn.m4399.operate;

import android.app.Activity;

public class OperateCenterConfig {

	public static class Builder {
		public Builder(Activity activity) {
		}

		public Builder setDebugEnabled(boolean debug) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setGameKey(String gameKey) {
			return this;
		}

		public Builder setGameName(String gameName) {
			return this;
		}

		public OperateCenterConfig build() {
			return new OperateCenterConfig();
		}
	}
}
