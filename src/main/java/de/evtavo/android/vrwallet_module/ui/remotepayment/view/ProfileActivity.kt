/*
 * Shows the user's remote payment profiles in a list and lets them delete or confirm a profile, or
 * switch into a delete mode. ProfilePresenter does the loading and changes; it calls back into
 * this activity through the View2 methods to show profiles, errors, loading state and mode
 * changes. The profiles come either from the starting intent or from presenter.loadProfiles().
 * When the presenter reports that a login is required, the profile and request code are kept here
 * until the login screen returns. The action is then resumed once a sync-finished broadcast
 * arrives.
 */
package de.evtavo.android.vrwallet_module.ui.remotepayment.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.SyncBroadcastHelper
import app.ui.UiHelper
import app.ui.binding.RecyclerListBinding
import app.payments.ClientProfile
import app.payments.ProgressDialogHelper
import app.payment2.ProfilePresenter
import app.payment.card.SyncFinishedReceiver
import app.resources3.ColorRes
import app.resources3.ResourceIds
import util.Log2
import wallet.ui.EmailProfileAdapter
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType

/**
 * Lists the existing remote payment profiles.
 */
class ProfileActivity : AppCompatActivity(), ProfilePresenter.View2,
    SyncFinishedReceiver.SyncFinishedListener {

    private lateinit var binding: RecyclerListBinding
    private lateinit var presenter: ProfilePresenter
    /**
     * Loading dialog shown by deleteProfile, confirmProfile and a successful login result; it is
     * hidden by the presenter through hideLoading or by onSetupRequired.
     */
    private val loadingIndicator = ProgressDialogHelper(this,
        "ExistingProfileActivity"
    )

    /**
     * Null until showProfileList runs, so code that reads it must allow for null (for example, the
     * profile count passed to NoProfileActivity).
     */
    private var adapter: EmailProfileAdapter? = null

    /** Profile and request code kept while a required login is pending */
    private var pendingProfile: ClientProfile? = null
    private var pendingRequestCode: Int? = null
    /**
     * Registered in onCreate and unregistered in onDestroy, rather than in onResume and onPause.
     * This keeps sync results arriving while the login activity covers this screen.
     */
    private lateinit var syncFinishedEventReceiver: SyncFinishedReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflate(layoutInflater)
        presenter = ProfilePresenter(this, AppPreferencesDataSource(this))
        setContentView(binding.root)
        title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setupButtonListener()
        registerSyncReceiver(this)
        // The key must match the one written by createIntentWithProfiles. When it is present, the
        // presenter is given the same list so that it does not need to load profiles again.
        if (intent.hasExtra("adress_list")) {
            @Suppress("UNCHECKED_CAST")
            val addressList = intent.getSerializableExtra("adress_list") as ArrayList<ClientProfile>
            presenter.setProfiles(addressList)
            showProfileList(addressList)
        } else {
            presenter.loadProfiles()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The presenter chooses which menu resource to inflate; onToggleStarted calls
        // invalidateOptionsMenu so this method runs again after the mode changes.
        menuInflater.inflate(presenter.getToggleState(), menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // Only items accepted by presenter.isAppPaymentError switch the mode; any other item,
        // including the home arrow, closes the screen.
        if (presenter.isAppPaymentError(item.itemId)) {
            presenter.toggleExpanded()
        } else {
            finish()
        }
        return true
    }

    override fun onToggleStarted() {
        invalidateOptionsMenu()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSyncReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewDetached()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewAttached(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // onActivityResult is delivered before onResume, so the presenter is attached again here
        // before the result is handled.
        presenter.onViewAttached(this)

        super.onActivityResult(requestCode, resultCode, data)
        // On success the pending profile and code are kept, and loading stays visible until
        // onSyncFinished resumes the action. Any other result drops the pending action.
        if (resultCode == Activity.RESULT_OK) {
            showLoading()
        } else {
            clearPendingState()
        }
    }

    override fun onSetupRequired(
        requestCode: Int,
        profile: ClientProfile?,
    ) {
        // The saved code is passed on to the login screen, and onSyncFinished later reads it to
        // decide which action to resume.
        pendingProfile = profile
        pendingRequestCode = requestCode
        hideLoading()

        UiHelper.startLoginActivityForResult(this, requestCode)
    }

    override fun onSyncFinished(success: Boolean) {
        if (!success) {
            clearPendingState()
            showError(WalletErrorType.TECHNICAL_ERROR)
            return
        }
        // Continues the action that was pending while the login was required
        when (pendingRequestCode) {
            3 -> {
                val profile = pendingProfile ?: return
                clearPendingState()
                presenter.deleteProfile(profile)
            }
            4 -> {
                clearPendingState()
                presenter.loadProfiles()
            }
            else -> {
                clearPendingState()
            }
        }
    }

    override fun showError(error: WalletErrorType?) {
        Log2.logDebug("ExistingProfileActivity", "showError ${error?.name}")
        UiHelper.showImageDialog(this, error)
    }

    override fun onProfileDeleted(removedProfile: ClientProfile?) {
        removedProfile?.let { adapter?.removeProfile(it) }
    }

    /**
     * Loading is shown before the presenter works; the presenter reports the removal through
     * onProfileDeleted, or asks for a login through onSetupRequired.
     */
    fun deleteProfile(profile: ClientProfile) {
        showLoading()
        presenter.deleteProfile(profile)
    }

    fun confirmProfile(profile: ClientProfile) {
        showLoading()
        presenter.setupProfile(profile)
    }

    fun showConfirmBottomSheet(profile: ClientProfile) {
        CardActionBottomSheet(this, profile, CardActionBottomSheet.Companion.SheetType.CONFIRM)
            .show(supportFragmentManager, "ProfileActivityBottomSheet")
    }

    fun showDeleteBottomSheet(profile: ClientProfile) {
        CardActionBottomSheet(this, profile, CardActionBottomSheet.Companion.SheetType.DELETE)
            .show(supportFragmentManager, "ProfileActivityBottomSheet")
    }

    fun showLoading() {
        loadingIndicator.showLoading(ResourceIds.profile_header_loading)
    }

    override fun hideLoading() {
        loadingIndicator.hideLoading()
    }

    override fun showProfiles(profiles: ArrayList<ClientProfile>) {
        showProfileList(profiles)
    }

    override fun setDeleteEnabled(enabled: Boolean) {
        val toggleInt = if (enabled) View.VISIBLE else View.GONE
        // The hint layout is animated for 120 ms. It is shown when enabled is true and removed
        // from the layout when enabled is false.
        val target: View = binding.verifyEmailHintLayout.root
        animateVisibility(target, toggleInt, 120)
    }

    override fun setExpanded(expanded: Boolean) {
        // Delete mode hides the add button and the up arrow, and switches the adapter into delete
        // mode.
        applyColorScheme(expanded)
        binding.button.visibility = if (expanded) View.GONE else View.VISIBLE
        supportActionBar!!.setDisplayHomeAsUpEnabled(!expanded)
        adapter?.setDeleteMode(expanded)
    }

    private fun setupButtonListener() {
        binding.button.setOnClickListener {
            openNoProfileActivity(this, it)
        }
    }

    private fun openNoProfileActivity(
        fragment: ProfileActivity,
        view: View
    ) {
        // This screen is finished after the start, so going back from NoProfileActivity does not
        // return here. The extra is the adapter's item count, which is null if no list has been
        // shown yet.
        val intent = NoProfileActivity.createIntent(fragment)
        intent.putExtra("profile_count", fragment.adapter?.itemCount)
        fragment.startActivity(intent)
        fragment.finish()
    }

    /**
     * Sets up the list of profiles.
     *
     * @param list The profiles to show.
     */
    private fun showProfileList(list: ArrayList<ClientProfile>) {
        val mRecyclerView: RecyclerView = binding.emailAdressList
        mRecyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.setHasFixedSize(false)
        mRecyclerView.isNestedScrollingEnabled = false

        adapter = EmailProfileAdapter(list, this)
        mRecyclerView.adapter = adapter

        // The hint is shown only while the presenter reports a profile that is unavailable.
        setDeleteEnabled(presenter.hasUnavailableProfile())

        mRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                mLayoutManager.orientation
            )
        )
    }

    /**
     * Applies the color scheme based on whether the mode is in delete-mode.
     *
     * @param isInDeleteMode Indicates if the UI is in delete mode of ProfileContainer(changes colors).
     */
    private fun applyColorScheme(
        isInDeleteMode: Boolean,
    ) {
        val colorResourceId =
            if (isInDeleteMode) ColorRes.profile_tab_selected_background else ColorRes.delete_profile_container_background
        val actionBar = supportActionBar
        val resourceColor = ContextCompat.getColor(
            this,
            colorResourceId
        )
        actionBar?.setBackgroundDrawable(ColorDrawable(resourceColor))
        // The same color is applied to both the action bar and the status bar, so the two always
        // match.
        window.statusBarColor = resources.getColor(colorResourceId, null)
    }

    /**
     * Animates the visibility of a view for a specified duration.
     *
     * @param view The target view to animate.
     * @param targetVisibility The target visibility (`VISIBLE` or `GONE`).
     * @param duration The animation duration in milliseconds.
     */
    private fun animateVisibility(
        view: View,
        targetVisibility: Int,
        duration: Long
    ) {

        // The animator steps between the integer visibility constants. For VISIBLE (0) to GONE
        // (8), it runs from 0 to 8 over the given duration and ends at the target value.
        val alphaAnimator =
            ValueAnimator.ofInt(view.visibility, targetVisibility)
        alphaAnimator.duration = duration
        alphaAnimator.addUpdateListener { animation: ValueAnimator -> onAnimationUpdate(view, animation) }

        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.play(alphaAnimator)
        animatorSet.start()
    }

    /**
     * Handles each animation update step to change the view's visibility.
     *
     * @param view The view being animated.
     * @param animation The current animation being applied.
     */
    private fun onAnimationUpdate(
        view: View,
        animation: ValueAnimator
    ) {
        val newVisibility =
            animation.animatedValue.toString().toInt()
        view.visibility = newVisibility
        view.requestLayout()
    }

    private fun registerSyncReceiver(context: Context) {
        syncFinishedEventReceiver = SyncFinishedReceiver(this)
        SyncBroadcastHelper.registerSyncFinishedReceiver(context, syncFinishedEventReceiver, "ExistingProfileActivity")
    }

    private fun unregisterSyncReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(syncFinishedEventReceiver)
    }

    private fun clearPendingState() {
        pendingRequestCode = null
        pendingProfile = null
    }

    companion object {
        /**
         * Creates the Intent to start the ProfileActivity.
         *
         * @param context The context to start from.
         * @return The intent to open the ProfileActivity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }

        /**
         * Creates the Intent to start the ProfileActivity with the given profiles.
         *
         * @param context The context to start from.
         * @param profilesList The profiles to show.
         * @return The intent to open the ProfileActivity.
         */
        fun createIntentWithProfiles(
            context: Context,
            profilesList: ArrayList<ClientProfile>,
        ): Intent {
            // The list is passed as a Serializable extra under the key that onCreate reads and
            // casts back to ArrayList<ClientProfile>.
            return Intent(context, ProfileActivity::class.java).apply {
                putExtra("adress_list", profilesList)
            }
        }
    }
}
