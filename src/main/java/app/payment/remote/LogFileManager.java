/*
 * Manages one process-wide log file and the cryptographic material that goes with it. init must
 * run first: it picks the file location, builds the formatter and an encryptor around a fixed RSA
 * public key, and starts background work. That work generates key and iv on an IO thread and only
 * then starts a thread running LogConsumer with LogQueue and this singleton. appendLogLine appends
 * a line, then cuts the oldest quarter of the lines once the file passes 1024 KiB. sendLogByEmail
 * shares the file through a FileProvider.
 */
package app.payment.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import io.reactivex.Completable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nordarex.LogConsumer;
import nordarex.LogQueue;

import de.evtavo.android.vrwallet_module.domain.util.CryptoHelper;
import de.evtavo.android.vrwallet_module.domain.util.CryptoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.spec.RSAPublicKeySpec;

import app.resources3.ResourceIds;

import util.Log2;

public class LogFileManager {
    private static final String TAG = "n0";

    private static LogFileManager instance;
    private CryptoUtils logFormatter;
    /**
     * iv and key stay null until generateKeys runs on the background thread, so getIv and getKey
     * throw NullPointerException if called earlier.
     */
    private byte[] iv;
    private byte[] key;
    private CryptoHelper encryptor;
    /**
     * Null until init runs. sendLogByEmail checks for that, but appendLogLine does not.
     */
    private File logFile;

    private LogFileManager() {
    }

