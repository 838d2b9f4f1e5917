package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import config.AppConfig;
import de.evtavo.android.vrwallet_module.data.datasources.AppPreferencesDataSource;
import de.evtavo.android.vrwallet_module.data.model.DialogType;
import de.evtavo.android.vrwallet_module.data.model.WalletErrorType;
import de.evtavo.android.vrwallet_module.data.repositories.service.ApduService;
import de.evtavo.android.vrwallet_module.domain.util.FormatUtils;
import de.evtavo.android.vrwallet_module.ui.dispatcher.view.DispatcherActivity;
import de.evtavo.android.vrwallet_module.ui.login.SetupActivity;
import de.evtavo.android.vrwallet_module.ui.login.ValidateMasterpasswordActivity;
import app.payment.remote.AppPreferences;
import resources.R;
import security.SecuritySettings;
import nordarex.NordaRex;
import util.Log2;

import java.math.BigInteger;

public class UiHelper {

    /**
     * Creates a pending intent that opens the dispatcher activity as launcher.
     * If extras are given, they are passed on and the activity starts in a fresh task.
     *
     * @param context
     * @param data    optional extras for the intent
     * @return the pending intent
     */
    public static PendingIntent createLauncherPendingIntent(Context context, Bundle data) {
        Intent intent = new Intent(context, DispatcherActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (data != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(data);
        }
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PackageScanResult findInstalledBankingApps(PackageManager packageManager, Activity activity) {
        //counter for found packages
        int foundPackages = 0;
        String firstFoundPackage = "";
        StringBuilder foundPackages2print = new StringBuilder();

        String[] privateBankingApps = new String[]{
                activity.getString(R.string.packagename_pwb),
                activity.getString(R.string.packagename_puvd),
                activity.getString(R.string.packagename_wpdd),
                activity.getString(R.string.packagename_spambr),
                activity.getString(R.string.packagename_spamrk),
                activity.getString(R.string.packagename_spdusw),
                activity.getString(R.string.packagename_spmzn),
                activity.getString(R.string.packagename_spftg),
                activity.getString(R.string.packagename_spalf),
                activity.getString(R.string.packagename_spbbg),
                activity.getString(R.string.packagename_spklw),
                activity.getString(R.string.packagename_spnab),
                activity.getString(R.string.packagename_spnwd),
                activity.getString(R.string.packagename_boe_sit),
                activity.getString(R.string.packagename_boe_qa),
                activity.getString(R.string.packagename_boe_mns),
                activity.getString(R.string.packagename_boe_prod)};

        for (String packageName: privateBankingApps){
            if (isPackageInstalled(packageName, packageManager)){
                foundPackages+=1;
                foundPackages2print.append(packageName).append(" ");
                firstFoundPackage = packageName;
            }
        }
        NordaRex.log("UIHelper: " + foundPackages + " private banking apps found! " + foundPackages2print.toString());
        return new PackageScanResult(firstFoundPackage, foundPackages);

    }

    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Just start an Activity by intent action.
     *
     * @param activity The activity that starts the new one.
     * @param action   The intent action name of the Activity that should be started.
     */
    public static void startActivityByAction(Activity activity, String action) {
        Intent intent = new Intent(action);
        startIntent(activity, intent);
    }

    /**
     * Start a new Activity by intent action and with a URI.
     *
     * @param activity The Activity that starts the new one.
     * @param action   The intent action name of the Activity that should be started.
     * @param uri      The data you want to incorporate in the intent with setData().
     */
    public static void startActivityWithData(Activity activity, String action, Uri uri) {
        Intent intent = new Intent(action);
        intent.setData(uri);
        startIntent(activity, intent);
    }

    public static boolean isDefaultPaymentService(Context context) {
        try {

            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
            CardEmulation cardEmulation = CardEmulation.getInstance(adapter);
            return cardEmulation.isDefaultServiceForCategory(new ComponentName(context, ApduService.class), CardEmulation.CATEGORY_PAYMENT);
        }
        catch (NullPointerException | UnsupportedOperationException e) {
            Log2.logDebug(UiHelper.class.getSimpleName(), e.getMessage());
        }

        return false;
    }

    private static void startIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void configureForegroundPaymentService(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        CardEmulation cardEmulation = CardEmulation.getInstance(adapter);
        ComponentName componentName = new ComponentName(activity, ApduService.class);

        boolean isDefaultService = cardEmulation.isDefaultServiceForCategory(componentName, CardEmulation.CATEGORY_PAYMENT);
        boolean preferenceToChange = cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_PAYMENT);

        // Logging the default payment service
        String message = "Is default payment service? - " + isDefaultService + " - Allows foreground preference? - " + preferenceToChange;
        Log2.logVerbose(UiHelper.class.getSimpleName(), message);
        NordaRex.log("UIHelper: setForegroundPaymentService(): " + message);

        if(!isDefaultService && preferenceToChange) {
            cardEmulation.setPreferredService(activity, componentName);
        }

        if(!isDefaultService && !preferenceToChange) {
            Intent tapAndPayIntent = new Intent(Settings.ACTION_NFC_PAYMENT_SETTINGS);

            // Fallback: no activity handles the TAP&PAY setting intent
            if (tapAndPayIntent.resolveActivity(activity.getPackageManager()) == null) {
                tapAndPayIntent = new Intent(Settings.ACTION_SETTINGS);
            }

            final Intent finalIntent = tapAndPayIntent;
            showTapAndPayDialog(activity, DialogType.TAP_AND_PAY_NOT_CONFIGURED, ()-> UiHelper.startIntent(activity, finalIntent), ()-> UiHelper.requestDefaultPaymentService(activity));
        }
    }

    public static void unsetDefaultPaymentService(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);


        if(adapter != null) {
            CardEmulation cardEmulation = CardEmulation.getInstance(adapter);
            ComponentName componentName = new ComponentName(activity, ApduService.class);


            boolean isDefaultService = cardEmulation.isDefaultServiceForCategory(componentName, CardEmulation.CATEGORY_PAYMENT);
            if(!isDefaultService) {
                cardEmulation.unsetPreferredService(activity);
            }
        }
    }

