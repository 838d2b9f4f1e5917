package tokens;

import com.google.firebase.installations.f_2;

import tasks.Task;

public interface InstallationTokenProvider {
	
	/**
	 * Both values are delivered asynchronously through Tasks.
	 */
	Task<String> getId();

	Task<f_2> getToken(boolean isForceRefresh);

}
