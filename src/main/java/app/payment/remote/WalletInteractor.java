/*
 * Wraps the account, creditcard and girocard repositories in Rx streams that subscribe on the IO
 * scheduler, deliver on the main scheduler and report failures through ErrorHandler under a
 * per-operation tag. The three repositories are built lazily from the bridge and preferences given
 * to the constructor, then reused. getAllCards is the one composed flow: after a one second delay
 * it loads restorable girocards, then creditcards, then girocard products, passing the lists
 * forward through three nested observers that end by emitting a single CardBundle.
 * getDocumentsForAppPayment fetches four documents in parallel and zips them into one ordered
 * list.
 */
package app.payment.remote;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import app.payments.DocumentReference;
import app.ui.SubscriptionHolder;

import config.Bridge;

import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardOrderModel;
import de.veltevan.android.module.networkingwallet.core.model.CreditcardUpdateModel;
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel;
import de.veltevan.android.module.networkingwallet.core.model.ExistingGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardOrderModel;
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel;
import de.veltevan.android.module.networkingwallet.core.model.OrderConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.PaymentModel;
import de.veltevan.android.module.networkingwallet.core.model.ProductOrderDetailsModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreConfirmationModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardModel;
import de.veltevan.android.module.networkingwallet.core.model.RestoreGirocardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForCardsModel;
import de.veltevan.android.module.networkingwallet.core.model.SignedTokenForClientIdModel;
import de.veltevan.android.module.networkingwallet.core.model.TerminateCardRequestModel;
import de.veltevan.android.module.networkingwallet.core.model.TransactionModel;
import de.veltevan.android.module.networkingwallet.core.model.UpdateVerificationRequestModel;
import de.veltevan.android.module.networkingwallet.core.repositories.AccountRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.CreditcardRepository;
import de.veltevan.android.module.networkingwallet.core.repositories.GirocardRepository;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider;
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers;
import de.evtavo.android.vrwallet_module.data.model.CardBundle;
import de.evtavo.android.vrwallet_module.domain.util.ErrorHandler;

