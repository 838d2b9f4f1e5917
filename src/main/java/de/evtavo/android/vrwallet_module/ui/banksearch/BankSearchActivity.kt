/*
 * Lets the user find a bank by typing into an auto-complete field whose list comes from
 * BankSearchPresenter, then hands the chosen bank to BankSelectedActivity. onCreate builds the
 * preferences source, creates the presenter with this view, asks it to load all banks for the app
 * version name and wires the input field. onResume hands the view to the presenter again, and
 * onDestroy detaches it. The presenter calls onLoading to show a blocking dialog and showResult to
 * dismiss it and either install the banks or show the error with a retry control. The adapter
 * reports filter counts through onCountChanged.
 */
package de.evtavo.android.vrwallet_module.ui.banksearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import banks.Bank

import app.ui.binding.ActivityBankSearchBinding

import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.domain.util.AppVersionInfo
import de.evtavo.android.vrwallet_module.ui.RetryActionFragment

import util.Log2

import app.resources3.ColorRes
import app.resources3.DrawableIds2
import app.resources3.LayoutIds2
import app.resources3.ResourceIds

import nordarex.NordaRex

class BankSearchActivity : AppCompatActivity(), RetryActionFragment.OnRetryClickListener, BankListAdapter.OnCountChangedListener, BankSearchPresenter.BankSearchView {

    companion object {
        private val TAG = BankSearchActivity::class.java.simpleName
        fun createIntent(context: Context) = Intent(context, BankSearchActivity::class.java)
    }

    private lateinit var binding: ActivityBankSearchBinding
    private lateinit var preferenceService: AppPreferencesDataSource
    private lateinit var presenter: BankSearchPresenter
    /**
     * Built on first onLoading and dismissed in showResult; it is not cancelable, so the user
     * cannot close it while banks load.
     */
    private val progressDialog by lazy {
        AlertDialog.Builder(this)
            .setView(LayoutIds2.dialog_loading)
            .setCancelable(false)
            .create()
    }
    /**
     * AppVersionInfo is initialised with the application context before the version name is read;
     * onRetryClick reads this value.
     */
    private val appVersion by lazy {
        AppVersionInfo.init(applicationContext)

        AppVersionInfo.getVersionName()
    }

    /**
     * Succeed hides the info text and retry container and installs the banks; Failure shows both
     * with the presenter's errorMessage so the user can retry. Any other result type changes
     * nothing.
     */
    private fun showResult2(result: BankSearchPresenter.BankSearchResult) {
        if (result is BankSearchPresenter.BankSearchResult.Succeed) {
            Log2.logVerbose(TAG, "Banks: ${result.banks}")
            setLoading(View.INVISIBLE)
            showBanks(result.banks)

        } else if (result is BankSearchPresenter.BankSearchResult.Failure) {
            setLoading(View.VISIBLE)
            binding.banksearchInfoText.text = result.errorMessage
        }
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager? = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * The info text and retry container always change together; VISIBLE marks the error state, and
     * INVISIBLE hides them but keeps their layout space.
     */
    private fun setLoading(visibility: Int) {
        binding.banksearchInfoText.visibility = visibility
        binding.retryFragmentContainer.visibility = visibility
    }

    /**
     * Each call creates a new adapter that replaces the previous one, so its filter and count
     * callbacks apply only to this list.
     */
    private fun showBanks(banks: List<Bank>) {

        val adapter = BankListAdapter(applicationContext, banks, this)
        binding.banksearchInputText.setAdapter(adapter)
        // Logs the bank's BLZ and name with the preference flag, then starts BankSelectedActivity
        // and finishes, so Back does not return to the search.
        binding.banksearchInputText.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->

            val item = parent.getItemAtPosition(position) as Bank
            val isOkpUpdate = preferenceService.isNewBanksearchAfterUpdateRequired()
            val message = "Bank with BLZ ${item.blz} and Name ${item.name} selected. " +
                    "Is OKP-Update: $isOkpUpdate"
            NordaRex.log("BankSearchActivity: $message")

            startActivity(BankSelectedActivity.createIntent(this, item))

            finish()
        }
    }

