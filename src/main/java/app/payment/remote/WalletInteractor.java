package app.payment.remote;

import bb.b_2;
import bb.i_2;
import bb.l;
import bb.m_2;
import bb.r_2;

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

import tb.c_2;
import uc.f0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each public call builds a repository chain, attaches the io and ui schedulers and a per-call
 * error logger, and returns the result unsubscribed.
 */
public class WalletInteractor extends SubscriptionHolder {
    private AccountRepository accountRepository;
    private CreditcardRepository creditcardRepository;
    private GirocardRepository girocardRepository;
    private final Bridge walletFactory;
    private final AppPreferencesDataSource sessionStore;
    private final SchedulerProvider schedulers;

    /**
     * The schedulers are always AppSchedulers and are not injected, so tests cannot swap them
     * through this constructor.
     */
    public WalletInteractor(Bridge bridge, AppPreferencesDataSource appPreferencesDataSource) {
        this.walletFactory = bridge;
        this.sessionStore = appPreferencesDataSource;
        this.schedulers = new AppSchedulers();
    }

    public r_2<TransactionModel> orderCreditcard(CreditcardOrderModel creditcardOrderModel) {
        return getCreditcardRepository().orderProductCreditcard(creditcardOrderModel).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logOrderCreditcardError);
    }

    public r_2<TransactionModel> orderGirocard(GirocardOrderModel girocardOrderModel) {
        return getGirocardRepository().orderProductGirocard(girocardOrderModel).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logOrderGirocardError);
    }

    public r_2<List<CreditcardUpdateModel>> refreshCreditcards(List<CreditcardModel> list) {
        return getCreditcardRepository().refreshCreditcards(list).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logRefreshCreditcardsError);
    }

    public r_2<TransactionModel> restoreGirocard(RestoreGirocardModel restoreGirocardModel, String str) {
        return getGirocardRepository().restoreGirocard(restoreGirocardModel, str).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logRestoreGirocardError);
    }

    public b_2 logout() {
        return getAccountRepository().logout().n(this.schedulers.io()).j(this.schedulers.ui()).f(WalletInteractor::logCloseSessionError);
    }

    public r_2<TransactionModel> restoreGirocards(RestoreGirocardRequestModel restoreGirocardRequestModel) {
        return getGirocardRepository().restoreGirocards(restoreGirocardRequestModel).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logRestoreGirocardsError);
    }

    public r_2<OrderConfirmationModel> confirmCreditcardOrder(String str) {
        return getCreditcardRepository().confirmProductOrderCreditcard(str).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logConfirmCreditcardOrderError);
    }

    public b_2 terminateCreditcard(TerminateCardRequestModel terminateCardRequestModel) {
        return getCreditcardRepository().terminateCreditcard(terminateCardRequestModel).n(this.schedulers.io()).j(this.schedulers.ui()).f(WalletInteractor::logTerminateCreditcardError);
    }

    public r_2<OrderConfirmationModel> confirmGirocardOrder(String str) {
        return getGirocardRepository().confirmProductOrderGirocard(str).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logConfirmGirocardOrderError);
    }

    public r_2<TransactionModel> terminateGirocard(TerminateCardRequestModel terminateCardRequestModel) {
        return getGirocardRepository().terminateGirocard(terminateCardRequestModel).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logTerminateGirocardError);
    }

    public r_2<List<RestoreConfirmationModel>> confirmRestoreGirocards(String str) {
        return getGirocardRepository().confirmRestoreGirocards(str).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logConfirmRestoreGirocardsError);
    }

    public b_2 updateMethodOfVerificationGirocard(UpdateVerificationRequestModel updateVerificationRequestModel) {
        return getGirocardRepository().updateMethodOfVerificationGirocard(updateVerificationRequestModel).n(this.schedulers.io()).j(this.schedulers.ui()).f(WalletInteractor::logUpdateVerificationError);
    }

    public b_2 confirmTerminateGirocard(String str) {
        return getGirocardRepository().confirmTerminateGirocard(str).n(this.schedulers.io()).j(this.schedulers.ui()).f(WalletInteractor::logConfirmTerminateGirocardError);
    }

    /**
     * Runs three loads in strict sequence: restorable girocards, then credit cards, then girocard
     * products. Each stage starts only after the previous one delivers. A failure at any stage
     * goes to the emitter's onError, and no bundle is produced.
     */
    public r_2<CardBundle> getAllCards() {
        // A new single-thread executor is made on every call. It is used only for the delayed
        // start below.
        final ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        return l.c(emitter -> scheduleRestorableGirocards(newSingleThreadScheduledExecutor, emitter))
                .w(this.schedulers.io())
                .p(this.schedulers.ui())
                .e(WalletInteractor::logGetAllCardsError)
                .u();
    }

    // Starts the card chain after one second; disposing the emitter cancels the pending start.
    private void scheduleRestorableGirocards(ScheduledExecutorService scheduledExecutorService, m_2 emitter) {
        // The delay is 1 second. The lambda returns a value, so it is submitted as a Callable and
        // its result is ignored.
        final Future<?> schedule = scheduledExecutorService.schedule(() -> fetchRestorableGirocards(emitter), 1L, TimeUnit.SECONDS);
        emitter.b(() -> cancelScheduled(schedule));
    }

    private Object fetchRestorableGirocards(m_2 emitter) {
        // Registering through addSubscription ties the chain's lifetime to this SubscriptionHolder
        // rather than to the caller.
        addSubscription(getRestorableGirocards().n(this.schedulers.io()).h(this.schedulers.ui()).o(new GirocardsSubscriber(emitter)));
        // The null return only satisfies the Callable shape. Nothing reads it.
        return null;
    }

    private static void cancelScheduled(Future<?> future) {
        // The false argument means a start that has already begun runs on. Only a start still
        // waiting for its delay is prevented.
        future.cancel(false);
    }

    public r_2<List<CreditcardModel>> loadCreditcards() {
        return getCreditcardRepository().getCreditcards().n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetCreditCardsError);
    }

    public r_2<f0_2> getDocument(DocumentMetadataModel documentMetadataModel) {
        // Only the io scheduler is applied here. Unlike the other calls, no ui scheduler is
        // attached.
        return getGirocardRepository().getDocument(documentMetadataModel).n(this.schedulers.io()).b(WalletInteractor::logGetDocumentError);
    }

    public i_2<DocumentMetadataModel> getDocumentForAppPaymentUpdate(String str, String str2, String str3) {
        // Looks up two document ids, str first and then str2, both under the same str3.
        return getGirocardRepository().getDocumentById(str, str3).i(getGirocardRepository().getDocumentById(str2, str3)).p().g(this.schedulers.io()).c(this.schedulers.ui()).b(WalletInteractor::logGetDocumentForAppPaymentUpdateError);
    }

    public i_2<List<DocumentReference>> getDocumentsForAppPayment(final String str) {
        // Requests four fixed document ids in parallel on the io scheduler, all under the same
        // str. The combiner receives their results in the order the requests are listed.
        return l.y(getGirocardRepository().getDocumentById("130240", str).q().w(this.schedulers.io()), getGirocardRepository().getDocumentById("146110", str).q().w(this.schedulers.io()), getGirocardRepository().getDocumentById("551490", str).q().w(this.schedulers.io()), getGirocardRepository().getDocumentById("551620", str).q().w(this.schedulers.io()), (documentMetadataModel, documentMetadataModel2, documentMetadataModel3, documentMetadataModel4) -> createDocumentList(documentMetadataModel, documentMetadataModel2, documentMetadataModel3, documentMetadataModel4))
                .p(this.schedulers.ui())
                .e(WalletInteractor::logGetDocumentsForAppPaymentError)
                .t();
    }

    /**
     * List order follows argument order, which is the order of the four ids requested above.
     * Callers that index into the list depend on it.
     */
    private List<DocumentReference> createDocumentList(DocumentMetadataModel documentMetadataModel, DocumentMetadataModel documentMetadataModel2, DocumentMetadataModel documentMetadataModel3, DocumentMetadataModel documentMetadataModel4) {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new DocumentReference(documentMetadataModel));
        arrayList.add(new DocumentReference(documentMetadataModel2));
        arrayList.add(new DocumentReference(documentMetadataModel3));
        arrayList.add(new DocumentReference(documentMetadataModel4));
        return arrayList;
    }

    public r_2<List<ExistingGirocardModel>> getExistingGirocards() {
        return getGirocardRepository().getExistingGirocards().n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetExistingGirocardsError);
    }

    public r_2<List<GirocardProductModel>> getGirocardProducts() {
        return getGirocardRepository().getGirocardProducts().n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetGirocardsError);
    }

    public r_2<List<PaymentModel>> getGirocardPayments(String str, String str2, String str3, String str4) {
        return getGirocardRepository().getGirocardPayments(str, str2, str3, str4).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetPaymentsError);
    }

    public r_2<ProductOrderDetailsModel> getProductDetails(String str, String str2, String str3) {
        return getGirocardRepository().getProduct(str, str2, str3).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetProductDetailsError);
    }

    public r_2<List<GirocardModel>> getRestorableGirocards() {
        return getGirocardRepository().getRestorableGirocards().n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetRestorableGirocardsError);
    }

    public r_2<SignedTokenForClientIdModel> getSignedTokenForClientId(String str) {
        return getGirocardRepository().getSignedTokenForClientId(str).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetSignedTokenForAuthServerError);
    }

    public r_2<SignedTokenForCardsModel> getSignedTokenForCards(String str) {
        return getGirocardRepository().getSignedTokenForCards(str).n(this.schedulers.io()).h(this.schedulers.ui()).b(WalletInteractor::logGetSignedTokenForCardsError);
    }

    /**
     * Built on first use, then reused for the life of this interactor. Each repository getter
     * creates its own networking module from the same bridge and preferences.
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

    private static void logOrderCreditcardError(Throwable th) {
        ErrorHandler.handleError("orderCreditcard", th);
    }

    private static void logOrderGirocardError(Throwable th) {
        ErrorHandler.handleError("orderGirocard", th);
    }

    private static void logRefreshCreditcardsError(Throwable th) {
        ErrorHandler.handleError("refreshCreditcards", th);
    }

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
     * Second stage of getAllCards. It holds the girocards from stage one and starts the product
     * load once credit cards arrive.
     */
    class CreditcardsSubscriber extends c_2<List<CreditcardModel>> {
        List<GirocardModel> girocards;
        private final List<CreditcardModel> creditcards = new ArrayList();
        m_2<CardBundle> emitter;

        @Override
        public void onError(Throwable th) {
            this.emitter.onError(th);
        }

        CreditcardsSubscriber(List<GirocardModel> list, m_2<CardBundle> emitter) {
            this.girocards = list;
            this.emitter = emitter;
        }

        @Override
        public void b(List<CreditcardModel> list) {
            // Results are copied into this subscriber's own list, so later changes to the
            // delivered list do not reach the bundle.
            this.creditcards.addAll(list);
            WalletInteractor.this.getGirocardProducts().n(WalletInteractor.this.schedulers.io()).h(WalletInteractor.this.schedulers.ui()).o(new ProductsSubscriber(this.girocards, this.creditcards, this.emitter));
        }
    }

    /**
     * First stage of getAllCards. It receives the restorable girocards and then starts the credit
     * card load.
     */
    class GirocardsSubscriber extends c_2<List<GirocardModel>> {
        m_2<CardBundle> emitter;
        private final List<GirocardModel> girocards = new ArrayList();

        GirocardsSubscriber(m_2<CardBundle> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void b(List<GirocardModel> list) {
            this.girocards.addAll(list);
            WalletInteractor.this.loadCreditcards().n(WalletInteractor.this.schedulers.io()).h(WalletInteractor.this.schedulers.ui()).o(new CreditcardsSubscriber(this.girocards, this.emitter));
        }

        @Override
        public void onError(Throwable th) {
            this.emitter.onError(th);
        }
    }

    /**
     * Last stage of getAllCards. It builds the bundle once products arrive.
     */
    class ProductsSubscriber extends c_2<List<GirocardProductModel>> {
        List<CreditcardModel> creditcards;
        m_2<CardBundle> emitter;
        List<GirocardModel> girocards;
        private final List<GirocardProductModel> products = new ArrayList();

        @Override
        public void onError(Throwable th) {
            this.emitter.onError(th);
        }

        ProductsSubscriber(List<GirocardModel> list, List<CreditcardModel> list2, m_2<CardBundle> emitter) {
            this.girocards = list;
            this.creditcards = list2;
            this.emitter = emitter;
        }

        @Override
        public void b(List<GirocardProductModel> list) {
            this.products.addAll(list);
            // The constructor argument order is products, credit cards, girocards. Keep it in step
            // with CardBundle.
            this.emitter.d(new CardBundle(this.products, this.creditcards, this.girocards));
            this.emitter.a();
        }
    }
}