import io.reactivex.observers.DisposableSingleObserver;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WalletInteractor extends SubscriptionHolder {
    /**
     * The three repository fields start null and are filled on first use by the matching private
     * getter, so code here reads them only through those getters.
     */
    private AccountRepository accountRepository;
    private CreditcardRepository creditcardRepository;
    private GirocardRepository girocardRepository;
    /**
     * Passed together with sessionStore to NetworkingModuleProvider each time a repository is
     * first built.
     */
    private final Bridge walletFactory;
    private final AppPreferencesDataSource sessionStore;
    /**
     * Supplies the IO and main schedulers used by every stream in this class; it is fixed to a new
     * AppSchedulers at construction.
     */
    private final SchedulerProvider schedulers;

    public WalletInteractor(Bridge bridge, AppPreferencesDataSource appPreferencesDataSource) {
        this.walletFactory = bridge;
        this.sessionStore = appPreferencesDataSource;
        this.schedulers = new AppSchedulers();
    }

    /**
     * As in the other wrappers below, doOnError sits after observeOn, so the log call runs on the
     * main scheduler and the error still reaches the subscriber unchanged.
     */
    public Single<TransactionModel> orderCreditcard(CreditcardOrderModel creditcardOrderModel) {
        return getCreditcardRepository().orderProductCreditcard(creditcardOrderModel).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logOrderCreditcardError);
    }

    public Single<TransactionModel> orderGirocard(GirocardOrderModel girocardOrderModel) {
        return getGirocardRepository().orderProductGirocard(girocardOrderModel).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logOrderGirocardError);
    }

    public Single<List<CreditcardUpdateModel>> refreshCreditcards(List<CreditcardModel> list) {
        return getCreditcardRepository().refreshCreditcards(list).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logRefreshCreditcardsError);
    }

    /**
     * The string argument goes to the repository unchanged alongside the model.
     */
    public Single<TransactionModel> restoreGirocard(RestoreGirocardModel restoreGirocardModel, String str) {
        return getGirocardRepository().restoreGirocard(restoreGirocardModel, str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logRestoreGirocardError);
    }

    /**
     * Failures are logged under the tag closeSession, not under the method name.
     */
    public Completable logout() {
        return getAccountRepository().logout().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logCloseSessionError);
    }

    public Single<TransactionModel> restoreGirocards(RestoreGirocardRequestModel restoreGirocardRequestModel) {
        return getGirocardRepository().restoreGirocards(restoreGirocardRequestModel).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logRestoreGirocardsError);
    }

    public Single<OrderConfirmationModel> confirmCreditcardOrder(String str) {
        return getCreditcardRepository().confirmProductOrderCreditcard(str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logConfirmCreditcardOrderError);
    }

    /**
     * Returns a Completable, while terminateGirocard yields a TransactionModel.
     */
    public Completable terminateCreditcard(TerminateCardRequestModel terminateCardRequestModel) {
        return getCreditcardRepository().terminateCreditcard(terminateCardRequestModel).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logTerminateCreditcardError);
    }

    public Single<OrderConfirmationModel> confirmGirocardOrder(String str) {
        return getGirocardRepository().confirmProductOrderGirocard(str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logConfirmGirocardOrderError);
    }

    public Single<TransactionModel> terminateGirocard(TerminateCardRequestModel terminateCardRequestModel) {
        return getGirocardRepository().terminateGirocard(terminateCardRequestModel).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logTerminateGirocardError);
    }

    public Single<List<RestoreConfirmationModel>> confirmRestoreGirocards(String str) {
        return getGirocardRepository().confirmRestoreGirocards(str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logConfirmRestoreGirocardsError);
    }

    /**
     * Failures are logged under the tag updateMethodOfVerification.
     */
    public Completable updateMethodOfVerificationGirocard(UpdateVerificationRequestModel updateVerificationRequestModel) {
        return getGirocardRepository().updateMethodOfVerificationGirocard(updateVerificationRequestModel).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logUpdateVerificationError);
    }

    public Completable confirmTerminateGirocard(String str) {
        return getGirocardRepository().confirmTerminateGirocard(str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logConfirmTerminateGirocardError);
    }

    /**
     * Emits one CardBundle or an error: ProductsSubscriber calls onNext and then onComplete, which
     * singleOrError turns into success, while an onError from any stage ends the Single. Disposing
     * the result before the one second delay has passed cancels the pending start.
     */
    public Single<CardBundle> getAllCards() {
        // A new single-thread executor is made on every subscription. It is used only for the
        // delayed start below and is shut down once that start is scheduled, so its thread ends
        // after the start has run.
        return Observable.<CardBundle>create(emitter -> {
            final ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduleRestorableGirocards(newSingleThreadScheduledExecutor, emitter);
            // shutdown only blocks new tasks; a scheduled executor keeps running already delayed
            // tasks after shutdown by default, so the pending start still fires.
            newSingleThreadScheduledExecutor.shutdown();
        })
                .subscribeOn(this.schedulers.getIoScheduler())
                .observeOn(this.schedulers.getMainScheduler())
                .doOnError(WalletInteractor::logGetAllCardsError)
                .singleOrError();
    }

    // Starts the card chain after one second; disposing the emitter cancels the pending start.
    private void scheduleRestorableGirocards(ScheduledExecutorService scheduledExecutorService, ObservableEmitter emitter) {
        // The lambda returns a value, so this uses the Callable overload of schedule, and
        // fetchRestorableGirocards runs on the executor's thread.
        final Future<?> schedule = scheduledExecutorService.schedule(() -> fetchRestorableGirocards(emitter), 1L, TimeUnit.SECONDS);
        // This cancellable lasts only until fetchRestorableGirocards calls setDisposable, which
        // replaces and disposes it; cancel(false) then leaves the already running start
        // uninterrupted.
        emitter.setCancellable(() -> cancelScheduled(schedule));
    }

    /**
     * Runs after the delay; the null return exists only so the lambda fits the Callable shape.
     */
    private Object fetchRestorableGirocards(ObservableEmitter emitter) {
        // Handing the subscription to the emitter ties the chain's lifetime to the caller, who may
        // dispose it while this stage loads.
        emitter.setDisposable(getRestorableGirocards().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).subscribeWith(new GirocardsSubscriber(emitter)));
        return null;
    }

    /**
     * Passing false means a start that is already running is not interrupted; only a start that
     * has not begun is prevented.
     */
    private static void cancelScheduled(Future<?> future) {
        future.cancel(false);
    }

    /**
     * Also serves as the second stage of getAllCards, where GirocardsSubscriber subscribes to it.
     */
    public Single<List<CreditcardModel>> loadCreditcards() {
        return getCreditcardRepository().getCreditcards().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetCreditCardsError);
    }

    public Single<ResponseBody> getDocument(DocumentMetadataModel documentMetadataModel) {
        // There is no observeOn here, so the ResponseBody and any error arrive on the IO
        // scheduler's thread.
        return getGirocardRepository().getDocument(documentMetadataModel).subscribeOn(this.schedulers.getIoScheduler()).doOnError(WalletInteractor::logGetDocumentError);
    }

    /**
     * Looks up a document by the first id and, if that lookup fails, uses the second id instead;
     * the third string goes to both lookups. Example: if getDocumentById(str, str3) errors, the
     * result comes from getDocumentById(str2, str3); if both fail, the second error is logged and
     * emitted. toMaybe turns the single result into a Maybe.
     */
    public Maybe<DocumentMetadataModel> getDocumentForAppPaymentUpdate(String str, String str2, String str3) {
        return getGirocardRepository().getDocumentById(str, str3).onErrorResumeNext(getGirocardRepository().getDocumentById(str2, str3)).toMaybe().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetDocumentForAppPaymentUpdateError);
    }

    /**
     * Each of the four lookups subscribes on IO on its own, so they run at the same time with the
     * same str; zip waits for one item from each. If any lookup fails, the zip fails and the
     * others are disposed. singleElement turns the one zipped item into a Maybe.
     */
    public Maybe<List<DocumentReference>> getDocumentsForAppPayment(final String str) {
        return Observable.zip(getGirocardRepository().getDocumentById("130240", str).toObservable().subscribeOn(this.schedulers.getIoScheduler()), getGirocardRepository().getDocumentById("146110", str).toObservable().subscribeOn(this.schedulers.getIoScheduler()), getGirocardRepository().getDocumentById("551490", str).toObservable().subscribeOn(this.schedulers.getIoScheduler()), getGirocardRepository().getDocumentById("551620", str).toObservable().subscribeOn(this.schedulers.getIoScheduler()), (documentMetadataModel, documentMetadataModel2, documentMetadataModel3, documentMetadataModel4) -> createDocumentList(documentMetadataModel, documentMetadataModel2, documentMetadataModel3, documentMetadataModel4))
                .observeOn(this.schedulers.getMainScheduler())
                .doOnError(WalletInteractor::logGetDocumentsForAppPaymentError)
                .singleElement();
    }

    /**
     * Keeps argument order, so index 0 holds the document for the first id passed to zip and index
     * 3 the fourth. Example: results a, b, c, d give [ref(a), ref(b), ref(c), ref(d)]. The
     * capacity of 4 matches that fixed count.
     */
    private List<DocumentReference> createDocumentList(DocumentMetadataModel documentMetadataModel, DocumentMetadataModel documentMetadataModel2, DocumentMetadataModel documentMetadataModel3, DocumentMetadataModel documentMetadataModel4) {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new DocumentReference(documentMetadataModel));
        arrayList.add(new DocumentReference(documentMetadataModel2));
        arrayList.add(new DocumentReference(documentMetadataModel3));
        arrayList.add(new DocumentReference(documentMetadataModel4));
        return arrayList;
    }

    public Single<List<ExistingGirocardModel>> getExistingGirocards() {
        return getGirocardRepository().getExistingGirocards().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetExistingGirocardsError);
    }

    public Single<List<GirocardProductModel>> getGirocardProducts() {
        return getGirocardRepository().getGirocardProducts().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetGirocardsError);
    }

    public Single<List<PaymentModel>> getGirocardPayments(String str, String str2, String str3, String str4) {
        return getGirocardRepository().getGirocardPayments(str, str2, str3, str4).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetPaymentsError);
    }

    public Single<ProductOrderDetailsModel> getProductDetails(String str, String str2, String str3) {
        return getGirocardRepository().getProduct(str, str2, str3).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetProductDetailsError);
    }

    /**
     * Also serves as the first stage of getAllCards, started by fetchRestorableGirocards.
     */
    public Single<List<GirocardModel>> getRestorableGirocards() {
        return getGirocardRepository().getRestorableGirocards().subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetRestorableGirocardsError);
    }

    /**
     * Failures are logged under the tag getSignedTokenForAuthServer, not under the method name.
     */
    public Single<SignedTokenForClientIdModel> getSignedTokenForClientId(String str) {
        return getGirocardRepository().getSignedTokenForClientId(str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetSignedTokenForAuthServerError);
    }

    public Single<SignedTokenForCardsModel> getSignedTokenForCards(String str) {
        return getGirocardRepository().getSignedTokenForCards(str).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainScheduler()).doOnError(WalletInteractor::logGetSignedTokenForCardsError);
    }

    /**
     * Built on first use and cached; the other two getters follow the same pattern, so each
     * repository comes from its own createNetworkingModule call with the same bridge and store.
     */
    private CreditcardRepository getCreditcardRepository() {
        if (this.creditcardRepository == null) {
            this.creditcardRepository = NetworkingModuleProvider.createNetworkingModule(this.walletFactory, this.sessionStore).getCreditcardRepository();
        }
        return this.creditcardRepository;
    }

    private GirocardRepository getGirocardRepository() {
        if (this.girocardRepository == null) {
            this.girocardRepository = NetworkingModuleProvider.createNetworkingModule(this.walletFactory, this.sessionStore).getGirocardRepository();
        }
        return this.girocardRepository;
    }

    private AccountRepository getAccountRepository() {
        if (this.accountRepository == null) {
            this.accountRepository = NetworkingModuleProvider.createNetworkingModule(this.walletFactory, this.sessionStore).getAccountRepository();
        }
        return this.accountRepository;
    }

    /**
     * Each log helper forwards the throwable to ErrorHandler.handleError with a fixed tag naming
     * the operation; changing a tag changes how that failure is reported.
     */
    private static void logOrderCreditcardError(Throwable th) {
        ErrorHandler.handleError("orderCreditcard", th);
    }

    private static void logOrderGirocardError(Throwable th) {
        ErrorHandler.handleError("orderGirocard", th);
    }

    private static void logRefreshCreditcardsError(Throwable th) {
        ErrorHandler.handleError("refreshCreditcards", th);
    }

    /**
     * Uses the same tag as logRestoreGirocardsError, so single and bulk restore failures are
     * reported alike.
     */
    private static void logRestoreGirocardError(Throwable th) {
        ErrorHandler.handleError("restoreGirocards", th);
    }

    private static void logCloseSessionError(Throwable th) {
        ErrorHandler.handleError("closeSession", th);
    }

    private static void logRestoreGirocardsError(Throwable th) {
        ErrorHandler.handleError("restoreGirocards", th);
    }

    private static void logConfirmCreditcardOrderError(Throwable th) {
        ErrorHandler.handleError("confirmCreditcardOrder", th);
    }

    private static void logTerminateCreditcardError(Throwable th) {
        ErrorHandler.handleError("terminateCreditcard", th);
    }

    private static void logConfirmGirocardOrderError(Throwable th) {
        ErrorHandler.handleError("confirmGirocardOrder", th);
    }

    private static void logTerminateGirocardError(Throwable th) {
        ErrorHandler.handleError("terminateGirocard", th);
    }

    private static void logConfirmRestoreGirocardsError(Throwable th) {
        ErrorHandler.handleError("confirmRestoreGirocards", th);
    }

    private static void logUpdateVerificationError(Throwable th) {
        ErrorHandler.handleError("updateMethodOfVerification", th);
    }

    private static void logConfirmTerminateGirocardError(Throwable th) {
        ErrorHandler.handleError("confirmTerminateGirocard", th);
    }

    private static void logGetAllCardsError(Throwable th) {
        ErrorHandler.handleError("getAllCards", th);
    }

    private static void logGetCreditCardsError(Throwable th) {
        ErrorHandler.handleError("getCreditCards", th);
    }

    private static void logGetDocumentError(Throwable th) {
        ErrorHandler.handleError("getDocument", th);
    }

    private static void logGetDocumentForAppPaymentUpdateError(Throwable th) {
        ErrorHandler.handleError("getDocumentForAppPaymentUpdate", th);
    }

    private static void logGetDocumentsForAppPaymentError(Throwable th) {
        ErrorHandler.handleError("getDocumentsForAppPayment", th);
    }

    private static void logGetExistingGirocardsError(Throwable th) {
        ErrorHandler.handleError("getExistingGirocards", th);
    }

    /**
     * Tagged getGiroCards although the wrapped call loads girocard products.
     */
    private static void logGetGirocardsError(Throwable th) {
        ErrorHandler.handleError("getGiroCards", th);
    }

    private static void logGetPaymentsError(Throwable th) {
        ErrorHandler.handleError("getPayments", th);
    }

    private static void logGetProductDetailsError(Throwable th) {
        ErrorHandler.handleError("getProductDetails", th);
    }

    private static void logGetRestorableGirocardsError(Throwable th) {
        ErrorHandler.handleError("getRestorableGiroCards", th);
    }

    private static void logGetSignedTokenForAuthServerError(Throwable th) {
        ErrorHandler.handleError("getSignedTokenForAuthServer", th);
    }

    private static void logGetSignedTokenForCardsError(Throwable th) {
        ErrorHandler.handleError("getSignedTokenForCards", th);
    }

    /**
     * Second stage of getAllCards: receives the girocards already loaded, stores the creditcards,
     * then starts the products stage. Any error ends the whole flow through the shared emitter.
     */
    class CreditcardsSubscriber extends DisposableSingleObserver<List<CreditcardModel>> {
        List<GirocardModel> girocards;
        private final List<CreditcardModel> creditcards = new ArrayList();
        ObservableEmitter<CardBundle> emitter;

        @Override
        public void onError(Throwable th) {
            this.emitter.onError(th);
        }

        CreditcardsSubscriber(List<GirocardModel> list, ObservableEmitter<CardBundle> emitter) {
            this.girocards = list;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(List<CreditcardModel> list) {
            // Copies the elements into this observer's own list, which is what gets handed on.
            this.creditcards.addAll(list);
            // setDisposable swaps the emitter's held resource to the products observer, so
            // disposing getAllCards from here on cancels the products request.
            this.emitter.setDisposable(WalletInteractor.this.getGirocardProducts().subscribeOn(WalletInteractor.this.schedulers.getIoScheduler()).observeOn(WalletInteractor.this.schedulers.getMainScheduler()).subscribeWith(new ProductsSubscriber(this.girocards, this.creditcards, this.emitter)));
        }
    }

    /**
     * First stage of getAllCards: stores the restorable girocards and chains the creditcard load.
     */
    class GirocardsSubscriber extends DisposableSingleObserver<List<GirocardModel>> {
        ObservableEmitter<CardBundle> emitter;
        private final List<GirocardModel> girocards = new ArrayList();

        GirocardsSubscriber(ObservableEmitter<CardBundle> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(List<GirocardModel> list) {
            this.girocards.addAll(list);
            // Replaces the emitter's disposable with the creditcard observer, which ties
            // cancellation to whichever request is in flight.
            this.emitter.setDisposable(WalletInteractor.this.loadCreditcards().subscribeOn(WalletInteractor.this.schedulers.getIoScheduler()).observeOn(WalletInteractor.this.schedulers.getMainScheduler()).subscribeWith(new CreditcardsSubscriber(this.girocards, this.emitter)));
        }

        @Override
        public void onError(Throwable th) {
            this.emitter.onError(th);
        }
    }

    /**
     * Last stage of getAllCards: holds all three lists and completes the flow.
     */
    class ProductsSubscriber extends DisposableSingleObserver<List<GirocardProductModel>> {
        List<CreditcardModel> creditcards;
        ObservableEmitter<CardBundle> emitter;
        List<GirocardModel> girocards;
        private final List<GirocardProductModel> products = new ArrayList();

        @Override
        public void onError(Throwable th) {
            this.emitter.onError(th);
        }

        ProductsSubscriber(List<GirocardModel> list, List<CreditcardModel> list2, ObservableEmitter<CardBundle> emitter) {
            this.girocards = list;
            this.creditcards = list2;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(List<GirocardProductModel> list) {
            this.products.addAll(list);
            // Empty lists still produce a bundle. Example: girocards [g1], creditcards [] and
            // products [p1, p2] yield CardBundle(products [p1, p2], creditcards [], girocards
            // [g1]). The onNext then onComplete pair is what singleOrError needs to succeed.
            this.emitter.onNext(new CardBundle(this.products, this.creditcards, this.girocards));
            this.emitter.onComplete();
        }
    }
}