    private fun setupViews() {
        binding.banksearchInputText.dropDownHorizontalOffset = 0
        binding.banksearchInputText.dropDownVerticalOffset = 0
        // Filtering starts after two typed characters, the same minimum passed into the length
        // error message.
        binding.banksearchInputText.threshold = 2
        binding.banksearchInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Switches the end icon between clear and search, and validates on every keystroke, so
            // the error shows while typing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (hasText()) {
                    binding.banksearchInputLayout.setEndIconDrawable(DrawableIds2.ic_clear)
                } else {
                    binding.banksearchInputLayout.setEndIconDrawable(DrawableIds2.ic_search)
                }
                validateInput()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Done validates and hides the keyboard and consumes the event; other actions return false
        // so default handling continues.
        binding.banksearchInputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateInput()
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        // Clears the field only when there is text; with the search icon showing, a click does
        // nothing.
        binding.banksearchInputLayout.setEndIconOnClickListener {
            if (hasText()) {
                binding.banksearchInputText.text.clear()
            }
        }

        // start with an empty bank list until the presenter delivers results
        showBanks(emptyList())
    }

    /**
     * Validity is decided by the presenter on the trimmed text, so for example "  a " is checked
     * as "a".
     */
    private fun validateInput() {

        val inputText = getInputText()

        if (presenter.isValidInput(inputText)) {
            binding.banksearchInputLayout.isErrorEnabled = false
            binding.banksearchInputText.setBackgroundColor(getColor(ColorRes.input_background))
        } else {
            binding.banksearchInputLayout.isErrorEnabled = true
            binding.banksearchInputLayout.error = getString(ResourceIds.banksearch_min_length_error, 2)
            binding.banksearchInputText.setBackgroundColor(getColor(ColorRes.input_background_error))
        }
    }

    private fun hasText(): Boolean {
        val input = getInputText()
        return input.isNotBlank() || input.isNotEmpty()
    }

    /**
     * Trimming means "   " gives "", so hasText is false and the search icon stays.
     */
    private fun getInputText(): String {
        return binding.banksearchInputText.text.toString().trim()
    }

    override fun onLoading() {
        progressDialog.show()
    }

    /**
     * A count of 0 reuses the info text, which also shows errors, to show the no-results message;
     * any other count hides it.
     */
    override fun onCountChanged(filterResultCount: Int) {
        if (filterResultCount == 0) {
            binding.banksearchInfoText.visibility = View.VISIBLE
            binding.banksearchInfoText.text = getString(ResourceIds.banksearch_no_results)
        } else {
            binding.banksearchInfoText.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, and preferenceService must exist before
        // the presenter and the item click handler use it.
        binding = ActivityBankSearchBinding.inflate(layoutInflater)
        preferenceService = AppPreferencesDataSource(applicationContext)

        setContentView(binding.root)
        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Load all banks
        AppVersionInfo.init(applicationContext)
        val appVersion = AppVersionInfo.getVersionName()

        presenter = BankSearchPresenter(this, preferenceService)
        presenter.loadAllBanks(appVersion)

        setupViews()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends Up through the back dispatcher, so Up behaves like Back.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setView in onResume.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenter.setView(this)
    }

    /**
     * Hides the error text and retry control, then reloads using the lazily read version name.
     */
    override fun onRetryClick(view: View) {
        setLoading(View.INVISIBLE)
        val appVersion = appVersion
        presenter.loadAllBanks(appVersion)
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and otherwise posts it,
     * so the view updates happen on the main thread.
     */
    override fun showResult(result: BankSearchPresenter.BankSearchResult) {
        progressDialog.dismiss()
        runOnUiThread {
            showResult2(result)
        }
    }
}
