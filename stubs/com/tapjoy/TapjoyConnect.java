// Stand-in for Tapjoy's offer-wall SDK: there are no offers, and the user's balance stays at no points.
package com.tapjoy;

public class TapjoyConnect {
	private static final TapjoyConnect instance = new TapjoyConnect();

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** There is no offer wall to show. */
	public void showOffers() {
	}

	public void setUserID(String userID) {
	}

	/**
	 * Answers at once with a zero balance, whereas Tapjoy fetches the balance from its servers.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", 0);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		notifier.getSpendPointsResponseFailed("Not enough points");
	}
}
