// Stand-in for ironSource's offer wall callback (ads are not rebuilt).
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE { OFFERWALL_CLOSED }

    void onConfirmation(TYPE type);
}
