/*
 * Downloads a document through WalletInteractor, writes it as a PDF into the external cache
 * directory and asks the view to open it through a FileProvider URI. The view is nullable and is
 * cleared by detachView together with the SubscriptionHolder subscriptions, so callbacks reach it
 * only through safe calls. Each loadFileData2 call adds one subscription. Both the success path
 * and the error path finish by hiding the progress indicator.
 */
package app.presenter

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.payment.remote.WalletInteractor
import app.resources3.ResourceIds
import app.ui.SubscriptionHolder
import config.AppConfig
import de.veltevan.android.module.networkingwallet.core.model.DocumentMetadataModel
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType as DataErrorType
import java.io.File
import java.io.FileOutputStream
import io.reactivex.observers.DisposableSingleObserver
import okhttp3.ResponseBody
import util.Log2

/**
 * accountManager can be passed in. If it is not, it is built from the AppConfig singleton and
 * preferenceService.
 */
class DocumentPresenter(var view: DocumentView?, private val preferenceService: AppPreferencesDataSource, private val accountManager: WalletInteractor = WalletInteractor(AppConfig.getInstance(), preferenceService)) : SubscriptionHolder() {

    /**
     * Clears the subscriptions before dropping the view, so pending downloads stop calling back
     * into it.
     */
    fun detachView() {
        clear()
        view = null
    }

    fun loadFileData2(documentModel: DocumentMetadataModel) {
        addSubscription(accountManager.getDocument(documentModel).subscribeWith(object : DisposableSingleObserver<ResponseBody>() {
            override fun onSuccess(body: ResponseBody) {
                // Writes the downloaded document to the external cache and opens it through the FileProvider
                val cacheDir = File(view?.context?.externalCacheDir.toString())
                val file = File(cacheDir, documentModel.name + ".pdf")
                // Rejects names that resolve outside the cache directory, such as one containing
                // "../". The trailing separator stops a sibling like /a/cacheX from passing a
                // prefix check against /a/cache.
                if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                    Log2.logDebug(view?.logTag, "Invalid document name: " + documentModel.name)
                    view?.hideProgress()
                    return
                }
                // Replaces any earlier file with the same name, and use closes the stream even if
                // the write throws.
                FileOutputStream(file).use { it.write(body.bytes()) }
                // An ActivityNotFoundException raised while showing the PDF is reported to the
                // view as NO_PDF_VIEWER.
                try {
                    view?.context?.let {
                        // The authority is read from the file_provider string resource and must
                        // match the FileProvider declared for the app.
                        val uri = FileProvider.getUriForFile(it, it.getString(ResourceIds.file_provider), file)
                        view?.showPdf(uri)
                    }
                } catch (e: ActivityNotFoundException) {
                    view?.showError(DataErrorType.NO_PDF_VIEWER)
                    Log2.logException(view?.logTag, "Could not find PDF Viwer", e)
                }
                view?.hideProgress()
            }

            override fun onError(e: Throwable) {
                Log2.logDebug(view?.logTag, "Failed opening PDF" + e.message);
                view?.hideProgress()
            }
        }))
    }

    interface DocumentView {
        fun showPdf(pdfUri: Uri)
        fun hideProgress()
        fun showError(errorType: DataErrorType)

        val context: Context?
        val logTag: String?
    }
}
