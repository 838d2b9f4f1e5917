/*
 * Declares the remote wallet operations as RxJava types. Calls with no result return Completable,
 * lookups return Maybe, and observeCredentials returns Single. Several methods take a mapper that
 * turns the remote response into app models such as ClientProfile, PaymentCard or
 * RemotePaymentResult. Most calls also take a vKey string together with device, type or profile
 * identifiers.
 */
package app.payment.remote;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import de.evtavo.android.vrwallet_module.data.model.DeviceInformation;

import java.util.List;

import app.payments.PaymentCard;
import app.payments.ClientProfile;
import app.payments.PaymentResult;
import app.payments.RemotePaymentResult;

import app.payment.AppPaymentProfile;
import app.payment.AppPaymentRequest;
import app.payment.AppPaymentShortCodeRequest;

public interface WalletService {

    Completable sendCredentialRequest(String vKey, AppPaymentProfile appPaymentProfile, String deviceId);

    Completable registerCredential(String vKey, String deviceId, String pushToken, DeviceInformation clientDevice, String preferredPsnv, String credentialProfileSpec, String type);

    /**
     * Maybe lets an implementation finish without emitting a list as well as with a value or an
     * error.
     */
    Maybe<List<ClientProfile>> fetchCredentialList(String vKey, String type, RemoteProfileListMapper mapper);

    Maybe<ClientProfile> fetchCredentialById(String vKey, String clientProfileUuid, String type, RemoteProfileMapper mapper);

    Maybe<PaymentCard> fetchIssuer(String countryCode, String panLifecycleIdentifier, int bin, String vKey, PaymentCardMapper mapper);

    Maybe<RemotePaymentResult> fetchCredentialOffer(AppPaymentRequest appPaymentRequest, TransactionMapper mapper);

    Completable deleteCredential(PaymentResult paymentResult);

    Completable updateCredentialName(ClientProfile clientProfile, String cid);

    /**
     * Unlike the Maybe lookups, a Single must emit exactly one result or fail with an error.
     */
    Single<RemotePaymentResult> observeCredentials(AppPaymentShortCodeRequest shortCodeRequest, TransactionMapper mapper);
}
