/*
 * Builds a preference-based settings screen and wires its switches and entries to default-payment,
 * biometric-login, auth-mode, app-code, reset and remote-payment actions. The fragment is the view
 * for PaymentProfilePresenter and the callback for a first-login use case. Both are created in
 * onCreateView, attached in onResume and detached in onPause. Actions that need a login either run
 * through the use case's runAfterLogin, or store a pendingUseCase string and start the login
 * activity so that onResume can finish them. The girocard and profile flows chain through request
 * codes 301 to 304 in onActivityResult.
 */
package app.payment.presenter

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import banks.Bank
import login.CasLoginModels
import login.CasLoginProcess
import login.LoginDelegate
import config.AppConfig
import app.payment.remote.CloudPayManager
import app.payments.ClientProfile
import app.payments.ProgressDialogHelper
import app.resources3.ResourceIds
import app.resources3.ThemeResourceIds
import app.resources3.ViewIds
import app.ui.UiHelper
import firstlogin.FirstLoginUseCase
import firstlogin.FirstLoginUseCaseImpl
import nordarex.NordaRex
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.AuthMode
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.banksearch.BankSearchActivity
import de.evtavo.android.vrwallet_module.ui.login.BiometricAuth
import de.evtavo.android.vrwallet_module.ui.login.ValidateMasterpasswordActivity
import de.evtavo.android.vrwallet_module.ui.ordering.view.UpdateGirocardsActivity
import de.evtavo.android.vrwallet_module.ui.overview.view.BankSelectionDialog
import de.evtavo.android.vrwallet_module.ui.overview.view.ChangeAppPasswordActivity
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.NoProfileActivity
import de.evtavo.android.vrwallet_module.ui.remotepayment.view.ProfileActivity
import util.Log2
import app.cards.ui.InfoFragment as InfoBottomSheet

/**
 * Besides showing preferences, the fragment is the presenter's View, the first-login use case's
 * callback and a CasLoginProcess. The last role is handed to a LoginDelegate.
 */