    /**
     * Synchronized, so two first calls on different threads share one instance.
     */
    public static synchronized LogFileManager getInstance() {
        if (instance == null) {
            instance = new LogFileManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the path is set here; the file is created by the first append in appendLogLine.
        logFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Verschluesseltes_Protokoll.txt");
        logFormatter = new CryptoUtils();
        encryptor = new CryptoHelper(createPublicKeySpec());
        startBackgroundWork();
    }

    private void startBackgroundWork() {
        // subscribe() starts the chain. The consumer thread starts only after generateKeys
        // returns, so it sees key and iv already set.
        Completable.fromAction(() -> this.generateKeysTask()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(() -> this.startUploadThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    private void generateKeysTask() throws NoSuchAlgorithmException {
        generateKeys();
    }

    private static void startUploadThread() {
        // The consumer gets the singleton, which is the same object init ran on when init is
        // called through getInstance().
        new Thread(new LogConsumer(LogQueue.getInstance(), LogFileManager.getInstance())).start();
    }

    private RSAPublicKeySpec createPublicKeySpec() {
        // Public key with exponent 65537 and the modulus given in hex, passed to CryptoHelper in
        // init.
        return new RSAPublicKeySpec(new BigInteger("A50FEF453D241D71B5CF7DD7E46E29F11B9E2E5E4BEBCFA17D56A059FECF931D43C93CCEA55C635806409C125A06082E2FB7C98F8DC744761E38054063DD1CDF2FA43299169FC5689399A3E645422BDA1D96F292C8CABC1720328112F915AACB7A3F9F1B2AE42CE02C3B1E56CF352212FAF17153BE989A1B9E65AEB59861F2D60276FEC5EEFB90B249B11093568C566B19098A9C856837A3519F7CB57B9877E51EB7F4A1B19C65A7C764F8CEA595F7BD52DD3892034C4E8EF196064A923489AA72C405A49FD6515341D267ABC587C839E773F6B90B70C672B43E4F5130373EFA4F1EEC3F0A260FBC8D51C79A7B656F1865347711B503C4C9E6E9B894CE035A2D", 16), BigInteger.valueOf(65537));
    }

    private boolean isExternalStorageMounted() {
        // When the state is not MEDIA_MOUNTED, appendLogLine drops the line without writing or
        // trimming.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void generateKeys() throws NoSuchAlgorithmException {
        // Each call replaces both values, so a second init gives new key and iv to later getter
        // calls.
        key = logFormatter.generateNonce();
        iv = logFormatter.generateSalt();
    }

    public void appendLogLine(String str) {
        if (isExternalStorageMounted()) {
            // The stream opens in append mode, so existing lines are kept, and try-with-resources
            // closes both streams even when the write fails.
            try (FileOutputStream fos = new FileOutputStream(logFile, true);
                 OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8")) {
                osw.write(str + "\n");
                osw.flush();
                fos.flush();
            } catch (IOException e) {
                // Write failures are recorded and logged, not rethrown, and the trim below still
                // runs.
                FirebaseCrashlytics.getInstance().recordException(e);
                Log2.logException(TAG, e.getMessage(), e);
            }
            trimLogFile(logFile);
        }
    }

    public void trimLogFile(File file) {
        int linesToCut = getLinesToCut(file);
        if (linesToCut > 0) {
            try {
                StringBuilder sb = new StringBuilder();
                // read everything before the output stream truncates the file
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    int lineCounter = 0;
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        if (lineCounter >= linesToCut) {
                            sb.append(line);
                            sb.append('\n');
                        }
                        lineCounter++;
                    }
                }
                // This stream truncates the file, so an IOException during the write can leave it
                // empty or partly written.
                try (FileOutputStream out = new FileOutputStream(file.getAbsolutePath())) {
                    out.write(sb.toString().getBytes("UTF-8"));
                    Log2.logDebug(TAG, linesToCut + " lines cut from logFile");
                }
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log2.logException(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Counts lines only when the file is over the limit. If an IOException stops the count, the
     * lines counted so far are used.
     */
    public int getLinesToCut(File file) {
        if (isLogFileTooLarge(file)) {
            int count = 0;
            try (FileReader fileReader = new FileReader(file);
                 LineNumberReader lineNumberReader = new LineNumberReader(fileReader)) {
                while (lineNumberReader.readLine() != null) {
                    count++;
                }
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log2.logException(TAG, e.getMessage(), e);
            }
            // a quarter of the counted lines is cut
            return (int) Math.round(((double) count) * 0.25d);
        }
        return 0;
    }

    public boolean isLogFileTooLarge(File file) {
        // Integer division to KiB means the check passes only from 1025 × 1024 = 1,049,600 bytes.
        // A missing file has length 0.
        long size = file.length() / 1024;
        Log2.logDebug(TAG, "logFile size: " + size);
        return size > 1024;
    }

    public void sendLogByEmail(Activity activity) {
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("text/plain");
        // Recipient, body text and subject all come from string resources.
        emailIntent.putExtra("android.intent.extra.EMAIL", (String[]) new String[]{activity.getString(ResourceIds.log_mail_recipient)});
        emailIntent.putExtra("android.intent.extra.TEXT", activity.getString(ResourceIds.log_mail_text));
        emailIntent.putExtra("android.intent.extra.SUBJECT", activity.getString(ResourceIds.log_mail_subject));
        String authority = activity.getString(ResourceIds.file_provider_authority);
        if (logFile == null) {
            Toast.makeText(activity, "Protokoll konnte nicht verschl\u00fcsselt werden!", 0).show();
            return;
        }
        // getUriForFile throws IllegalArgumentException if the provider for this authority does
        // not cover the external files Documents directory.
        Uri mail_uri = FileProvider.getUriForFile(activity, authority, logFile);
        emailIntent.putExtra("android.intent.extra.STREAM", mail_uri);
        activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public byte[] getIv() {
        // Returns a copy, so callers cannot change the stored iv; getKey does the same for the
        // key.
        return (byte[]) this.iv.clone();
    }

    public CryptoHelper getEncryptor() {
        return this.encryptor;
    }

    public byte[] getKey() {
        return (byte[]) this.key.clone();
    }

    public CryptoUtils getLogFormatter() {
        return this.logFormatter;
    }

    public String encodeBase64(byte[] data) {
        // Flag 1 is Base64.NO_PADDING: one input byte gives two characters with no trailing '='
        // signs.
        return Base64.encodeToString(data, 1);
    }
}
