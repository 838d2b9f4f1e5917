/*
 * Wraps the payment service calls in RxJava streams for card verification, app-payment
 * registration, profile create/list/update/delete and remote payment requests. Every call
 * subscribes on the provider's computation scheduler, delivers on its main scheduler, and logs
 * service errors through ErrorHandler under an operation label before any mapping runs. Responses
 * are turned into domain types by mappers that callers pass in, and Observable results are
 * narrowed to Maybe or Single at the end. The two remote-payment-request lookups turn failures
 * into a mapped response through handleRemoteError instead of an error signal.
 */
package app.payment.remote

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import app.payment.AppPaymentCard
import app.payment.AppPaymentCardVerificationRequest
import app.payment.AppPaymentProfile
import app.payment.AppPaymentRegistration
import app.payment.AppPaymentRequest
import app.payment.AppPaymentResult
import app.payment.AppPaymentShortCodeRequest
import de.belbenia.wallet_auth.api.gen.rxjava2.model.AppPaymentSignedToken
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.datasources.PaymentApiFactory.createPaymentApi as createService
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider
import de.evtavo.android.vrwallet_module.data.model.DeviceInformation
import de.evtavo.android.vrwallet_module.domain.util.DateUtil
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler
import app.payments.PaymentCard
import app.payments.PaymentResult
import app.payments.RemotePaymentMapper
import app.payments.ClientProfile as RemotePaymentProfile
import app.payments.RemotePaymentResult as RemotePaymentTransactionResponse
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import service.AppPaymentService

/**
 * The service defaults to one built from serviceBaseUrl and the schedulers to AppSchedulers; both
 * can be injected, for example with test schedulers.
 */
