package app.payment.remote;

import bb.b_2;
import bb.i_2;
import bb.r_2;

import de.evtavo.android.vrwallet_module.data.model.DeviceInformation;

import java.util.List;

import app.payments.PaymentCard;
import app.payments.ClientProfile;
import app.payments.PaymentResult;
import app.payments.RemotePaymentResult;

import app.payment.AppPaymentProfile;
import app.payment.AppPaymentRequest;
import app.payment.AppPaymentShortCodeRequest;

/**
 * Remote wallet operations. Each fetch method takes its mapper as a parameter, so every caller
 * supplies its own conversion for that call.
 */
public interface WalletService {

    b_2 sendCredentialRequest(String vKey, AppPaymentProfile appPaymentProfile, String deviceId);

    b_2 registerCredential(String vKey, String deviceId, String pushToken, DeviceInformation clientDevice, String preferredPsnv, String credentialProfileSpec, String type);

    i_2<List<ClientProfile>> fetchCredentialList(String vKey, String type, RemoteProfileListMapper mapper);

    i_2<ClientProfile> fetchCredentialById(String vKey, String clientProfileUuid, String type, RemoteProfileMapper mapper);

    /**
     * bin is an int, so any leading zeros are not carried.
     */
    i_2<PaymentCard> fetchIssuer(String countryCode, String panLifecycleIdentifier, int bin, String vKey, PaymentCardMapper mapper);

    i_2<RemotePaymentResult> fetchCredentialOffer(AppPaymentRequest appPaymentRequest, TransactionMapper mapper);

    b_2 deleteCredential(PaymentResult paymentResult);

    b_2 updateCredentialName(ClientProfile clientProfile, String cid);

    r_2<RemotePaymentResult> observeCredentials(AppPaymentShortCodeRequest shortCodeRequest, TransactionMapper mapper);
}