class SettingsFragment :
    PreferenceFragmentCompat(),
    PaymentProfilePresenter.View,
    FirstLoginUseCase.FirstLoginCallback,
    CasLoginProcess {

    /**
     * Assigned in onCreateView before the presenter and the use case, because both take it as a
     * constructor argument.
     */
    private lateinit var preferenceService: AppPreferencesDataSource
    private lateinit var firstLoginAfterOKPUpdateUseCase: FirstLoginUseCase
    /**
     * Set only when the masterpassword validation is launched to activate biometrics. onResume
     * reads it and clears it, so the success dialog can show at most once per activation attempt.
     */
    private var awaitingBiometricActivation = false
    /**
     * Holds either "changeSelectedAuthMode" or "getSignedTokenForAppPayment" while the login
     * activity is open. resumePendingUseCase resets it to null on every call.
     */
    private var pendingUseCase: String? = null
    /**
     * Created in onViewCreated, so the loading methods below must not be reached before the view
     * exists.
     */
    private lateinit var loadingIndicator: ProgressDialogHelper
    private lateinit var presenter: PaymentProfilePresenter
    private val loginDelegate = LoginDelegate()

    companion object {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Log2.logVerbose("SettingsFragment", "onCreatePreferences")
        setPreferencesFromResource(ThemeResourceIds.settings, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // preferenceScreen is already set here, because onCreatePreferences runs during onCreate,
        // before onCreateView. That lets updatePreferenceStates find its entries.
        preferenceService = AppPreferencesDataSource(requireContext())
        presenter = PaymentProfilePresenter(this, preferenceService)
        firstLoginAfterOKPUpdateUseCase =
            FirstLoginUseCaseImpl(requireContext(), this, preferenceService)
        updatePreferenceStates()

        // A successful login replays whatever the presenter last attempted, for example after
        // onUnauthorized started a login. A failure is only logged and leaves the screen as it
        // was.
        observeLogin(requireActivity() as AppCompatActivity) { loginResponse ->
            when (loginResponse) {
                is CasLoginModels.LoginResponse2.LoginSuccess -> {
                    presenter.retryLastRequest()
                }
                is CasLoginModels.LoginResponse2.LoginFailure -> {
                    Log2.logVerbose("SettingsFragment", "${loginResponse::class.java.name} failed with: ${loginResponse.exception.message}")
                }
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLoginDismissed() {
        hideLoading()
    }

    override fun observeLogin(activity: AppCompatActivity, onLoginResponseHandler: (CasLoginModels.LoginResponse2) -> Unit) {
        loginDelegate.observeLogin(activity, onLoginResponseHandler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag passed here only identifies the progress dialog; showLoading and hideLoading
        // both go through this single helper.
        loadingIndicator = ProgressDialogHelper(requireActivity(), "CreditCardConfirmationBottomSheet")
        view.apply {
            findViewById<TextView>(ViewIds.confirmationText).apply {
                text = getString(ResourceIds.creditCardConfirmationText)
            }
        }

        // The change and click listeners attached to the preference entries below all return
        // Boolean. For a switch, returning false rejects the new value, so the toggle stays where
        // it was.
        val pref = preferenceScreen.findPreference<SwitchPreferenceCompat>("standardPayment")
        pref?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                onStandardPaymentChanged(preference, newValue)
            }

        val prefBio = preferenceScreen.findPreference<SwitchPreferenceCompat>("biometricLogin")
        prefBio?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                onBiometricLoginChanged(preference, newValue)
            }

        val changeAuthMode = preferenceScreen.findPreference<Preference>("changeAuthMode")
        changeAuthMode?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference -> onChangeAuthModeClicked(preference) }

        val changeAppCode = preferenceScreen.findPreference<Preference>("changeAppCode")
        changeAppCode?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference -> onChangeAppCodeClicked(preference) }

        val resetApp = preferenceScreen.findPreference<Preference>("resetApp")
        resetApp?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference -> onResetAppClicked(preference) }

        val remotePaymentSelector = preferenceScreen.findPreference<Preference>("remotePaymentSelector")
        remotePaymentSelector?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference -> onRemotePaymentSelectorClicked(preference) }

        val remotePaymentProfiles = preferenceScreen.findPreference<Preference>("remotePaymentProfiles")
        remotePaymentProfiles?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference -> onRemotePaymentProfilesClicked(preference) }
    }

    /**
     * Public entry point that asks the presenter to confirm a transaction. When no signed token
     * exists, the presenter is expected to answer through showNoSignedToken.
     */
    fun requestSignedTokenForTransaction(transactionId: String) {
        presenter.confirmTransaction(transactionId)
    }

    /**
     * Waits for the first-login use case and then opens the login with pendingUseCase set. After
     * the login closes, onResume calls presenter.requestSignedToken.
     */
    override fun showNoSignedToken() {
        firstLoginAfterOKPUpdateUseCase.runAfterLogin { requestAppPaymentToken() }
    }

    private fun onChangeAuthModeClicked(preference: Preference): Boolean {
        changeAuthModeWithLogin()
        return true
    }

    private fun onChangeAppCodeClicked(preference: Preference): Boolean {
        val intent =
            ChangeAppPasswordActivity.createIntent(requireContext())
        startActivity(intent)
        return true
    }

    private fun onResetAppClicked(preference: Preference): Boolean {
        confirmClearAppData()
        return true
    }

    /**
     * If neither confirmed payment cards nor cloud-pay cards exist, the girocard update is
     * started. With first login required, the path is runAfterLogin, then login (303), then the
     * update (301), then the info sheet. Otherwise the update (301) starts directly. If either
     * check is true, the info sheet is shown at once instead.
     */
    private fun onRemotePaymentSelectorClicked(preference: Preference): Boolean {
        val showAntiAppZwangDialog = hasRemotePaymentProfile() || needsGirocardUpdate()

        if (!showAntiAppZwangDialog) {
            if (AppConfig.getBridge().requiresFirstLogin()) {
                firstLoginAfterOKPUpdateUseCase.runAfterLogin { launchLoginForGirocardUpdate() }
            } else {
                startActivityForResult(
                    UpdateGirocardsActivity.createIntent(requireContext(), false), 301)
            }

        } else {
            InfoBottomSheet().show(parentFragmentManager, InfoBottomSheet.tag())
        }
        return true
    }

    private fun launchLoginForGirocardUpdate() {
        UiHelper.startLoginForFragment(this, 303)
    }

    /**
     * Same gate as the selector entry, but with 304 and 302. After a successful update, or when
     * cards or a profile already exist, the presenter checks the signed token and loads profiles.
     */
    private fun onRemotePaymentProfilesClicked(preference: Preference): Boolean {
        val showAntiAppZwangDialog = hasRemotePaymentProfile() || needsGirocardUpdate()
        if (!showAntiAppZwangDialog) {
            if (AppConfig.getBridge().requiresFirstLogin()) {
                firstLoginAfterOKPUpdateUseCase.runAfterLogin { launchLoginForProfileUpdate() }
            } else {
                startActivityForResult(
                    UpdateGirocardsActivity.createIntent(requireContext(), false), 302)
            }
        } else {
            presenter.checkSignedTokenAndLoad()
        }
        return true
    }

    private fun launchLoginForProfileUpdate() {
        UiHelper.startLoginForFragment(this, 304)
    }

    /**
     * When first login is no longer required, the mode dialog opens directly. Otherwise it opens
     * only after the login round trip handled by resumePendingUseCase.
     */
    private fun changeAuthModeWithLogin() {
        if (AppConfig.getBridge().requiresFirstLogin()) {
            firstLoginAfterOKPUpdateUseCase.runAfterLogin { requestLoginForAuthModeChange() }
        } else {
            createAuthModeDialog().show()
        }
    }

    /**
     * Stores the pending use case before starting the login, so that onResume can open the
     * auth-mode dialog on return.
     */
    private fun requestLoginForAuthModeChange() {
        pendingUseCase = "changeSelectedAuthMode"
        UiHelper.startLoginActivity(activity)
    }

    /**
     * The return value decides whether the switch flips. Deactivation returns true at once while
     * the confirmation dialog is shown; Cancel re-reads the stored credentials to restore the
     * switch. Activation with BIOMETRIC_SUCCESS also returns true before any key exists. onResume
     * then sets the switch from the real credential state.
     */
    private fun handleBiometricToggle(): Boolean {
        var changeSwitch = true
        val isDeactivating = hasBiometricCredentials()

        if (isDeactivating) {
            UiHelper.showDialogWithActions(
                activity,
                DialogType.BIOMETRICS_DEACTIVATE_CONFIRMATION,
                { deactivateBiometricLogin() },
                { refreshPreferencesOnCancel() }
            )
        } else {
            when (BiometricAuth.helper.canAuthenticate(requireContext())) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    NordaRex.log("CreateMasterpasswordActivity: App can authenticate using biometrics.")
                    awaitingBiometricActivation = true
                    val intent =
                        ValidateMasterpasswordActivity.createIntent(requireContext())
                    // Tells ValidateMasterpasswordActivity that it is being opened to activate
                    // biometrics.
                    intent.putExtra("isBiometricsActivation", true)
                    startActivity(intent)
                }

                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    // No biometrics are enrolled, so the switch is refused and the user is offered
                    // the system security settings instead.
                    changeSwitch = false
                    UiHelper.showDialogWithPositiveAction(
                        activity,
                        DialogType.BIOMETRICS_SETUP,
                        { openBiometricSetup() }
                    )
                }

                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    changeSwitch = false
                    NordaRex.log("SettingsActivity: No biometric features available on this device.")
                }

                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    changeSwitch = false
                    NordaRex.log("CreateMasterpasswordActivity: Biometric features are currently unavailable.")
                }
            }
        }

        Log2.logVerbose("SettingsFragment", "changeSwitch? -> $changeSwitch")
        return changeSwitch
    }

    /**
     * Clearing the stored parameters makes hasBiometricCredentials false, so the next
     * updatePreferenceStates shows the switch as off.
     */
    private fun deactivateBiometricLogin() {
        preferenceService.setCryptoParametersBio(null)
        BiometricAuth.helper.deleteSecretKey()

        UiHelper.showDialog(
            activity,
            DialogType.BIOMETRICS_DEACTIVATE_SUCCESS
        )
    }

    private fun refreshPreferencesOnCancel() {
        updatePreferenceStates()
    }

    private fun openBiometricSetup() {
        BiometricAuth.helper.openSecuritySettings(requireActivity())
    }

    /**
     * The pending action runs only once first login is no longer required. Because the field is
     * cleared in every case, an action whose login did not satisfy that check is dropped rather
     * than retried.
     */
    private fun resumePendingUseCase() {
        if (pendingUseCase != null && !AppConfig.getBridge().requiresFirstLogin()) {
            Log2.logVerbose("SettingsFragment", "checkLoginUseCase() for useCase $pendingUseCase")
            when (pendingUseCase) {
                "changeSelectedAuthMode" -> {
                    createAuthModeDialog().show()
                }

                "getSignedTokenForAppPayment" -> {
                    presenter.requestSignedToken()
                }
            }
        }
        pendingUseCase = null
    }

    private fun confirmClearAppData() {
        UiHelper.showDialogWithPositiveAction(
            activity,
            DialogType.CLEAR_APPDATA_CONFIRMATION,
            { clearAppData() }
        )
    }

    /**
     * ActivityManager.clearApplicationUserData deletes all of this app's data and ends its
     * process, so nothing after it on this screen continues.
     */
    private fun clearAppData() {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.clearApplicationUserData()
    }

    /**
     * Builds display names parallel to the available modes and preselects the stored one. For
     * example, with modes [A, B, C] and B stored, selectedItem is 1. If the stored mode is not in
     * the list, it stays -1 and nothing is preselected. An empty list swaps in an informational
     * title, message and OK button.
     */
    private fun createAuthModeDialog(): AlertDialog {
        val availableAuthModes = preferenceService.getAvailableAuthModes()
        val availableAuthModesArray: Array<CharSequence?> = arrayOfNulls(availableAuthModes.size)
        val authModeName = preferenceService.getSelectedAuthMode()
        val authMode = AuthMode.getAuthMode(authModeName)
        var selectedItem = -1
        for (i in 0..<availableAuthModes.size) {
            val mode = availableAuthModes[i]
            availableAuthModesArray[i] = mode.getDisplayName(requireContext())
            if (mode == authMode) {
                selectedItem = i
            }
        }
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(ResourceIds.dialogTitle)
        builder.setCancelable(true)
        if (availableAuthModes.isEmpty()) {
            builder.setTitle(ResourceIds.emptyTitle)
            builder.setPositiveButton(getString(ResourceIds.buttonOk)) { dialog, which ->
                dismissDialog(dialog, which)
            }
            builder.setMessage(getString(ResourceIds.emptyMessage))
        } else {
            builder.setSingleChoiceItems(availableAuthModesArray, selectedItem) { dialog, which ->
                onAuthModeSelected(
                    availableAuthModes,
                    availableAuthModesArray,
                    dialog,
                    which
                )
            }
            builder.setNegativeButton(ResourceIds.buttonCancel) { dialog, which ->
                cancelDialog(dialog, which)
            }
        }
        return builder.create()
    }

    private fun dismissDialog(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    /**
     * Applies the tapped mode immediately, with no separate confirm button. The name is saved to
     * preferences and under the "used_authmode" key in the bridge's session context, and then the
     * dialog closes. i indexes both lists, which are built in the same order.
     */
    private fun onAuthModeSelected(
        availableAuthModes: MutableList<AuthMode>,
        availableAuthModesArray: Array<CharSequence?>,
        dialog: DialogInterface,
        i: Int
    ) {
        val selectedAuthMode = availableAuthModes[i]
        Log2.logDebug(
            "SettingsFragment",
            "authMode: " + availableAuthModesArray[i].toString() + ", " + selectedAuthMode.name
        )
        preferenceService.setSelectedAuthMode(selectedAuthMode.getName())
        val sessionContext = AppConfig.getBridge().provideSessionContext()
        sessionContext["used_authmode"] = selectedAuthMode.getName()
        dialog.dismiss()
    }

    private fun cancelDialog(di: DialogInterface, i: Int) {
        di.cancel()
    }

    /**
     * Reports whether the payment cards are marked as confirmed in preferences. The remote-payment
     * entries use this as one half of their gate.
     */
    private fun hasRemotePaymentProfile(): Boolean {
        return preferenceService.isPaymentCardsConfirmed()
    }

    /**
     * Biometric login counts as active only when stored crypto parameters exist and carry a
     * non-null key.
     */
    private fun hasBiometricCredentials(): Boolean {
        return preferenceService.getCryptoParametersBio()?.key() != null
    }

    /**
     * A fresh CloudPayManager is created on each call, and its card check forms the other half of
     * the remote-payment gate.
     */
    private fun needsGirocardUpdate(): Boolean {
        return CloudPayManager().hasCards()
    }

    /**
     * Syncs the visible state from the stored data. It runs in onCreateView, in onResume and when
     * a biometric deactivation is cancelled, so a switch change that was accepted but never
     * completed gets corrected here.
     */
    private fun updatePreferenceStates() {
        val remotePaymentCategory = preferenceScreen.findPreference<PreferenceCategory>("remotePayment")
        remotePaymentCategory?.isVisible = preferenceService.isAppPaymentActive()

        val changeAuthMode = preferenceScreen.findPreference<Preference>("changeAuthMode")
        changeAuthMode?.isVisible = !preferenceService.isMigrated()

        val pref = preferenceScreen.findPreference<SwitchPreferenceCompat>("standardPayment")
        pref?.apply {
            isChecked = UiHelper.isDefaultPaymentService(requireContext())
        }

        val prefBio = preferenceScreen.findPreference<SwitchPreferenceCompat>("biometricLogin")
        prefBio?.apply {
            isChecked = hasBiometricCredentials()
        }
    }


    private fun requestAppPaymentToken() {
        pendingUseCase = "getSignedTokenForAppPayment"
        UiHelper.startLoginActivity(activity)
    }

    /**
     * Turning the switch on starts the system default-payment change and accepts the value.
     * Turning it off shows a toast and returns false, so the switch stays on. The real state is
     * re-read from UiHelper on the next resume.
     */
    private fun onStandardPaymentChanged(preference: Preference?, newValue: Any?): Boolean {
        return if (newValue as Boolean) {
            UiHelper.startDefaultPaymentChange(activity)
            true
        } else {
            Toast.makeText(
                requireContext(),
                resources.getString(ResourceIds.biometricNotAllowed),
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    private fun onBiometricLoginChanged(preference: Preference?, newValue: Any?): Boolean {
        // The switch value itself is ignored. Whether credentials already exist decides between
        // activation and deactivation.
        return handleBiometricToggle()
    }


    /**
     * Does the same as showLoading; both use the same message.
     */
    override fun showLoadingIndicator() {
        loadingIndicator.showLoading(ResourceIds.loadingMessage)
    }

    override fun hideLoading() {
        loadingIndicator.hideLoading()
    }

    override fun showLoading() {
        loadingIndicator.showLoading(ResourceIds.loadingMessage)
    }

    /**
     * The login started here reports back through the observer set up in onCreateView, which
     * retries the last presenter request on success.
     */
    override fun onUnauthorized() {
        startLogin()
    }

    /**
     * Shown in the child fragment manager. The listener holds both the dialog and this fragment,
     * so it can close the dialog and forward the choice.
     */
    override fun showBankSelection(banks: List<Bank>) {
        val bankSelectionDialog = BankSelectionDialog(banks).also {
            it.setListener(BankSelectionListener(it, this))
        }

        bankSelectionDialog.show(
            childFragmentManager,
            BankSelectionDialog.logTag
        )
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment only through the explicit
     * reference. As a nested class it may still read the fragment's private use-case field.
     */
    class BankSelectionListener(
        private val dialog: BankSelectionDialog,
        private val fragment: SettingsFragment
    ) : BankSelectionDialog.BankSelectionListener {

        override fun onCancel() {
            dialog.dismiss()
        }

        override fun onBankSelected(item: Bank) {
            Log2.logVerbose("SettingsFragment", "BankSelectionDialog::onDialogSelectedBankItem: $item")
            // The chosen bank is forwarded to the first-login use case, which continues its own
            // flow.
            fragment.firstLoginAfterOKPUpdateUseCase.selectBank(item)
            dialog.dismiss()
        }
    }

    override fun showError(errorData: WalletErrorType) {
        UiHelper.showImageDialog(activity, errorData)
    }

    override fun showTechnicalError() {
        UiHelper.showImageDialog(activity, WalletErrorType.TECHNICAL_ERROR)
    }

    /**
     * Uses the application context and does nothing while the fragment is detached.
     */
    override fun openBankSearch() {
        context?.let {
            startActivity(
                BankSearchActivity.createIntent(it.applicationContext)
            )
        }
    }

    /**
     * Hands the profile list to ProfileActivity through its intent factory.
     */
    override fun showProfiles(profileList: ArrayList<ClientProfile>) {
        startActivity(ProfileActivity.createIntentWithProfiles(requireContext(), profileList))
    }

    override fun showEmptyState() {
        startActivity(NoProfileActivity.createIntent(requireContext()))
    }

    /**
     * Detaching here keeps presenter and use-case callbacks from reaching a paused fragment. They
     * are reattached in onResume.
     */
    override fun onPause() {
        super.onPause()
        presenter.detachView()
        firstLoginAfterOKPUpdateUseCase.detachCallback()
    }

    /**
     * Reattaches before doing anything that may call back. It then reports a completed biometric
     * activation, refreshes the switches and finally resumes any action left pending by the login
     * activity.
     */
    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
        firstLoginAfterOKPUpdateUseCase.attachCallback(this)

        if (awaitingBiometricActivation) {
            awaitingBiometricActivation = false
            if (hasBiometricCredentials()) {
                UiHelper.showDialog(activity, DialogType.BIOMETRICS_ACTIVATE_SUCCESS)
            }
        }
        updatePreferenceStates()
        resumePendingUseCase()
    }

    override fun startLogin() {
        loginDelegate.startLogin()
    }

    /**
     * 301 shows the info sheet after a girocard update; 302 loads profiles after an update. 303
     * and 304 are login results that start the update with 301 or 302 next. Any result other than
     * RESULT_OK ends the chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            301 -> {
                if (resultCode == Activity.RESULT_OK) {
                    InfoBottomSheet().show(childFragmentManager, InfoBottomSheet.tag())
                }
            }

            302 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.checkSignedTokenAndLoad()
                }
            }

            303 -> {
                if (resultCode == Activity.RESULT_OK) {
                    startActivityForResult(UpdateGirocardsActivity.createIntent(requireContext(), false), 301)
                }
            }

            304 -> {
                if (resultCode == Activity.RESULT_OK) {
                    startActivityForResult(UpdateGirocardsActivity.createIntent(requireContext(), false), 302)
                }
            }
        }
    }
}
