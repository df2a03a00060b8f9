/*
 * Receives a referral request's outcome: a ReferralData on success or a SimpleError on failure.
 */
package ir.almelix.mpapp.activities;

import ir.almelix.mpapp.models.ReferralData;
import ir.almelix.mpapp.models.SimpleError;

/**
 * Listener of CallbackDispatcher's default (referral) kind.
 */
public interface ReferralActivity$ReferralCallback {
    void onSuccess(ReferralData referralData);

    void onError(SimpleError error);
}
