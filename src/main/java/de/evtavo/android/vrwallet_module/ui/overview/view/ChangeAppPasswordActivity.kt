/*
 * Runs a screen where the user types the current app password and a new password twice, then asks
 * a presenter to change it. Each of the three text watchers recomputes whether the submit button
 * is enabled, and the watchers on the two new-password fields also refresh the minimum-length
 * indicator and the mismatch error. Pressing submit shows a loading dialog and hands the old and
 * new texts to the presenter on the IO dispatcher. The presenter receives the activity at creation
 * and reports the outcome through the three public show methods, which close the loading dialog
 * and show a result dialog.
 */
package de.evtavo.android.vrwallet_module.ui.overview.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.FormBinding
import de.evtavo.android.vrwallet_module.data.model.DialogType
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType
import de.evtavo.android.vrwallet_module.ui.login.CryptoHelper
import app.ui.UiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.payments.ProgressDialogHelper
import nordarex.NordaRex
import app.password.ChangeAppPasswordPresenter
import app.resources3.ColorRes
import app.resources3.DrawableIds2
import app.resources3.ResourceIds

class ChangeAppPasswordActivity : AppCompatActivity() {

    private lateinit var binding: FormBinding

    private lateinit var presenter: ChangeAppPasswordPresenter

    // input fields
    private lateinit var submitButton: Button
    private lateinit var oldPasswordInput: TextInputEditText
    private lateinit var oldPasswordLayout: TextInputLayout
    private lateinit var newPasswordInput: TextInputEditText
    private lateinit var newPasswordLayout: TextInputLayout
    private lateinit var newPasswordRepeatInput: TextInputEditText
    private lateinit var newPasswordRepeatLayout: TextInputLayout
    private lateinit var requirementMinimumNumber: TextView

    // Background Selector
    private var invalidBackground: Drawable? = null
    private var validBackground: Drawable? = null
    /**
     * Built when the activity object is constructed, before onCreate, and holds a reference to the
     * activity.
     */
    private var loadingIndicator = ProgressDialogHelper(this, "ChangeAppPasswordActivity")

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        submitButton.setOnClickListener { handleButtonClick(it) }
        // Returning true consumes every touch on the form container, so tapping outside the fields
        // only dismisses the soft keyboard.
        binding.formContainer.setOnTouchListener { v, event ->
            hideKeyboardOnTouch(
                v,
                event
            )
        }


        setupOldPasswordWatcher()
        setupNewPasswordWatcher()
        setupNewPasswordRepeatWatcher()

