/*
 * Exposes an installation ID and an installation token result, each delivered asynchronously as a
 * Task.
 */
package tokens;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

public interface InstallationTokenProvider {
	
	Task<String> getId();

	Task<InstallationTokenResult> getToken(boolean isForceRefresh);

}
