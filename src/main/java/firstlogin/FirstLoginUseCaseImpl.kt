package firstlogin

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.payment.remote.NetworkingModuleProvider
import banks.Bank
import config.AppConfig
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.datasources.AppSchedulers
import de.evtavo.android.vrwallet_module.data.datasources.SchedulerProvider
import de.veltevan.android.module.networkingwallet.core.model.BankModel
import login.CasLoginModels.LoginResponse2
import login.CasLoginProcess
import util.Log2

/**
 * The first login is due while the bank uses the OKP login (isMigrated) and no login has succeeded
 * since the update (isInitialLoginAfterUpdateDone). When a screen that can run the CAS login
 * (CasLoginProcess) asks for an action, the login runs through it; otherwise the screen's
 * startLogin() is asked to start it. The waiting action runs once the login succeeded, or when
 * the screen attaches again after a login that ran elsewhere.
 */
class FirstLoginUseCaseImpl @JvmOverloads constructor(
    private val context: Context,
    private val owner: FirstLoginUseCase.FirstLoginCallback,
    private val preferenceService: AppPreferencesDataSource = AppPreferencesDataSource(context),
    private val schedulers: SchedulerProvider = AppSchedulers()
) : FirstLoginUseCase {

    /** The attached screen; null while it is stopped. */
    private var callback: FirstLoginUseCase.FirstLoginCallback? = owner
    private var pendingAction: (() -> Unit)? = null

    private fun isFirstLoginDue(): Boolean =
        preferenceService.isMigrated && !preferenceService.isInitialLoginAfterUpdateDone

    override fun runAfterLogin(action: () -> Unit) {
        if (!isFirstLoginDue()) {
            action()
            return
        }
        Log2.logVerbose(TAG, "runAfterLogin(): first login after the update is due")
        pendingAction = action
        // After the update the bank may have to be chosen again before the first login.
        if (preferenceService.isNewBanksearchAfterUpdateRequired) {
            lookUpBank()
            return
        }
        startFirstLogin()
    }

    private fun startFirstLogin() {
        val screen = callback ?: owner
        val activity = context as? AppCompatActivity ?: screen as? AppCompatActivity
        if (screen is CasLoginProcess && activity != null) {
            screen.startLogin(activity) { response -> onLoginResult(response) }
        } else {
            screen.startLogin()
        }
    }

    /**
     * Looks up the banks of the stored bank code: none opens the bank search, one is taken, and
     * several are offered to the user, who answers with selectBank.
     */
    private fun lookUpBank() {
        val screen = callback ?: owner
        screen.showLoadingIndicator()
        screen.showLoadingMessage()
        NetworkingModuleProvider.createNetworkingModule(AppConfig.getBridge(), preferenceService)
            .getBankRepository()
            .getBankInfo(blz = preferenceService.bankCode)
            .subscribeOn(schedulers.getIoScheduler())
            .observeOn(schedulers.getMainScheduler())
            .subscribe({ models -> onBanksFound(models.map { it.toBank() }) }, { e -> onBankLookupFailed(e) })
    }

    private fun BankModel.toBank() = Bank(bankCode, bankName, bic, domain, rzbk, stage, isOkpBank)

    private fun onBanksFound(banks: List<Bank>) {
        val screen = callback ?: owner
        screen.hideLoadingIndicator()
        screen.hideLoadingMessage()
        when (banks.size) {
            0 -> screen.openBankSearch()
            1 -> selectBank(banks[0])
            else -> screen.showBankSelection(banks)
        }
    }

    private fun onBankLookupFailed(e: Throwable) {
        Log2.logDebug(TAG, "bank lookup failed: $e")
        pendingAction = null
        val screen = callback ?: owner
        screen.hideLoadingIndicator()
        screen.hideLoadingMessage()
        screen.showTechnicalError()
    }

    override fun selectBank(bank: Bank) {
        preferenceService.setBankCode(bank.bankCode)
        preferenceService.setBaseUrl(bank.domain)
        preferenceService.isMigrated = bank.isOkpBank
        preferenceService.setBankStage(bank.stage)
        preferenceService.setNewBanksearchAfterUpdateRequired(false)
        // A bank without the OKP login needs no first login: the waiting action runs at once.
        if (pendingAction != null) {
            if (isFirstLoginDue()) startFirstLogin() else runPendingAction()
        }
    }

    private fun onLoginResult(response: LoginResponse2) {
        if (response is LoginResponse2.LoginSuccess && !isFirstLoginDue()) {
            runPendingAction()
        } else {
            pendingAction = null
            callback?.onLoginDismissed()
        }
    }

    private fun runPendingAction() {
        val action = pendingAction ?: return
        pendingAction = null
        action()
    }

    override fun start(callback: FirstLoginUseCase.FirstLoginCallback) {
        this.callback = callback
        if (pendingAction != null && !isFirstLoginDue()) {
            runPendingAction()
        }
    }

    override fun stop() {
        callback = null
    }

    private companion object {
        const val TAG = "FirstLoginUseCase"
    }
}