        // The end icon swaps between the password toggle and no icon as focus moves, while a field
        // without focus stays masked.
        oldPasswordInput.setOnFocusChangeListener { v, hasFocus -> onOldPasswordFocusChanged(v, hasFocus) }
        newPasswordInput.setOnFocusChangeListener { v, hasFocus -> onNewPasswordFocusChanged(v, hasFocus) }
        newPasswordRepeatInput.setOnFocusChangeListener { v, hasFocus -> onNewPasswordRepeatFocusChanged(v, hasFocus) }
    }

    private fun handleButtonClick(view: View) {
        handleButtonPressed()
    }

    private fun hideKeyboardOnTouch(v: View, event: MotionEvent): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of whichever view currently holds focus.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        return true
    }

    private fun onOldPasswordFocusChanged(v: View, hasFocus: Boolean) {
        oldPasswordLayout.endIconMode = toEndIconMode(hasFocus)
    }

    private fun onNewPasswordFocusChanged(v: View, hasFocus: Boolean) {
        newPasswordLayout.endIconMode = toEndIconMode(hasFocus)
        // The requirement indicator stays visible while this field has focus or while either
        // new-password field holds text; it becomes GONE only when the field loses focus and both
        // new fields are empty.
        val visibility = if (hasFocus || newPasswordInput.text.toString()
                .isNotEmpty() || newPasswordRepeatInput.text.toString()
                .isNotEmpty()
        ) View.VISIBLE else View.GONE
        requirementMinimumNumber.visibility = visibility
    }

    private fun onNewPasswordRepeatFocusChanged(v: View, hasFocus: Boolean) {
        newPasswordRepeatLayout.endIconMode = toEndIconMode(hasFocus)
        // Same visibility rule as the new-password field, so focusing either new field shows the
        // indicator.
        val visibility = if (hasFocus || newPasswordInput.text.toString()
                .isNotEmpty() || newPasswordRepeatInput.text.toString()
                .isNotEmpty()
        ) View.VISIBLE else View.GONE
        requirementMinimumNumber.visibility = visibility
    }

    // The password toggle is only shown while the field has focus
    private fun toEndIconMode(hasFocus: Boolean) = if (hasFocus) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE

    private fun handleButtonPressed() {
        // The loading dialog stays up until the presenter calls one of the show methods below.
        loadingIndicator.showLoading(ResourceIds.changePasswordLoading)
        NordaRex.log("changeAppPassword asynchron")
        lifecycleScope.launch(Dispatchers.IO) {
            // The field texts are read inside the coroutine. The repeat field is not sent, because
            // the submit button is enabled only when both new entries match.
            presenter.changePassword(oldPasswordInput.text.toString(), newPasswordInput.text.toString())
        }
    }

    private fun setupNewPasswordWatcher() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With an empty new password the indicator turns invalid and the repeat error is
                // left unchanged.
                if (s.isNullOrEmpty()) {
                    requirementMinimumNumber.background = invalidBackground
                } else {
                    requirementMinimumNumber.background = if (CryptoHelper.helper.isPasswordLongEnough(s)) {
                        validBackground
                    } else {
                        invalidBackground
                    }
                    // Matching depends on both fields, so editing the new password re-checks the
                    // repeat field too, but only when the repeat field holds text. For example,
                    // new "abcd" with repeat "abc" shows the error and the error box colour;
                    // typing "d" into the repeat field clears them.
                    newPasswordRepeatLayout.error = if (newPasswordRepeatInput.text.toString().isNotEmpty() && !CryptoHelper.helper.passwordsMatch(newPasswordInput.text.toString(), newPasswordRepeatInput.text.toString())) {
                        newPasswordRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.inputErrorBackground))
                        getString(ResourceIds.passwordsDoNotMatch)
                    } else {
                        newPasswordRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.inputBackground))
                        null
                    }
                }

                updateSubmitButton()
            }
        }
        newPasswordInput.addTextChangedListener(textWatcher)
    }

    private fun setupNewPasswordRepeatWatcher() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptiness is checked on the edited text s, but the match compares both fields as
                // they stand. Clearing the repeat field therefore removes the error and resets the
                // box colour.
                newPasswordRepeatLayout.error = if (!s.isNullOrEmpty() && !CryptoHelper.helper.passwordsMatch(newPasswordInput.text.toString(), newPasswordRepeatInput.text.toString())) {
                    newPasswordRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.inputErrorBackground))
                    getString(ResourceIds.passwordsDoNotMatch)
                } else {
                    newPasswordRepeatLayout.setBoxBackgroundColor(getColor(ColorRes.inputBackground))
                    null
                }
                updateSubmitButton()
            }
        }
        newPasswordRepeatInput.addTextChangedListener(textWatcher)
    }

    private fun setupOldPasswordWatcher() {
        // The old password is only required to be non-empty, so this watcher just re-evaluates the
        // button.
        oldPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
    }

    /**
     * Declared as extensions on this same class, so this@ refers to the receiving activity used as
     * the dialog context.
     */
    private fun ChangeAppPasswordActivity.onChangePasswordSuccess() {
        // The positive action finishes the activity and closes the form after a successful change.
        UiHelper.showDialogWithPositiveAction(this@onChangePasswordSuccess, DialogType.CHANGE_PASSWORD_SUCCESS) { finish() }
    }

    private fun ChangeAppPasswordActivity.onChangePasswordFailed() {
        UiHelper.showImageDialog(this@onChangePasswordFailed, WalletErrorType.CHANGE_PASSWORD_FAILED)
    }

    private fun ChangeAppPasswordActivity.onChangePasswordWrong() {
        UiHelper.showImageDialog(this@onChangePasswordWrong, WalletErrorType.CHANGE_PASSWORD_WRONG)
    }

    private fun updateSubmitButton() {
        // All four conditions must hold. For example, old "x", new "secret123" and repeat
        // "secret12" leave the button disabled because the entries differ, even if both are long
        // enough. The Editable texts are passed as CharSequence to the length check.
        val saveEnabled = oldPasswordInput.text.toString().isNotEmpty() &&
                CryptoHelper.helper.isPasswordLongEnough(newPasswordInput.text as CharSequence) &&
                CryptoHelper.helper.isPasswordLongEnough(newPasswordRepeatInput.text as CharSequence) &&
                CryptoHelper.helper.passwordsMatch(newPasswordInput.text.toString(), newPasswordRepeatInput.text.toString())

        submitButton.isEnabled = saveEnabled
    }

    fun showPasswordChangeSuccess() {
        // hideLoading runs on the calling thread, while the dialog is posted through runOnUiThread
        // so it is shown on the main thread whichever thread reports the result.
        loadingIndicator.hideLoading()
        runOnUiThread { onChangePasswordSuccess() }
    }

    fun showPasswordChangeFailed() {
        loadingIndicator.hideLoading()
        runOnUiThread { onChangePasswordFailed() }
    }

    fun showPasswordChangeWrong() {
        loadingIndicator.hideLoading()
        runOnUiThread { onChangePasswordWrong() }
    }

    /**
     * The binding and every lateinit view field must be assigned before setupListeners runs,
     * because the listeners and watchers read them. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The presenter is given the activity so it can call the show methods when the change
        // finishes.
        presenter = ChangeAppPasswordPresenter(this)
        submitButton = binding.changeAppPasswordButton
        oldPasswordInput = binding.changeAppPasswordOldPwText
        oldPasswordLayout = binding.changeAppPasswordOldPw
        newPasswordRepeatInput = binding.changeAppPasswordNewPwRepeatText
        newPasswordRepeatLayout = binding.changeAppPasswordNewPwRepeat
        newPasswordInput = binding.changeAppPasswordNewPwText
        newPasswordLayout = binding.changeAppPasswordNewPw
        requirementMinimumNumber = binding.changeAppPasswordPwRequirementMinimumNumber

        // The getDrawable results are nullable, which is why the background fields are declared as
        // nullable drawables.
        invalidBackground = AppCompatResources.getDrawable(this, DrawableIds2.requirementUnfulfilled)
        validBackground = AppCompatResources.getDrawable(this, DrawableIds2.requirementFulfilled)

        setupListeners()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The action bar's up arrow behaves exactly like the back button.
        @Suppress("DEPRECATION")
        onBackPressed()
        return true
    }

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras, so callers need nothing
         * besides a context to open it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ChangeAppPasswordActivity::class.java)
        }
    }
}