    private static void requestDefaultPaymentService(Activity activity) {
        startDefaultPaymentChange(activity);
    }

    private static void openAppDetailsSettings(Activity activity) {
        UiHelper.startActivityWithData(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
    }

    public static void showBackgroundRestrictionsDialog(Activity activity) {
        showDialogWithPositiveAction(activity, DialogType.BACKGROUND_RESTRICTIONS, () -> UiHelper.openAppDetailsSettings(activity));
    }

    public static void showNotActivatedCardsDialog(Activity activity, Runnable callback) {
        activity.runOnUiThread(() -> showNotActivatedCardsDialogView(activity, callback));
    }

    public static void startDefaultPaymentChange(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(CardEmulation.ACTION_CHANGE_DEFAULT);
        intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, new ComponentName(activity, ApduService.class));
        intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
        activity.startActivityForResult(intent, 1001);
    }

    public static void showDialog(Activity activity, DialogType dialogType) {
        showDialogWithActions(activity, dialogType, null, null);
    }

    public static void showDialogWithPositiveAction(Activity activity, DialogType dialogType, Runnable main) {
        showDialogWithActions(activity, dialogType, main, null);
    }

    public static void showDialogWithActions(Activity activity, DialogType dialogType, Runnable main, Runnable secondary) {
        showDialogWithLayout(activity, dialogType, main, secondary, R.layout.dialog_view);
    }

    public static void showDialogWithLayout(Activity activity, DialogType dialogType, Runnable main, Runnable secondary, int dialogLayout) {
        activity.runOnUiThread(() -> showDialogView(activity, dialogLayout, dialogType, main, secondary));
    }

    public static void showTapAndPayDialog(Activity activity, DialogType dialogType, Runnable main, Runnable secondary) {
        showDialogWithLayout(activity, dialogType, main, secondary, R.layout.dialog_view_horizontally);
    }

    public static void showImageDialog(Activity activity, WalletErrorType errorType) {
        showImageDialogWithActions(activity, errorType, null, null);
    }

    public static void showImageDialogWithAction(Activity activity, WalletErrorType errorType, Runnable main) {
        showImageDialogWithActions(activity, errorType, main, null);
    }

    public static void showImageDialogWithActions(Activity activity, WalletErrorType errorType, Runnable main, Runnable secondary) {
        activity.runOnUiThread(() -> showImageDialogView(activity, errorType, main, secondary));
    }

