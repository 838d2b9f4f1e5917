/*
 * Lets the user enter a bank code and checks it before handing it on. The submit button is enabled
 * only while the field has text. On submit, a formatted copy of the text is checked by the
 * validator; if it passes, the raw text goes to the presenter, otherwise an error line is shown.
 * The public methods drive the loading dialog, the error text and navigation to login. showLoading
 * and hideLoading post their dialog work through runOnUiThread.
 */
package de.evtavo.android.vrwallet_module.ui.login

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import de.evtavo.android.vrwallet_module.data.datasources.BlzFormatter
import presenter.BankCheckPresenter
import validation.Blz
import debug.DebugLog
import resources.R
import databinding.ActivityBankCheckBinding
import logging.AppLog

class BankCheckActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBankCheckBinding
    private lateinit var presenter: BankCheckPresenter

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBankCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is created before the listeners are attached, so a submit click always
        // finds it initialized.
        presenter = BankCheckPresenter(this)
        setupListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.submitButton.setOnClickListener { onSubmitClick(it) }
        // hideKeyboardOnTouch returns true, so every touch on the container is consumed after
        // closing the keyboard and clearing the field's focus.
        binding.container.setOnTouchListener(::hideKeyboardOnTouch)

        binding.edittextBlz.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any character, even a non-digit, enables the button; deleting the last character
                // disables it again. Real validity is left to isValidBlz.
                binding.submitButton.isEnabled = s.isNotEmpty()
            }
        })
    }

    private fun onSubmitClick(view: View) {
        submitBlz()
    }

    private fun hideKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        val inputMethodManager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        // Clear focus from EditText
        binding.edittextBlz.clearFocus()

        return true
    }

    private fun submitBlz() {
        // Validation runs on the formatted copy, but the presenter is handed the unformatted text.
        if (isValidBlz(binding.edittextBlz.text.toString())) {
            presenter.checkBlz(binding.edittextBlz.text.toString())
        } else {
            showError(getString(R.string.error_bankcheck_not_found))
        }
    }

    private fun dismissLoadingDialog() {
        // Once the activity is finishing or destroyed, the dialog is left alone because its window
        // may already be gone.
        if (isFinishing || isDestroyed) {
            return
        }
        progressDialog?.run {
            if (isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    private fun isValidBlz(inputString: String): Boolean {
        val formattedBlz = BlzFormatter.format(inputString)
        // The validator reports failure only by throwing IllegalArgumentException; any other
        // exception escapes from submitBlz.
        return try {
            Blz.getValidator().check(formattedBlz)
            true
        } catch (e: IllegalArgumentException) {
            AppLog.log("BankCheckAcitivity: InputString invalid, Message: ${e.message}")
            false
        }
    }

    private fun showLoadingDialog() {
        // The dialog is built once and reused, so the apply block runs only on the first
        // showLoading.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
                .apply {
                    // A touch outside cannot dismiss the dialog, but the back key still cancels
                    // it, which triggers onDialogCancel and closes this screen.
                    setCanceledOnTouchOutside(false)
                    isIndeterminate = true
                    setMessage(getString(R.string.progress_loading))
                    setOnCancelListener(::onDialogCancel)
                }
        }
        progressDialog!!.show()
    }

    fun hideLoading() {
        DebugLog.log(javaClass.simpleName, "hideLoading: isShowing? ${progressDialog?.isShowing == true}")
        // runOnUiThread runs the block at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread { dismissLoadingDialog() }
    }

    fun showLoading() {
        hideError()
        DebugLog.log(javaClass.simpleName, "showLoading, progressDialog == null? ${progressDialog == null}")
        runOnUiThread { showLoadingDialog() }
    }

    fun showError(errorMessage: String) {
        binding.errorText.text = errorMessage
        binding.errorText.visibility = View.VISIBLE

    }

    fun navigateToLogin() {
        this.startActivity(
            LoginActivity.createIntent(this))
        // Finishing here means pressing back on the login screen does not return to this check.
        finish()
    }

    private fun onDialogCancel(di: DialogInterface) {
        finish()
    }

    fun hideError() {
        // INVISIBLE keeps the error line's space in the layout, so showing an error does not shift
        // the other views.
        binding.errorText.visibility = View.INVISIBLE
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, BankCheckActivity::class.java)
    }
}