class AppPaymentRemoteDataSource(
    private val serviceBaseUrl: String,
    private val appPaymentService: AppPaymentService = createService(serviceBaseUrl),
    private val schedulerProvider: SchedulerProvider = AppSchedulers()
) : WalletService {

    override fun fetchIssuer(signedTokenForCards: String, pan: String, folgenummer: Int, expiryDate: String, paymentCardMapper: PaymentCardMapper): Maybe<PaymentCard> {
        // Converts by the patterns passed, so an expiry like "270315" is sent as "15.03.2027".
        val formattedExpiryDate = DateUtil.formatDate(DateUtil.parseDate(expiryDate, "yyMMdd"), "dd.MM.yyyy")
        // take(19) keeps at most the first 19 characters of the PAN and leaves a shorter one
        // unchanged.
        val appPaymentCard = AppPaymentCard()
            .pan(pan.take(19))
            .folgenummer(folgenummer.toString())
            .expiryDate(formattedExpiryDate)
        val body = AppPaymentCardVerificationRequest()
            .physicalCard(appPaymentCard)
            .signedTokenForCards(AppPaymentSignedToken().signedToken(signedTokenForCards))

        // doOnError sits before flatMap, so only service failures are logged, not the "response is
        // invalid" error raised below.
        return appPaymentService.registerPhysicalCard(body)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("registerPhysicalCard", throwable) }
            .flatMap { appPaymentCardVerificationResponse ->
                if (appPaymentCardVerificationResponse.isValid == true) {
                    return@flatMap Observable.just(paymentCardMapper.toPaymentCard(appPaymentCardVerificationResponse))
                } else {
                    return@flatMap Observable.error<PaymentCard>(Exception("response is invalid"))
                }
            }
            .singleElement()
    }

    /**
     * Both mapping steps run on the main scheduler because they follow observeOn.
     */
    override fun fetchCredentialOffer(appPaymentRequest: AppPaymentRequest?, appPaymentMapper: TransactionMapper): Maybe<RemotePaymentTransactionResponse> =
        appPaymentService.getRemotePaymentRequests(appPaymentRequest)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("getRemotePaymentRequests", throwable) }
            .map { appPaymentMapper.map(it) }
            .map { RemotePaymentMapper.map(it) }
            .onErrorResumeNext { throwable: Throwable -> handleRemoteError(throwable, RemotePaymentMapper) }
            .singleElement()


    override fun deleteCredential(result: PaymentResult): Completable {

        val dto = AppPaymentResult()
        // Transaction data is sent only for an OK result; every other validation state sends null.
        val appPaymentTransactionData =
            if (result.result == PaymentResult.ValidationState.OK) {
                result.transactionData.extractDto()
            } else {
                null
            }

        // The setters' return values are discarded, so the request relies on them changing dto
        // itself.
        dto
            .transactionId(result.transactionId)
            .result(result.result.name)
            .tokenId(result.tokenId)
            .transactionData(appPaymentTransactionData)

        return appPaymentService.confirmRemotePaymentRequest(dto)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("answerRemotePaymentRequest", throwable) }
    }

    override fun registerCredential(
        signedTokenForCards: String?,
        pushId: String?,
        clientId: String?,
        deviceInformation: DeviceInformation,
        bank: String,
        customerName: String,
        vrnetKey: String
    ): Completable {
        // With manufacturer "Acme" and model "Phone Max Ultra 2000" this gives 25 characters,
        // which the next step cuts to "Acme Phone Max Ultra".
        val customerDescription = deviceInformation.deviceManufacturer + " " + deviceInformation.deviceModell
        val appPaymentProfile = AppPaymentRegistration()
            .signedTokenForCards(AppPaymentSignedToken().signedToken(signedTokenForCards))
            .customerDescription(customerDescription.take(20))
            .pushId(pushId)
            .deviceIdAuth("null")
            .deviceInformation(deviceInformation.extractDto())
            .bank(bank)
            .customerName(customerName)
            .vrnetkey(vrnetKey)

        // clientId may be null and is passed through to the service unchanged.
        return appPaymentService.registerForAppPayments(clientId, appPaymentProfile)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("registerForOrUpdateAppPayments", throwable) }
    }


    /**
     * The whole profile list arrives as one item, mapped into remote profiles and then narrowed to
     * a Maybe.
     */
    override fun fetchCredentialList(clientId: String, signedTokenForClientId: String, profileListMapper: RemoteProfileListMapper): Maybe<List<RemotePaymentProfile>> =
        appPaymentService.getAppPaymentProfiles(clientId, signedTokenForClientId)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("getAppPaymentProfiles", throwable) }
            .map { profileListMapper.toRemoteProfiles(it) }
            .singleElement()

    /**
     * Despite its name, this deletes the profile with the given profileId on the server.
     */
    override fun updateCredentialName(profile: RemotePaymentProfile, signedTokenForClientId: String): Completable =
        appPaymentService.deleteAppPaymentProfile(profile.profileId, signedTokenForClientId)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("deleteAppPaymentProfile", throwable) }

    /**
     * Sends the updated profile for profileId, authorised by the signed token.
     */
    override fun sendCredentialRequest(profileId: String, profile: AppPaymentProfile, signedToken: String): Completable =
        appPaymentService.updateAppPaymentProfile(profileId, profile, signedToken)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("updateAppPaymentProfile", throwable) }

    /**
     * Same pipeline as fetchCredentialOffer, but singleOrError turns an empty stream into a
     * NoSuchElementException.
     */
    override fun observeCredentials(appPaymentShortCodeRequest: AppPaymentShortCodeRequest, appPaymentMapper: TransactionMapper): Single<RemotePaymentTransactionResponse> =
        appPaymentService.getRemotePaymentRequestByShortCode(appPaymentShortCodeRequest)
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("getRemotePaymentRequests", throwable) }
            .map { appPaymentMapper.map(it) }
            .map { RemotePaymentMapper.map(it) }
            .onErrorResumeNext { throwable: Throwable -> handleRemoteError(throwable, RemotePaymentMapper) }
            .singleOrError()

    /**
     * Creates a new profile from the email and clientId and returns the profile the server sends
     * back, mapped to a remote profile.
     */
    override fun fetchCredentialById(signedTokenForClientId: String, email: String, clientId: String, profileMapper: RemoteProfileMapper): Maybe<RemotePaymentProfile> =
        appPaymentService.createAppPaymentProfile(
            AppPaymentProfile()
                .email(email)
                .clientId(clientId),
            signedTokenForClientId
        )
            .subscribeOn(schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .doOnError { throwable -> ErrorHandler.handleError("registerEmailAdressForAppPayments", throwable) }
            .map { profileMapper.toRemoteProfile(it) }
            .singleElement()


    // A 400 response carries its error body to the mapper; any other failure maps to the default response.
    private fun handleRemoteError(e: Throwable, mapper: RemotePaymentMapper): Observable<RemotePaymentTransactionResponse> =
        if (e is HttpException && e.code() == 400 && e.response()?.errorBody() != null) {
            // The body is read from a clone so the HttpException's own error body stays readable.
            Observable.just(mapper.map(e.response()?.errorBody()?.let { cloneErrorBody(it) }?.string()))
        } else {
            // Non-HTTP errors, other status codes and a 400 without a body all use the mapper's
            // no-argument result.
            Observable.just(mapper.map())
        }

    // Reads from a copy of the buffered body so the original body is left unconsumed.
    private fun cloneErrorBody(body: ResponseBody): ResponseBody {
        // Copies the bytes of the source's buffer into a separate Buffer.
        val buffer = body.source().buffer().clone()
        // Keeps the original content type and length on the copy.
        return buffer.asResponseBody(body.contentType(), body.contentLength())
    }

    companion object {
        private val TAG = AppPaymentRemoteDataSource::class.java.simpleName
    }
}