    private static void showNotActivatedCardsDialogView(Activity activity, Runnable callback) {
        AppPreferencesDataSource appPreferencesDataSource = new AppPreferencesDataSource(activity);
        AppPreferences appPreferences = new AppPreferences(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.not_activated_cards_dialog_view, null);


        CheckBox showDialogCheckBox = dialogView.findViewById(R.id.check_box_show_dialog);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);
        MaterialButton btnActivate = dialogView.findViewById(R.id.dialog_activate_button);
        MaterialButton btnHide = dialogView.findViewById(R.id.dialog_hide_button);


        DialogType dialogType = DialogType.HIDE_NOT_ACTIVATED_CARDS;

        dialogTitle.setText(dialogType.getTitleResId());
        dialogText.setText(dialogType.getTextResId());
        btnActivate.setText(dialogType.getButtonMainTextResId());
        btnHide.setText(dialogType.getButtonSecondaryTextResId());

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(dialogType.getCancelable()).create();
        dialog.show();

        btnActivate.setOnClickListener(v -> onRememberedConfirm(showDialogCheckBox, appPreferencesDataSource, appPreferences, callback, dialog, v));
        btnHide.setOnClickListener(v -> onRememberedDecline(showDialogCheckBox, appPreferencesDataSource, appPreferences, callback, dialog, v));
    }

    private static void onRememberedConfirm(CheckBox showDialogCheckBox, AppPreferencesDataSource appPreferencesDataSource, AppPreferences appPreferences, Runnable callback, AlertDialog dialog, View view) {
        if (showDialogCheckBox.isChecked()) {
            appPreferencesDataSource.hideCardsDialog();
        }
        appPreferences.setAnalyticsEnabled(true);
        callback.run();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void onRememberedDecline(CheckBox showDialogCheckBox, AppPreferencesDataSource appPreferencesDataSource, AppPreferences appPreferences, Runnable callback, AlertDialog dialog, View view) {
        if (showDialogCheckBox.isChecked()) {
            appPreferencesDataSource.hideCardsDialog();
        }
        appPreferences.setAnalyticsEnabled(false);
        callback.run();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void showDialogView(Activity activity, int dialogLayout, DialogType dialogType, Runnable main, Runnable secondary) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View dialogView = activity.getLayoutInflater().inflate(dialogLayout, null);
            TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
            TextView dialogText = dialogView.findViewById(R.id.dialog_text);

            MaterialButton btnOk = dialogView.findViewById(R.id.dialog_activate_button);
            MaterialButton btnBack = dialogView.findViewById(R.id.dialog_hide_button);
            MaterialButton btnCancelButton = dialogView.findViewById(R.id.cancel_button);


            //title is not always set
            if (dialogType.getTitleResId() != null) {
                dialogTitle.setText(dialogType.getTitleResId());
            } else dialogTitle.setVisibility(View.GONE);

            //text may contain extra parameter!
            if (dialogType.getExtraTextParameter() != null) {
                dialogText.setText(activity.getString(dialogType.getTextResId(), dialogType.getExtraTextParameter()));
            } else dialogText.setText(dialogType.getTextResId());

            btnOk.setText(dialogType.getButtonMainTextResId());

            //secondary button is not always set
            if (dialogType.getButtonSecondaryTextResId() != null) {
                btnBack.setText(dialogType.getButtonSecondaryTextResId());
            } else btnBack.setVisibility(View.GONE);


            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(dialogType.getCancelable()).create();
            dialog.show();

            btnOk.setOnClickListener(v -> onDialogPositive(main, dialog, v));

            btnBack.setOnClickListener(v -> onDialogSecondary(secondary, dialog, v));


            if (btnCancelButton != null) {
                btnCancelButton.setOnClickListener(v -> onDialogDismiss(dialog, v));
            }
        }
    }

    private static void onDialogDismiss(AlertDialog dialog, View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void onDialogSecondary(Runnable secondary, AlertDialog dialog, View v) {
        if (secondary != null) {
            secondary.run();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void onDialogPositive(Runnable main, AlertDialog dialog, View v) {
        if (main != null) {
            main.run();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void showImageDialogView(Activity activity, WalletErrorType errorType, Runnable main, Runnable secondary) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_view_image, null);
            AppCompatImageView image = dialogView.findViewById(R.id.dialog_image);
            TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
            TextView dialogText = dialogView.findViewById(R.id.dialog_text);

            MaterialButton btnMainButton = dialogView.findViewById(R.id.dialog_activate_button);
            MaterialButton btnSecondaryButton = dialogView.findViewById(R.id.dialog_hide_button);


            //show image only if space allows it (depends on length of text)
            int totalDialogTextLength = activity.getString(errorType.getTextResId()).length();
            if (errorType.getExtraTextParameter() != null) {
                totalDialogTextLength += errorType.getExtraTextParameter().length();
            }
            if (totalDialogTextLength > 200) {
                image.setVisibility(View.GONE);
            } else {
                if (errorType.getButtonSecondaryTextResId() == null) {
                    image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.red_exclamation));
                } else
                    image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.color_exclamation));
            }

            //title is not always set
            if (errorType.getTitleResId() != null) {
                dialogTitle.setText(errorType.getTitleResId());
            } else dialogTitle.setVisibility(View.GONE);

            //text may contain extra parameter!
            if (errorType.getExtraTextParameter() != null) {
                dialogText.setText(activity.getString(errorType.getTextResId(), errorType.getExtraTextParameter()));
            } else dialogText.setText(errorType.getTextResId());

            btnMainButton.setText(errorType.getButtonMainTextResId());

            //secondary button is not always set
            if (errorType.getButtonSecondaryTextResId() != null) {
                btnSecondaryButton.setText(errorType.getButtonSecondaryTextResId());
            } else btnSecondaryButton.setVisibility(View.GONE);


            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).create();
            dialog.show();

            btnMainButton.setOnClickListener(view -> onImageDialogPositive(main, dialog, view));

            btnSecondaryButton.setOnClickListener(view -> onImageDialogSecondary(secondary, dialog, view));
        }
    }

    private static void onImageDialogSecondary(Runnable secondary, AlertDialog dialog, View view) {
        if (secondary != null) {
            secondary.run();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void onImageDialogPositive(Runnable main, AlertDialog dialog, View view) {
        if (main != null) {
            main.run();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void showSecuritySettingsView(Activity activity, AppPreferencesDataSource appPreferencesDataSource) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            boolean remotePaymentEnabled = AppConfig.getInstance().isRemotePaymentEnabled();

            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_security_settings, null);

            TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
            TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            SwitchCompat switchFirstSetting = dialogView.findViewById(R.id.first_switch);
            SwitchCompat switchSecondSetting = dialogView.findViewById(R.id.second_switch);
            MaterialButton btnSafe = dialogView.findViewById(R.id.dialog_activate_button);

            dialogTitle.setText(R.string.loading_server_manage_security_settings);
            dialogText.setText(R.string.loading_server_manage_security_settings_description);
            switchFirstSetting.setText(R.string.loading_server_manage_security_settings_first_option);
            switchSecondSetting.setText(R.string.loading_server_manage_security_settings_second_option);
            btnSafe.setText(R.string.save);


            //hide first setting for remote payment
            if (remotePaymentEnabled) {
                switchFirstSetting.setVisibility(View.GONE);
            }

            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).create();
            dialog.show();

            btnSafe.setOnClickListener(view -> onSaveSecuritySettings(appPreferencesDataSource, switchFirstSetting, switchSecondSetting, dialog, view));
        }
    }

    private static void onSaveSecuritySettings(AppPreferencesDataSource appPreferencesDataSource, SwitchCompat switchFirstSetting, SwitchCompat switchSecondSetting, AlertDialog dialog, View view) {
        appPreferencesDataSource.setTrackingDialogDisplayed(false);

        SecuritySettings.applyFirstSetting(switchFirstSetting.isChecked(), appPreferencesDataSource);
        SecuritySettings.applySecondSetting(switchSecondSetting.isChecked(), appPreferencesDataSource);

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialogOpeningLogin(Activity activity, DialogType dialogType) {
        showDialogOpeningLoginWithAction(activity, dialogType, null);
    }

    public static void showDialogOpeningLoginWithAction(Activity activity, DialogType dialogType, Runnable secondary) {
        showDialogWithActions(activity, dialogType, () -> UiHelper.navigateToLogin(activity), secondary);
    }

    public static void showDialogForResult(Activity activity, DialogType dialogType, int requestCode) {
        showDialogWithPositiveAction(activity, dialogType, () -> UiHelper.navigateToLoginForResult(activity, requestCode));
    }

    public static void showDialogForResultWithAction(Activity activity, DialogType dialogType, int requestCode, Runnable secondary) {
        showDialogWithActions(activity, dialogType, () -> UiHelper.retryLoginForResult(activity, requestCode), secondary);
    }

    /**
     * Opens the master password validation, or the setup if the initial login is not done yet.
     *
     * @param activity current activity
     */
    private static void navigateToLogin(Activity activity) {
        startLoginActivity(activity);
    }

    private static void navigateToLoginForResult(Activity activity, int requestCode) {
        startLoginActivityForResult(activity, requestCode);
    }

    private static void retryLoginForResult(Activity activity, int requestCode) {
        startLoginActivityForResult(activity, requestCode);
    }

    public static void showSecurityDialog(Activity activity, AppPreferencesDataSource appPreferencesDataSource) {
        activity.runOnUiThread(() -> showSecuritySettingsView(activity, appPreferencesDataSource));
    }


    public static String takeLastElevenChars(String fullNumber) {
        if (fullNumber == null) {
            return "nicht verfügbar";
        }
        return fullNumber.substring(Math.max(0, fullNumber.length() - 11));
    }

    public static String buildIban(String laenderCode, String bankCode, String accountNumber) {
        String bban = bankCode + UiHelper.padLeftZeros(accountNumber);
        String numericRegion = convertLettersToDigits(laenderCode);
        BigInteger ibanCheckInt = new BigInteger(bban + numericRegion);
        BigInteger checksum98 = new BigInteger("98");
        BigInteger ibanReminder97 = new BigInteger("97");
        BigInteger valToCheck = checksum98.subtract(ibanCheckInt.mod(ibanReminder97));
        String valToCheckStr = valToCheck.toString();
        if (valToCheckStr.length() == 1) {
            valToCheckStr = "0" + valToCheckStr;
        }
        return laenderCode + valToCheckStr + bban;
    }

    public static String substringAfter(String delimiter, String str) {
        return str.substring(str.indexOf(delimiter) + delimiter.length());
    }

    public static void openBankingApp(Activity activity) {
        launchBankingAppFunction(8002, activity);
    }

    public static String maskAccountNumber(String accountNumber) {
        if (accountNumber == null) {
            return "nicht verfügbar";
        }
        if (accountNumber.length() < 4) {
            return accountNumber;
        }
        accountNumber = accountNumber.replaceAll("\\s", "");
        String lastFourDigits = accountNumber.substring(accountNumber.length() - 4);
        String maskedPart = accountNumber.substring(0, accountNumber.length() - 4);
        maskedPart = maskedPart.replaceAll(".", "*");
        return groupFourDigits(maskedPart + lastFourDigits);
    }


    /**
     * Masks a credit card number like an account number: all but the last four digits hidden.
     */
    public static String maskCreditcardCardnumber(String cardNumber) {
        return maskAccountNumber(cardNumber);
    }

    /**
     * Writes an IBAN in blocks of four characters separated by spaces; null stays null.
     */
    public static String formatIbanToBlocks(String iban) {
        if (iban == null) {
            return null;
        }
        return groupFourDigits(iban.replaceAll("\\s", ""));
    }

    public static String joinUrlPath(String baseUrl, String path) {
        if (path == null || path.isEmpty() || baseUrl == null || baseUrl.isEmpty()) {
            return null;
        } else {
            if (baseUrl.endsWith("/")) {
                if (path.startsWith("/")) {
                    //path double slash -> remove one
                    path = path.replaceFirst("/", "");
                }
                //add path
                return baseUrl.concat(path);
            } else {
                if (path.startsWith("/")) {
                    //add path
                    return baseUrl.concat(path);
                } else {
                    // needs to add slash before path
                    return baseUrl.concat("/").concat(path);
                }
            }
        }
    }


    private static String convertLettersToDigits(String laenderCode) {
        StringBuilder result = new StringBuilder();
        String laenderCodeUpperCase = laenderCode.toUpperCase();
        for (int i = 0; i < laenderCodeUpperCase.length(); i++) {
            char ch = laenderCodeUpperCase.charAt(i);
            int numValue = ch - 65 + 10;
            result.append(numValue);
        }
        return result.append("00").toString();
    }

    private static String padLeftZeros(String accountNumber) {
        return accountNumber.length() < 10 ? new String(new char[10 - accountNumber.length()]).replace('\u0000', '0') + accountNumber : accountNumber;
    }


    private static class PackageScanResult {
        private final String packageName;
        private final int count;

        PackageScanResult(String packageName, int count) {
            this.packageName = packageName;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    private static void launchBankingAppFunction(int functionToStart, Activity activity) {

        //the package name will be the result
        String resultPackageName = null;

        PackageManager pm = activity.getPackageManager();

        if (AppConfig.getInstance().isRemotePaymentEnabled()) {
            PackageScanResult scanResult = findInstalledBankingApps(pm, activity);
            if (scanResult.getCount() == 1) {
                resultPackageName = scanResult.getPackageName();
            }
        } else {
            resultPackageName = activity.getString(R.string.packagename_spdssa);
        }

        if (resultPackageName == null || resultPackageName.isEmpty()){
            UiHelper.showImageDialog(activity, WalletErrorType.NO_BANKING_PACKAGE);
        } else {
            Intent appIntent = pm.getLaunchIntentForPackage(resultPackageName);
            if (appIntent == null) {
                UiHelper.showImageDialog(activity, WalletErrorType.NO_BANKING_PACKAGE);
            } else {
                appIntent.putExtra("FunctionToStart", functionToStart);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(appIntent);
            }
        }

    }

    public static String wrapText(String s) {
        String result = "";
        if (s != null) {
            //trim string
            String trimmed = s.trim();

            //replace line breaks
            if (trimmed.contains("\n") || trimmed.contains(System.lineSeparator()) || trimmed.contains("\r")) {
                //contains whitespaces? If yes, then remove breaks
                if (trimmed.contains(" ")) {
                    trimmed = trimmed.replaceAll("\r\n", "")
                            .replaceAll(System.lineSeparator(), "")
                            .replaceAll("\n", "")
                            .replaceAll("\r", "");
                } else {
                    trimmed = trimmed.replaceAll("\r\n", " ")
                            .replaceAll(System.lineSeparator(), " ")
                            .replaceAll("\n", " ")
                            .replaceAll("\r", " ");
                }
            }

            //now split new
            if (trimmed.length() > 23) {
                trimmed = trimmed.replaceFirst(" ", "\n");
                String[] parts = trimmed.split("\n");
                trimmed = "";
                for (int j = 0; j < parts.length; j++) {
                    String wpart = parts[j];
                    if (wpart.length() > 23) {
                        wpart = wpart.substring(0, 23);
                    }
                    trimmed += wpart;
                    if (j == 0) {
                        trimmed += "\n";
                    }
                }
            }
            result = trimmed;
        }

        return result;
    }

    /**
     * @param fourDigitsSeparatedWithSpaces Sourcestring with four digits in a row
     * @return String with four digits in a group separated by a space
     */
    public static String groupFourDigits(String fourDigitsSeparatedWithSpaces) {
        return fourDigitsSeparatedWithSpaces.replaceAll("(.{4})", "$0 ").trim();
    }

    public static void bindCardInfo(TextView card_name, String cardName, String pan, String expDate) {
        pan = UiHelper.formatGroupedDigits(pan);
        expDate = FormatUtils.formatShortDate(expDate, false);
        cardName = UiHelper.wrapText(cardName);
        String cardInfo = cardName + "\n\n" + pan + "    " + expDate;

        if (cardName.length() > 23) {
            card_name.setMaxLines(4);
        } else {
            card_name.setMaxLines(3);
        }
        card_name.setText(cardInfo);
    }

    /**
     * @param fourDigitsSeparatedWithSpaces Sourcestring with four digits in a row
     * @return String with four digits in a group separated by a space
     */
    public static String formatGroupedDigits(String fourDigitsSeparatedWithSpaces) {
        return UiHelper.groupFourDigits(fourDigitsSeparatedWithSpaces);
    }


    /**
     * Opens the master password validation, or the setup if the initial login is not done yet.
     *
     * @param activity current activity
     */
    public static void startLoginActivity(Activity activity) {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(activity);
        activity.startActivity(preferences.isInitialLoginDone() ? ValidateMasterpasswordActivity.createIntent(activity) : SetupActivity.createIntent(activity));
    }

    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(activity);
        activity.startActivityForResult(preferences.isInitialLoginDone() ? ValidateMasterpasswordActivity.createIntent(activity) : SetupActivity.createIntent(activity), requestCode);
    }

    public static void startLoginForFragment(Fragment fragment, int requestCode) {
        AppPreferencesDataSource preferences = new AppPreferencesDataSource(fragment.requireContext());
        fragment.startActivityForResult(preferences.isInitialLoginDone() ? ValidateMasterpasswordActivity.createIntent(fragment.requireContext()) : SetupActivity.createIntent(fragment.requireContext()), requestCode);
    }
}
