package com.quaralix.sdk;

/**
 * Ad that takes part in price bidding and is told whether it won or lost.
 */
public interface BiddingAd {

    int getPrice();

    void bidWin(String winnerPlatform, int winPrice);

    void bidLoss(int lossReason, String platformId, int winPrice);
}
